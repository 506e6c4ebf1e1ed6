// Stand-in for the game server's API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Kept by the server across reconnections; messages holds all that the player was sent. */
public class Player extends Entity implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	public boolean op, online, dead;
	public Player killer;
	public GameMode gameMode;
	public double health = 20;
	public int foodLevel = 20;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().out.accept("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isDead() {
		return dead;
	}

	public Player getKiller() {
		return killer;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Any value is kept here; the real setHealth throws for health below zero or above the
	 * maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
}
