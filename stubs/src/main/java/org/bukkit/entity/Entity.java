// Stand-in for the game server's API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public abstract class Entity {
	public Vector velocity;
	private Location location;

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds and returns true here, while the server's teleport returns false when the
	 * teleport fails or is cancelled.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
