// Stand-in for the game server: loads the plug-in as a server does, holds the players, the world
// "world" and the tasks, and acts for the players. No world simulation.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Takes what players receive, as "[NAME] text" or "[all] text". */
	public Consumer<String> out = line -> {
	};
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long tick;
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final World world = new World("world");
	private final Location spawn = new Location(world, 0, 64, 0, 0, 0);
	private Map<?, ?> commands;
	private JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** Reads plugin.yml from the jar (or classes folder), creates its main class and enables it. */
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Only the exact, case-sensitive name of an online player matches here; the real server also
	 * falls back to a name prefix, ignoring case.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		return player != null && player.online ? player : null;
	}

	public Player player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player online named " + name);
		}
		return player;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void broadcastMessage(String message) {
		out.accept("[all] " + message);
		players.values().stream().filter(player -> player.online).forEach(player -> player.messages.add(message));
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			tick++;
			for (BukkitRunnable task : new ArrayList<>(tasks)) {
				if (!task.runIfDue(tick)) {
					tasks.remove(task);
				}
			}
		}
	}

	public Player join(String name) {
		Player player = players.computeIfAbsent(name, Player::new);
		if (player.getLocation() == null) {
			player.teleport(spawn);
		}
		player.online = true;
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		call(event);
		broadcastUnlessNull(event.joinMessage);
		return player;
	}

	public void quit(String name) {
		PlayerQuitEvent event = new PlayerQuitEvent(player(name), name + " left the game");
		call(event);
		event.getPlayer().online = false;
		broadcastUnlessNull(event.quitMessage);
	}

	/** The player types a line such as "/duel"; false when plugin.yml does not declare it. */
	public boolean command(String name, String line) {
		Player player = player(name);
		String[] words = line.substring(1).split(" ");
		String label = words[0].toLowerCase();
		if (!commands.containsKey(label)) {
			return false;
		}
		// The onCommand result goes unread and aliases are not looked up here, while the real
		// server sends the usage text when onCommand returns false.
		plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public boolean hit(String damager, String victim) {
		return call(new EntityDamageByEntityEvent(player(damager), player(victim)));
	}

	public boolean hunger(String name) {
		Player player = player(name);
		boolean cancelled = call(new FoodLevelChangeEvent(player));
		player.foodLevel -= cancelled ? 0 : 1;
		return cancelled;
	}

	public void die(String name, String killer) {
		Player player = player(name);
		player.killer = killer == null ? null : player(killer);
		player.dead = true;
		player.health = 0;
		PlayerDeathEvent event = new PlayerDeathEvent(player, name + " died");
		call(event);
		broadcastUnlessNull(event.deathMessage);
	}

	public void respawn(String name) {
		Player player = player(name);
		player.dead = false;
		player.health = 20;
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn);
		call(event);
		player.teleport(event.respawnLocation);
	}

	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.cancelled;
	}

	private void broadcastUnlessNull(String message) {
		if (message != null) {
			broadcastMessage(message);
		}
	}
}
