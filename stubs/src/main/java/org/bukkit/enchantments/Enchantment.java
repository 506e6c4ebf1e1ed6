// Stand-in for the game server's API.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, PROTECTION_FALL, DAMAGE_ALL, FIRE_ASPECT
}
