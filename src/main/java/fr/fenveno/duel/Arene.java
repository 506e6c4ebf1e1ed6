/*
 * Shared arena state: a free flag and a count of duels started.
 */
package fr.fenveno.duel;

public class Arene {
	
	public boolean isLibre = true;
	public int partie;

}
