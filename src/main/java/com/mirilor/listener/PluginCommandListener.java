/*
 * Runs the /disable, /enable, /delete and reload commands (scReload, scr, rel), each behind a
 * permission check that otherwise sends the configured no-permission text with & turned into §.
 * Plugins are found by name through the server's plugin manager. /delete works in two steps: the
 * first call records the sender and plugin name in two parallel lists, and "/delete confirm" takes
 * that pair out and disables the plugin. Returning false for any other command name lets Bukkit
 * show that command's usage.
 */
package com.mirilor.listener;

import com.mirilor.util.BukkitUtils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class PluginCommandListener implements CommandExecutor, Listener {

	/**
	 * Parallel to dplugin: the sender at index i chose the plugin name at index i, and both lists
	 * are added to and removed from together.
	 */
	ArrayList<CommandSender> dplayer = new ArrayList<CommandSender>();
	ArrayList<String> dplugin = new ArrayList<String>();

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String cmdLabel, String[] args) {
		String cmd = command.getName();
		String np = BukkitUtils.getConfig().getString("errors.no_permission")
				.replaceAll("&", "§");

		/**
		 * Command /disable This command will allow senders with permission to
		 * disable a plugin
		 */
		if (cmd.equalsIgnoreCase("Disable")) {
			if (!sender.hasPermission("ServerControl.plugin.disable")) {
				sender.sendMessage(np);
				return true;
			} else {
				// Exactly one argument is accepted, so "/disable" and "/disable Foo Bar" both get
				// the usage message.
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.RED
							+ "Proper Usage: /disable <Plugin>");
					return true;
				} else {
					Plugin plugin = BukkitUtils.getServer().getPluginManager()
							.getPlugin(args[0]);
					if (plugin == null) {
						sender.sendMessage(ChatColor.RED
								+ "Specified plugin " + ChatColor.GOLD
								+ args[0] + ChatColor.RED
								+ " is not installed on this server!");
						return true;
					}
					// Disabling an already disabled plugin is refused, mirroring the enabled check
					// in /enable.
					if (!plugin.isEnabled()) {
						sender.sendMessage(ChatColor.RED
								+ "Specified plugin " + ChatColor.GOLD
								+ plugin + ChatColor.RED + " is not enabled!");
						return true;
					}
					BukkitUtils.getServer().getPluginManager()
							.disablePlugin(plugin);
					sender.sendMessage(ChatColor.GOLD + "[" + plugin + "]"
							+ ChatColor.GREEN + " Successfully Disabled!");
					return true;
				}
			}
		}

		/**
		 * Command /enable This command will allow senders with permission to
		 * enable a plugin
		 */
		if (cmd.equalsIgnoreCase("Enable")) {
			if (!sender.hasPermission("ServerControl.plugin.enable")) {
				sender.sendMessage(np);
				return true;
			} else {
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.RED
							+ "Proper Usage: /enable <Plugin>");
					return true;
				} else {
					Plugin plugin = BukkitUtils.getServer().getPluginManager()
							.getPlugin(args[0]);
					if (plugin == null) {
						sender.sendMessage(ChatColor.RED
								+ "Specified plugin " + ChatColor.GOLD
								+ args[0] + ChatColor.RED
								+ " is not installed on this server!");
						return true;
					}
					if (plugin.isEnabled()) {
						sender.sendMessage(ChatColor.RED
								+ "Specified plugin " + ChatColor.GOLD + plugin
								+ ChatColor.RED + " is already enabled!");
						return true;
					}
					BukkitUtils.getServer().getPluginManager()
							.enablePlugin(plugin);
					sender.sendMessage(ChatColor.GOLD + "[" + plugin + "]"
							+ ChatColor.GREEN + " Successfully Enabled!");
					return true;
				}
			}
		}

		/**
		 * Command /delete Asks for confirmation, then disables the chosen
		 * plugin
		 */
		if (cmd.equalsIgnoreCase("Delete")) {
			if (!sender.hasPermission("ServerControl.plugin.delete")) {
				sender.sendMessage(np);
				return true;
			}
			if (args.length == 0 || args.length > 1) {
				sender.sendMessage(ChatColor.RED
						+ "Proper Usage: /delete <plugin:confirm>");
				return true;
			} else {
				// Confirmation only counts when the sender has a pending choice; otherwise
				// "confirm" is looked up as a plugin name below.
				if (dplayer.contains(sender) && args[0].equalsIgnoreCase("confirm")) {
					// The index is read while the sender is still in dplayer, so the name is
					// removed from dplugin first and the two lists stay aligned.
					String s = dplugin.remove(dplayer.indexOf(sender));
					dplayer.remove(sender);
					Plugin plugin = BukkitUtils.getServer()
							.getPluginManager().getPlugin(s);
					sender.sendMessage(s);
					// Any exception in this block, including reading the name of a plugin the
					// lookup no longer finds, yields the failure message instead.
					try {
						Bukkit.getServer().getPluginManager()
								.disablePlugin(plugin);
						sender.sendMessage(ChatColor.GOLD + "["
								+ plugin.getName() + "]" + ChatColor.GREEN
								+ " Deleted successfully!");
						return true;
					} catch (Exception e) {
						sender.sendMessage(ChatColor.GOLD + "["
								+ args[0] + "]" + ChatColor.RED
								+ " Delete Unsuccessful!");
						return true;
					}
				} else {
					Plugin plugin = BukkitUtils.getServer().getPluginManager()
							.getPlugin(args[0]);
					if (plugin == null) {
						sender.sendMessage(ChatColor.RED + "Plugin "
								+ ChatColor.GOLD + args[0] + ChatColor.RED
								+ " was not found!");
						return true;
					}
					// A repeated /delete replaces the sender's pending plugin name at the same
					// index, so each sender has at most one pending choice.
					if (dplayer.contains(sender)) {
						dplugin.set(dplayer.indexOf(sender), plugin.getName());
					} else {
						dplayer.add(sender);
						dplugin.add(plugin.getName());
					}
					sender.sendMessage(ChatColor.GREEN
							+ "Type /delete confirm to delete "
							+ ChatColor.GOLD + plugin.getName());
					return true;
				}
			}
		}

		/**
		 * Command /screload /scr /rel This command will allow senders with
		 * permission to reload a plugin or the entire server
		 */
		if (cmd.equalsIgnoreCase("scReload") || cmd.equalsIgnoreCase("scr")
				|| cmd.equalsIgnoreCase("rel")) {
			// Either permission is enough to reload.
			if (!sender.hasPermission("servercontrol.plugin.reload")
					&& !sender.hasPermission("bukkit.reload")) {
				sender.sendMessage(np);
				return true;
			} else {
				// One argument reloads only that plugin; any other argument count falls through to
				// a full server reload.
				if (args.length == 1) {
					Plugin plugin = BukkitUtils.getServer()
							.getPluginManager().getPlugin(args[0]);
					if (BukkitUtils.getServer().getPluginManager()
							.isPluginEnabled(plugin) == false) {
						sender.sendMessage(ChatColor.RED + "Plugin "
								+ ChatColor.GOLD + args[0] + ChatColor.RED
								+ " is not enabled!");
						return true;
					} else {
						if (plugin.isEnabled()) {
							plugin.getConfig();
							// The config is saved before the disable/enable cycle and reloaded
							// from disk afterwards.
							plugin.saveConfig();
							BukkitUtils.getServer().getPluginManager()
									.disablePlugin(plugin);
							BukkitUtils.getServer().getPluginManager()
									.enablePlugin(plugin);
							plugin.reloadConfig();
							sender.sendMessage(ChatColor.GOLD + "["
									+ plugin.getName() + "]" + ChatColor.GREEN
									+ " Reloaded.");
							return true;
						}
					}
				}
				Bukkit.reload();
				sender.sendMessage(ChatColor.GREEN + "Reload complete.");
				return true;
			}
		}
		return false;
	}

}
