/*
 * Sends every respawning player to the spawn point from Spawn and reminds them to use /duel to
 * join a 1v1 fight.
 */
package fr.fenveno.duel.event;

import fr.fenveno.duel.Spawn;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawn implements Listener {

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {	
		Player p = e.getPlayer();		
		e.setRespawnLocation(new Spawn().spawn());
		p.sendMessage("§3/duel §cafin de participer à un 1v1");
	}
}
