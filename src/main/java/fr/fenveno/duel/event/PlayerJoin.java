/*
 * Handles lobby arrival and departure. Joining resets a player to survival with full health and
 * food and an empty inventory. Quitting drops them from main.v.enattente or ends their duel.
 * Hunger changes only apply to players in main.v.enjeu.
 */
package fr.fenveno.duel.event;

import fr.fenveno.duel.Main;
import fr.fenveno.duel.Spawn;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoin implements Listener {

	Main main;

	public PlayerJoin(Main main) {
		this.main = main;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		e.setJoinMessage(null);
		Bukkit.broadcastMessage("§3" + p.getName() + "§2 a rejoint le Lobby");
		p.sendMessage("§3/duel §2afin de t'inscrire a un combat 1v1");
		p.setGameMode(GameMode.SURVIVAL);
		p.setHealth(20.0);
		p.setFoodLevel(20);
		p.getInventory().clear();
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		e.setQuitMessage(null);
		
		if (main.v.enattente.contains(p.getName())) {
			main.v.enattente.remove(p.getName()); //s'il se déconnecte pendant l'attente, on le retire de la liste d'attente
		}
								
		// A quitter in a duel forfeits. Once their name is removed, the first remaining entry is
		// their opponent, who is sent to spawn, removed from the list and has their inventory
		// cleared, and main.a.isLibre is set to true.
		if (main.v.enjeu.contains(p.getName())) {
			main.v.enjeu.remove(p.getName());
			Player adversaire = Bukkit.getPlayer(main.v.enjeu.get(0));
			adversaire.teleport(new Spawn().spawn());
			main.v.enjeu.remove(adversaire.getName());
			main.a.isLibre = true;
			adversaire.getInventory().clear();
			adversaire.sendMessage("§cVotre adversaire a quitté la partie !");
			
		}

		Bukkit.broadcastMessage("§3" + p.getName() + "§c a quitté le Lobby");

	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		// Food level stays frozen for everyone outside a duel.
		if (!main.v.enjeu.contains(e.getEntity().getName())) {
			e.setCancelled(true);
		}
	}
}
