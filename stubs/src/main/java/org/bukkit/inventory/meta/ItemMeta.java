// Stand-in for the game server's API.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

	/**
	 * Any level is kept; the flag goes unread.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return enchants.put(enchantment, level) == null;
	}

	public String toString() {
		return enchants.isEmpty() ? "" : " " + enchants;
	}
}
