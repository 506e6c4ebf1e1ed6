// Stand-in for the game server's API.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Keeps no base type: the plug-in's potions carry custom effects. */
public class Potion {
	public Potion(PotionType type) {
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.POTION, amount);
	}
}
