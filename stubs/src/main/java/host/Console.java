// Stand-in for the game server's console: loads the plug-in jar named by the argument, then reads one
// action a line (see the README) and prints what players see.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.out = line -> System.out.println(line.replaceAll("§.", ""));
		server.load(new File(args[0]));
		System.out.println("Plug-in enabled");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] a = line.trim().split("\\s+");
			try {
				switch (a[0]) {
				case "join" -> server.join(a[1]);
				case "op" -> server.player(a[1]).op = true;
				case "at" -> server.player(a[1]).teleport(new Location(server.getWorld(a[2]),
						Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]), Float.parseFloat(a[6]), Float.parseFloat(a[7])));
				case "hit" -> System.out.println(server.hit(a[1], a[2]) ? "hit cancelled" : "hit goes through");
				case "die" -> server.die(a[1], a.length > 2 ? a[2] : null);
				case "respawn" -> server.respawn(a[1]);
				case "hunger" -> System.out.println(server.hunger(a[1]) ? "food change cancelled" : "food level drops");
				case "quit" -> server.quit(a[1]);
				case "tick" -> server.tick(Integer.parseInt(a[1]));
				case "show" -> {
					Player p = server.player(a[1]);
					System.out.println(p.getLocation() + ", " + p.gameMode + ", health " + p.health + ", food " + p.foodLevel);
					for (ItemStack item : p.getInventory().items) {
						if (item != null) {
							System.out.println("  " + item);
						}
					}
				}
				default -> {
					if (a.length < 2 || !a[1].startsWith("/")) {
						System.out.println("unknown line");
					} else if (!server.command(a[0], line.substring(line.indexOf('/')))) {
						System.out.println("Unknown command");
					}
				}
				}
			} catch (RuntimeException e) {
				System.out.println("? " + line + ": " + e);
			}
		}
	}
}
