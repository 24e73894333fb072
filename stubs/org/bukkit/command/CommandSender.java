// Stand-in for the Bukkit server's API, not part of the plugin.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
