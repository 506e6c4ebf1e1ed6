// Stand-in for the game server's API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
	public String deathMessage;
	private final Player entity;

	public PlayerDeathEvent(Player entity, String deathMessage) {
		this.entity = entity;
		this.deathMessage = deathMessage;
	}

	public Player getEntity() {
		return entity;
	}

	public void setDeathMessage(String deathMessage) {
		this.deathMessage = deathMessage;
	}
}
