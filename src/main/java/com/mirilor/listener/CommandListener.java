/*
 * Handles the /motd and /server commands: /motd shows, broadcasts or rewrites the message texts
 * stored in the plugin config, and /server prints the server name, version, online players, known
 * player count and plugin list. Each call first reads the no-permission text and the server name
 * from the config and turns & color markers into § section codes. Message texts are saved with
 * their & markers and converted only when shown, so the config keeps the typed form.
 * getOnlinePlayerList and getPluginList build the colored lists used by /server. Every path
 * returns true, so Bukkit never prints the command's usage text.
 */
package com.mirilor.listener;

import com.mirilor.util.BukkitUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class CommandListener implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String cmdLabel, String[] args) {

		String cmd = command.getName();
		String np = BukkitUtils.getConfig().getString("errors.no_permission").replaceAll("&", "§"); // No permission message
		String sn = BukkitUtils.getConfig().getString("server.name").replaceAll("&", "§"); // Server name

		if (cmd.equalsIgnoreCase("motd")) { // If command is /motd
			// A single argument, as in "/motd broadcast", is checked for the broadcast permission
			// before the word itself.
			if (args.length == 1) {
				if (!sender.hasPermission("ServerControl.motd.broadcast")) {
					sender.sendMessage(np); // Doesn't have permission
					return true;
				}
				if (args[0].equals("broadcast")) {
					Bukkit.broadcastMessage(BukkitUtils.getConfig().getString("motd.ingame").replaceAll("&", "§"));
					return true;
				}
				// Any other single word ends here without a reply.
				return true;
			} else if (args.length > 2) {
				if (args[0].equalsIgnoreCase("set")) {
					if (args[1].equalsIgnoreCase("ingame")) {
						if (!sender.hasPermission("ServerControl.motd.setingame")) {
							sender.sendMessage(np); // Doesn't have permission
							return true;
						}
						// Example: "/motd set ingame &aHello world" joins args[2] onward into
						// "&aHello world ", keeping the trailing space.
						StringBuilder str = new StringBuilder();
						// for loop needs to start at 2 due to /motd set args
						for(int i = 2; i < args.length;i++) {
							str.append(args[i]+ " ");
						}
						String raw_msg = str.toString(); // Saved to file
						String message = raw_msg.replaceAll("&", "§"); // Sender friendly
						// The & form is stored, and the § conversion happens again when the text
						// is read back for /motd or a broadcast.
						BukkitUtils.getConfig().set("motd.ingame", raw_msg);
						BukkitUtils.saveConfig();
						sender.sendMessage( ChatColor.GOLD + "New Message: " + ChatColor.RESET + message);
						return true;
					} else if (args[1].equalsIgnoreCase("admin")) {
						if (!sender.hasPermission("ServerControl.motd.setadmin")) {
							sender.sendMessage(np); // Doesn't have permission
							return true;
						}
						// Same join as the ingame branch, stored under motd.admin.
						StringBuilder str = new StringBuilder();
						// for loop needs to start at 2 due to /motd set args
						for(int i = 2; i < args.length;i++) {
							str.append(args[i]+ " ");
						}
						String raw_msg = str.toString(); // Saved to file
						String message = raw_msg.replaceAll("&", "§"); // Sender friendly
						BukkitUtils.getConfig().set("motd.admin", raw_msg);
						BukkitUtils.saveConfig();
						sender.sendMessage( ChatColor.GOLD + "New Message: " + ChatColor.RESET + message);
						return true;
					} else if (args[1].equalsIgnoreCase("server")) {
						if (!sender.hasPermission("ServerControl.motd.setserver")) {
							sender.sendMessage(np); // Doesn't have permission
							return true;
						}
						// Same join again, stored under motd.server.
						StringBuilder str = new StringBuilder();
						// for loop needs to start at 2 due to /motd set args
						for(int i = 2; i < args.length;i++) {
							str.append(args[i]+ " ");
						}
						String raw_msg = str.toString(); // Saved to file
						String message = raw_msg.replaceAll("&", "§"); // Sender friendly
						BukkitUtils.getConfig().set("motd.server", raw_msg);
						BukkitUtils.saveConfig();
						sender.sendMessage( ChatColor.GOLD + "New Message: " + ChatColor.RESET + message);
						return true;
					}
				}
				// An unknown second word, or a first word other than "set", ends here without a
				// reply.
				return true;
			}
			// /motd
			String message = BukkitUtils.getConfig().getString("motd.ingame").replaceAll("&", "§"); // Sender friendly
			sender.sendMessage(message);
			return true;
		} else if (cmd.equalsIgnoreCase("Server")) {
			if (!sender.hasPermission("ServerControl.server.info")) {
				sender.sendMessage(np);
				return true;
			}
			sender.sendMessage( ChatColor.DARK_GRAY + "==[" + ChatColor.DARK_AQUA + sn + ChatColor.DARK_GRAY + "]==");
			sender.sendMessage(ChatColor.DARK_GRAY + "Bukkit Version: " + ChatColor.LIGHT_PURPLE + Bukkit.getName() + " " + Bukkit.getServer().getBukkitVersion());
			sender.sendMessage(ChatColor.DARK_GRAY + "Players Online " + getOnlinePlayerList());
			// Counts every player the server knows, online or not.
			sender.sendMessage(ChatColor.DARK_GRAY + "Total Players: " + ChatColor.LIGHT_PURPLE + Bukkit.getServer().getOfflinePlayers().length);
			sender.sendMessage(ChatColor.DARK_GRAY + "Plugins " + getPluginList());
			return true;
		}
		return true;
	}

	/**
	 * Builds "(count): " followed by the online names, with operators in red and others in light
	 * purple.
	 */
	private String getOnlinePlayerList() {
		StringBuilder playerList = new StringBuilder();
		Player[] players = Bukkit.getOnlinePlayers();
		for (Player player : players) {
			// The separator goes only before the second and later names, so the list has no
			// leading comma, and white keeps the comma apart from the name colors.
			if (playerList.length() > 0) {
				playerList.append(ChatColor.WHITE);
				playerList.append(", ");
			}
			playerList.append(player.isOp() ? ChatColor.RED : ChatColor.LIGHT_PURPLE);
			playerList.append(player.getPlayer().getName());
		}
		return ChatColor.DARK_GRAY + "(" + ChatColor.LIGHT_PURPLE + players.length + ChatColor.DARK_GRAY + "): " + playerList.toString();
	}

	/**
	 * Same layout as the player list, with enabled plugins in green and disabled ones in red.
	 */
	private String getPluginList() {
		StringBuilder pluginList = new StringBuilder();
		Plugin[] plugins = Bukkit.getPluginManager().getPlugins();
		for (Plugin plugin : plugins) {
			if (pluginList.length() > 0) {
				pluginList.append(ChatColor.WHITE);
				pluginList.append(", ");
			}
			pluginList.append(plugin.isEnabled() ? ChatColor.GREEN : ChatColor.RED);
			pluginList.append(plugin.getName());
		}
		return ChatColor.DARK_GRAY + "(" + ChatColor.LIGHT_PURPLE + plugins.length + ChatColor.DARK_GRAY + "): " + pluginList.toString();
	}
}
