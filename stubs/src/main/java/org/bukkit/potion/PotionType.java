// Stand-in for the game server's API.
package org.bukkit.potion;

public enum PotionType {
	FIRE_RESISTANCE, SPEED
}
