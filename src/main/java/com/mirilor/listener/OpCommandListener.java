/*
 * Handles the /ops, /ban and /kick commands. Each branch checks its own permission first and sends
 * the config's no-permission text when it is missing. /ban and /kick resolve args[0] to a player
 * who is online right now, kick that player with a message read from the config, and announce the
 * action to the server. getOpList builds the colored operator list for /ops.
 */
package com.mirilor.listener;

import com.mirilor.util.BukkitUtils;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class OpCommandListener implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String cmdLabel, String[] args) {
		String cmd = command.getName();
		String np = BukkitUtils.getConfig().getString("errors.no_permission").replaceAll("&", "§"); // No Permission

		if (cmd.equalsIgnoreCase("Ops")) { // Opcheck command
			if (!sender.hasPermission("ServerControl.ops")) {
				sender.sendMessage(np);
				return true;
			}
			if (getOpList().isEmpty()) { // If empty
				sender.sendMessage(ChatColor.RED + "Error Retrieving Operator List");
				return true;
			}
			sender.sendMessage(ChatColor.DARK_GRAY + "Ops " + getOpList());
			return true;
		} else if (cmd.equalsIgnoreCase("ban")) {
			if (!sender.hasPermission("ServerControl.ban")) {
				sender.sendMessage(np);
				return true;
			}
			if (args.length == 0) { // If no arguments, return true
				sender.sendMessage(ChatColor.RED + "Please specify a player!");
				return true;
			}
			String banmsg = BukkitUtils.getConfig().getString("players.ban_message").replaceAll("&", "§");
			// Only a player currently online is found, so an offline name gets the not-found
			// reply.
			Player t = Bukkit.getServer().getPlayer(args[0]);
			if (t == null) { // If can't find player
				sender.sendMessage(ChatColor.RED + "Specified player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
				return true;
			}
			// With no reason the kick text is just the configured ban message.
			if (args.length == 1) { // ban player no reason
				t.kickPlayer(ChatColor.RED + banmsg);
			}
			if (args.length > 1) { // ban player with reason
				StringBuilder str = new StringBuilder();
				// Starts at 1 because command is /ban <player> <message>
				for (int i = 1; i < args.length; i++) {
					str.append(args[i] + " ");
				}
				String reason = str.toString();
				t.kickPlayer(ChatColor.RED + banmsg + " for " + reason);
			}
			// Ban the player
			t.setBanned(true);
			// The broadcast is on unless players.broadcast_on_ban is set to false, since a missing
			// key defaults to true.
			if (BukkitUtils.getConfig().getBoolean("players.broadcast_on_ban", true)) Bukkit.getServer().broadcastMessage(ChatColor.GOLD + t.getName() + ChatColor.RED + " has been banned by " + sender.getName());
			return true;
		} else if (cmd.equalsIgnoreCase("kick")) {
			if (!sender.hasPermission("ServerControl.kick")) {
				sender.sendMessage(np);
				return true;
			}
			if (args.length == 0) { // If no arguments, return true
				sender.sendMessage(ChatColor.RED + "Please specify a player!");
				return true;
			}
			Player t = Bukkit.getServer().getPlayer(args[0]);
			if (t == null) { // If can't find player.
				sender.sendMessage(ChatColor.RED + "Specified player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
				return true;
			}
			// Kick Player
			t.kickPlayer(ChatColor.RED + BukkitUtils.getConfig().getString("players.kick_message").replaceAll("&", "§"));
			// Kicks are always announced, unlike bans, which follow the config switch.
			Bukkit.getServer().broadcastMessage(ChatColor.GOLD + t.getName() + ChatColor.RED + " has been kicked by " + sender.getName());
		}
		// The kick branch and any other command name end here with true.
		return true;
	}

	/**
	 * Builds "(count): " followed by every operator name, including operators who are offline.
	 */
	private String getOpList() {
		StringBuilder playerList = new StringBuilder();
		Set<OfflinePlayer> players = BukkitUtils.getServer().getOperators();
		for (OfflinePlayer player : players) {
			if (playerList.length() > 0) {
				playerList.append(ChatColor.WHITE);
				playerList.append(", ");
			}
			// Online operators show in dark red and offline ones in plain red.
			playerList.append(player.isOnline() ? ChatColor.DARK_RED : ChatColor.RED);
			playerList.append(player.getName());
		}
		return ChatColor.DARK_GRAY + "(" + ChatColor.LIGHT_PURPLE + players.size() + ChatColor.DARK_GRAY + "): " + playerList.toString();
	}

}
