// Stand-in for the game server's API.
package org.bukkit.entity;

public class ArmorStand extends Entity {
	public boolean small, basePlate = true;

	public void setSmall(boolean small) {
		this.small = small;
	}

	public void setBasePlate(boolean basePlate) {
		this.basePlate = basePlate;
	}
}
