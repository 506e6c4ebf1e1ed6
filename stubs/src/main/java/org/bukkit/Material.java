// Stand-in for the game server's API.
package org.bukkit;

public enum Material {
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, DIAMOND_SWORD, ENDER_PEARL, POTION, COOKED_CHICKEN
}
