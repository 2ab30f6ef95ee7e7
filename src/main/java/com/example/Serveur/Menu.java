/*
 * Holds one row of t_menus as built by Db.getMenu: key, name, integer price and comment. Gson
 * serialises these fields under their own names in the getMenu JSON response.
 */
package com.example.Serveur;

public class Menu {
	int pk;
	String menu;
	int prix;
	String commentaire;
	
	public Menu(int pk, String menu, int prix, String commentaire) {
		super();
		this.pk = pk;
		this.menu = menu;
		this.prix = prix;
		this.commentaire = commentaire;
	}

	public int getPk() {
		return pk;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public int getPrix() {
		return prix;
	}

	public void setPrix(int prix) {
		this.prix = prix;
	}

	public String getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}
	
	

}
