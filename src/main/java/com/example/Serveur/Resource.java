/*
 * JAX-RS endpoints under /resource. Each request opens its own Db connection, failing with 503 if
 * it cannot, runs one query and closes the connection before returning.
 */
package com.example.Serveur;

import com.google.gson.Gson;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.ServiceUnavailableException;

@Path("/resource")
public class Resource {
	
	@GET
	@Path("login")
	@Produces("text/plain")
	public String login(@QueryParam("user") String user, @QueryParam("pass")String pass) {

		Db db= new Db();
		if (!db.connexion()) throw new ServiceUnavailableException();
		String resultat= "KO";
		// Answers OK on a match, otherwise KO, including when user or pass is missing.
		if (db.signIn(user, pass) == true) {
			resultat="OK";
		}
		db.deconexion();
		return resultat;
		
	}
	
	@GET
	@Path("getMenu")
	@Produces("application/json")
	public String getMenu() {

		Db db= new Db();
		if (!db.connexion()) throw new ServiceUnavailableException();
		Gson gson= new Gson();
		// A failed query yields an empty list, sent as [].
		String toJson= gson.toJson(db.getMenu());
		db.deconexion();
		return toJson;
		
	}
	
}
