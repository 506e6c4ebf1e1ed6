// Stand-in for the game server's API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
	private final List<PotionEffect> customEffects = new ArrayList<>();

	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		// overwrite is unread; same-type effects pile up.
		return customEffects.add(effect);
	}

	public String toString() {
		return super.toString() + (customEffects.isEmpty() ? "" : " " + customEffects);
	}
}
