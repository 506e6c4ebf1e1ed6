// Stand-in for the game server's API.
package org.bukkit.command;

public class Command {
	public final String name;

	public Command(String name) {
		this.name = name;
	}
}
