/*
 * Blocks player-versus-player hits unless both players' names are in main.v.enjeu, so only players
 * registered in a duel can hurt each other.
 */
package fr.fenveno.duel.event;

import fr.fenveno.duel.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Damage implements Listener {
	Main main;

	public Damage(Main main) {
		
		this.main = main;
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) {
			return;
		}
		Player damageur = (Player) e.getDamager();		
		Player p = (Player) e.getEntity();
		// If either name is missing, the hit is cancelled and only the attacker is told to use
		// /duel.
		if (!main.v.enjeu.contains(damageur.getName()) || !main.v.enjeu.contains(p.getName())) {
			e.setCancelled(true);
			damageur.sendMessage("§cTu veux frapper ? §2Fais §3/duel §2afin de t'inscrire dans un combat 1v1");
		}
		
	}
	

}
