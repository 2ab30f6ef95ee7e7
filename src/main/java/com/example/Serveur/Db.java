/*
 * Opens one JDBC connection to a local MySQL database and reads users and menus through it.
 * Callers must call connexion before the query methods, which share the conn field. Without a
 * connection they catch the NullPointerException and return an empty list or false. Errors are
 * printed to standard output instead of being thrown, and deconexion releases the connection.
 */
package com.example.Serveur;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class Db {
	private Connection conn;
	
	public Db() {};
	/**
	 * Returns true only when the driver class loads and getConnection succeeds; on any exception
	 * conn keeps its previous value and false is returned.
	 */
	public boolean connexion() {
		boolean ok = false;
		// Chaine de connexion
		String chaineConnexion;
		chaineConnexion = "jdbc:mysql://localhost:3306/app_db_example?serverTimezone=UTC";
		try
		{
			// Chargement du driver
			Class.forName ("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(chaineConnexion,"DB_USER","DB_PASSWORD");
			ok = true;
		}
		catch (SQLException e){System.out.println ( e.getMessage() ) ;}
		catch (ClassNotFoundException e){System.out.println ( e.getMessage() );}
		catch (Exception e) {System.out.println ( e.getMessage() );}
		return ok;
	}

	public ArrayList<User> getUser() {
		ArrayList<User> result= new ArrayList<User>();
		try (Statement stm= conn.createStatement() )
		{
			try (ResultSet rs = stm.executeQuery("Select * from t_users"))
			{
				while(rs.next())
				{
					// Column names must match t_users exactly, or getString throws and the rows
					// read so far are returned.
					User us= new User(rs.getString("Username"),rs.getInt("PK_user"),rs.getString("Password"));
					result.add(us);
				}
			}		
			
		}
		catch( SQLException| NullPointerException ex) {System.out.println(ex.getMessage());}
		
		return result;
	}
	
	public ArrayList<Menu> getMenu() {
		ArrayList<Menu> result= new ArrayList<Menu>();
		try (Statement stm= conn.createStatement() )
		{
			try (ResultSet rs = stm.executeQuery("Select * from t_menus"))
			{
				while(rs.next())
				{
					Menu menu= new Menu(rs.getInt("PK_Menus"),rs.getString("Menu"),rs.getInt("Prix"), rs.getString("commentaire"));
					result.add(menu);
				}
			}		
			
		}
		catch( SQLException| NullPointerException ex) {System.out.println(ex.getMessage());}
		
		return result;
	}
	
	/**
	 * The query already filters on Username; each returned row is checked again, with the name
	 * compared ignoring case and the password compared exactly. Any single matching row makes the
	 * result true.
	 */
	public boolean signIn(String user, String pass) {
		boolean resultat= false;
		try (PreparedStatement stm= conn.prepareStatement("Select * from t_users WHERE Username=?") )
		{
			stm.setString(1, user);
			try (ResultSet rs = stm.executeQuery())
			{
				while(rs.next())
				{
					if ((rs.getString("Username").equalsIgnoreCase(user))&&(rs.getString("Password").equals(pass)))
						resultat=true;
				}
			}		
			
		}
		catch( SQLException| NullPointerException ex) {System.out.println(ex.getMessage());}
		
		return resultat;
	}
	
	// Fonction de déconnection de la base de données
		public boolean deconexion()
		{
			boolean ok = false;
			try {
				if (!(conn == null)) 
				{
					// Returns true only when this call closed an open connection; false when never
					// connected or already closed.
					if (!conn.isClosed() ) 
					{
						conn.close();ok = true;
					}
					}
			} catch (SQLException e) {
				System.out.println ( e.getMessage() );
			}
			return ok;
		}
	}
