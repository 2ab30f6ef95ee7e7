/*
 * Integration tests run against a local MySQL database. Setup inserts one user and one menu under
 * a unique name, and the tests check that Db and Resource return exactly those values. Teardown
 * deletes both rows by their generated keys and closes the shared connection. Every test relies on
 * the static state that ajoute sets before any of them runs.
 */
package com.example.Serveur;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ServeurTest {
	private static Connection conn;
	/**
	 * The nanoTime suffix keeps the username distinct from rows left by earlier runs, so lookups
	 * by name do not hit older users.
	 */
	private static String nom = "test_" + System.nanoTime();
	private static int pkUser, pkMenu;

	@BeforeClass
	public static void ajoute() throws SQLException {
		conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/app_db_example?serverTimezone=UTC", "DB_USER", "DB_PASSWORD");
		// These generated keys are what the tests search for and what retire later deletes.
		pkUser = insere("INSERT INTO t_users (Username, Password) VALUES (?, ?)", nom, "secret");
		pkMenu = insere("INSERT INTO t_menus (Menu, Prix, commentaire) VALUES (?, ?, ?)", "Raclette", 18, "fromage");
	}

	@AfterClass
	public static void retire() throws SQLException {
		try (PreparedStatement stm = conn.prepareStatement("DELETE FROM t_users WHERE PK_user=?")) {
			stm.setInt(1, pkUser);
			stm.executeUpdate();
		}
		try (PreparedStatement stm = conn.prepareStatement("DELETE FROM t_menus WHERE PK_Menus=?")) {
			stm.setInt(1, pkMenu);
			stm.executeUpdate();
		}
		conn.close();
	}

	/**
	 * Binds each value at position i + 1 because JDBC parameters start at 1, then returns the
	 * first generated key of the inserted row.
	 */
	private static int insere(String sql, Object... valeurs) throws SQLException {
		try (PreparedStatement stm = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < valeurs.length; i++)
				stm.setObject(i + 1, valeurs[i]);
			stm.executeUpdate();
			try (ResultSet rs = stm.getGeneratedKeys()) {
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	private static int connexions() throws SQLException {
		// SHOW STATUS returns name/value rows, so column 2 holds the server's current connection
		// count.
		try (Statement stm = conn.createStatement(); ResultSet rs = stm.executeQuery("SHOW STATUS LIKE 'Threads_connected'")) {
			rs.next();
			return rs.getInt(2);
		}
	}

	@Test
	public void getUserRendLesUtilisateurs() {
		Db db = new Db();
		assertTrue(db.connexion());
		// If no row matches pkUser, trouve stays null and the first field comparison throws
		// NullPointerException.
		User trouve = null;
		for (User us : db.getUser())
			if (us.pk == pkUser)
				trouve = us;
		assertTrue(db.deconexion());
		assertEquals(nom, trouve.username);
		assertEquals("secret", trouve.password);
	}

	@Test
	public void sansConnexionRienNestRendu() {
		// A Db that never connected must return empty lists and false without throwing.
		Db db = new Db();
		assertTrue(db.getUser().isEmpty());
		assertTrue(db.getMenu().isEmpty());
		assertFalse(db.signIn(nom, "secret"));
		assertFalse(db.deconexion());
	}

	@Test
	public void login() {
		Resource resource = new Resource();
		assertEquals("OK", resource.login(nom, "secret"));
		// The password comparison must be case-sensitive, so "SECRET" is refused.
		assertEquals("KO", resource.login(nom, "SECRET"));
		assertEquals("KO", resource.login(nom + "_inconnu", "secret"));
	}

	@Test
	public void getMenuRendLesMenusEnJson() {
		JsonObject trouve = null;
		for (JsonElement menu : JsonParser.parseString(new Resource().getMenu()).getAsJsonArray())
			if (menu.getAsJsonObject().get("pk").getAsInt() == pkMenu)
				trouve = menu.getAsJsonObject();
		assertEquals("Raclette", trouve.get("menu").getAsString());
		assertEquals(18, trouve.get("prix").getAsInt());
		assertEquals("fromage", trouve.get("commentaire").getAsString());
	}

	@Test
	public void chaqueRequeteFermeSaConnexion() throws SQLException {
		Resource resource = new Resource();
		int avant = connexions();
		// 10 iterations × 2 calls make 20 requests; one leaked connection per request would raise
		// the count by about 20, and the margin of 5 leaves room for other clients.
		for (int i = 0; i < 10; i++) {
			resource.login(nom, "secret");
			resource.getMenu();
		}
		assertTrue(connexions() - avant < 5);
	}
}
