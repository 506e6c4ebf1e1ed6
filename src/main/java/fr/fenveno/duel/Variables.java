/*
 * Holds the names of players waiting for a duel and the names of those currently in one.
 */
package fr.fenveno.duel;

import java.util.ArrayList;

public class Variables {
	
	public ArrayList<String> enattente = new ArrayList<>();
	public ArrayList<String> enjeu = new ArrayList<>();

}
