// Stand-in for the game server's API.
package org.bukkit.inventory;

import java.util.Arrays;

/** 36 slots, then boots, leggings, chestplate and helmet in slots 36 to 39. */
public class PlayerInventory {
	public final ItemStack[] items = new ItemStack[40];

	public int getSize() {
		return 36;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void setBoots(ItemStack item) {
		items[36] = item;
	}

	public void setLeggings(ItemStack item) {
		items[37] = item;
	}

	public void setChestplate(ItemStack item) {
		items[38] = item;
	}

	public void setHelmet(ItemStack item) {
		items[39] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
