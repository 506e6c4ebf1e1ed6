// Stand-in for the game server's API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/** Runs on the server's ticks: first after its delay (one tick at least), then every period. */
public abstract class BukkitRunnable implements Runnable {
	private long next, period;
	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.period = period;
		runTaskLater(plugin, delay);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		Server server = Bukkit.getServer();
		next = server.tick + Math.max(1, delay);
		server.tasks.add(this);
	}

	/** Called by the server at each tick; false once the task is over. */
	public boolean runIfDue(long tick) {
		if (!cancelled && tick >= next) {
			run();
			next = tick + period;
			cancelled |= period == 0;
		}
		return !cancelled;
	}
}
