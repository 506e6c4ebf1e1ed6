/*
 * Ends a duel when a player dies. The winner is sent to spawn, both inventories are cleared, both
 * names leave main.v.enjeu and main.a.isLibre is set back to true. Any respawn is then sent to the
 * spawn point with a loss message.
 */
package fr.fenveno.duel.event;

import fr.fenveno.duel.Main;
import fr.fenveno.duel.Spawn;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class DeathPlayer implements Listener {
	Spawn spawn = new Spawn();
	Main main;

	public DeathPlayer(Main main) {
		
		this.main = main;
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		
		Player p = e.getEntity();
		Player killer = p.getKiller();	
							
		if (killer == null) { //mort sans tueur : l'autre joueur en jeu gagne
						
			// remove returns false when the dead player was not in a duel, so those deaths are
			// ignored. After removal, the first remaining entry is taken as the winner.
			if (!main.v.enjeu.remove(p.getName())) {
				return;
			}
			Player gagnant = Bukkit.getPlayer(main.v.enjeu.get(0));
			gagnant.getInventory().clear();
			p.getInventory().clear();
			main.v.enjeu.remove(gagnant.getName());
			main.a.isLibre = true;
			gagnant.teleport(spawn.spawn());
			gagnant.sendMessage("§2GG tu as gagné !");
			Bukkit.broadcastMessage("§cBravo §2à §3" + gagnant.getName() + "§2 pour avoir tué : §3" + p.getName());
			e.setDeathMessage(null);

		} else {
			
			// With a killer, the killer is treated as the winner without checking main.v.enjeu.
			killer.sendMessage("§2GG tu as gagné !");
			Bukkit.broadcastMessage("§cBravo §2à §3" + killer.getName() + "§2 pour avoir tué : §3" + p.getName());
			e.setDeathMessage(null);
			killer.teleport(spawn.spawn());
			main.a.isLibre = true;
			main.v.enjeu.remove(p.getName());
			main.v.enjeu.remove(killer.getName());	
			p.getInventory().clear();
			killer.getInventory().clear();
			
		}
		
	}

	@EventHandler
	public void onresp(PlayerRespawnEvent e) {
		Player p = e.getPlayer();	
		e.setRespawnLocation(spawn.spawn());
		p.sendMessage("§cDommage tu as perdu la partie !");
	}

}
