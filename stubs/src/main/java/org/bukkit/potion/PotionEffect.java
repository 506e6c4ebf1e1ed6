// Stand-in for the game server's API.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	/** For example "SPEED level 2 9600t": amplifier 0 is level 1, the duration is in ticks. */
	public String toString() {
		return type + " level " + (amplifier + 1) + " " + duration + "t";
	}
}
