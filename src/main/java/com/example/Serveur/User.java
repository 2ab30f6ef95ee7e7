/*
 * Holds one account row: username, numeric key and password, set once by construction.
 */
package com.example.Serveur;

public class User {
	String username;
	int pk;
	String password;
	
	public User(String username, int pk, String password) {
		super();
		this.username = username;
		this.pk = pk;
		this.password = password;
	}

}
