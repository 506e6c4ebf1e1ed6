/*
 * Builds the lobby and the two duel spawn Locations from the config keys that Main's spawn
 * commands save. Each call rereads the config, so a newly set position is used without a restart.
 */
package fr.fenveno.duel;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Spawn {

	public Location spawn() {
		// Coordinates were saved as ints, so a stored x of 10 lands on the block corner 10.0, not
		// on the block's centre.
		int x = Main.instance.getConfig().getInt("spawn.x");
		int y = Main.instance.getConfig().getInt("spawn.y");
		int z = Main.instance.getConfig().getInt("spawn.z");
		// Yaw and pitch are read with getInt, so a saved 45.7 comes back as 45, and a key that was
		// never set reads as 0.
		float yaw = Main.instance.getConfig().getInt("spawn.yaw");
		float pitch = Main.instance.getConfig().getInt("spawn.pitch");
		return new Location(Bukkit.getWorld(Main.instance.getConfig().getString("spawn.world")), x, y, z, yaw, pitch);
	}
	
	public Location spawnone() {
		int x = Main.instance.getConfig().getInt("spawnone.x");
		int y = Main.instance.getConfig().getInt("spawnone.y");
		int z = Main.instance.getConfig().getInt("spawnone.z");
		float yaw = Main.instance.getConfig().getInt("spawnone.yaw");
		float pitch = Main.instance.getConfig().getInt("spawnone.pitch");
		return new Location(Bukkit.getWorld(Main.instance.getConfig().getString("spawnone.world")), x, y, z, yaw, pitch);
	}
	
	public Location spawntwo() {
		int x = Main.instance.getConfig().getInt("spawntwo.x");
		int y = Main.instance.getConfig().getInt("spawntwo.y");
		int z = Main.instance.getConfig().getInt("spawntwo.z");
		float yaw = Main.instance.getConfig().getInt("spawntwo.yaw");
		float pitch = Main.instance.getConfig().getInt("spawntwo.pitch");
		return new Location(Bukkit.getWorld(Main.instance.getConfig().getString("spawntwo.world")), x, y, z, yaw, pitch);
	}
}
