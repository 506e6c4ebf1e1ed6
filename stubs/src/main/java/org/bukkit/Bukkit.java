// Stand-in for the game server's API.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/**
	 * Returns nothing here, while the server's broadcastMessage returns the number of players who
	 * received the message.
	 */
	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
