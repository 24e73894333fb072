/*
 * Reacts to player chat, join, death and quit events, reading each setting from the plugin
 * configuration through BukkitUtils. Chat converts & color codes to § codes and answers the
 * configured rules trigger by privately sending each configured rule line. Join stores a blank
 * nickname in the shared SettingsManager data for players without an entry, applies a stored
 * nickname as display name when its length fits the configured bounds, then sends templated join
 * and MOTD messages with +ping, +player, +pdn and +server replaced. Death can leave the player
 * flying at full health, or kick or ban them, and quit sets a templated leave message.
 */
package com.mirilor.listener;

import com.mirilor.util.BukkitUtils;
import com.mirilor.util.SettingsManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

	CommandListener cl = new CommandListener();
	/**
	 * Shared singleton data, keyed by player name, where nicknames live at paths such as
	 * "Steve.name.nickname".
	 */
	SettingsManager settings = SettingsManager.getInstance();

	// Player Chat Listener
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		if (BukkitUtils.getConfig().getBoolean("chat.chat_colors", true)) {
			// Turning & into § lets players type color codes, so "&aHi" becomes "§aHi" and shows
			// green.
			String message = e.getMessage().replaceAll("&", "§");
			if (message == null) {
				e.setCancelled(true);
			}
			e.setMessage(message);
		}
		if (BukkitUtils.getConfig().getBoolean("enable.rules.enable", true)) {
			Player sender = e.getPlayer();
			// The trigger is the configured prefix followed by "rules", compared ignoring case, so
			// with prefix "!" the message "!RULES" matches; cancelling keeps it out of public
			// chat.
			if (e.getMessage().equalsIgnoreCase(
					BukkitUtils.getConfig().getString("chat.rules_prefix")
							+ "rules")) {
				e.setCancelled(true);
				List<String> rules = BukkitUtils.getConfig().getStringList(
						"rules");
				for (String s : rules) {
					sender.sendMessage(s.replaceAll("&", "§"));
				}
			}
		}
		BukkitUtils.getConfig().getBoolean("enable.website");
	}

	// Player Join Listener
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String servername = BukkitUtils.getConfig().getString("server.name")
				.replaceAll("&", "§");
		// The nickname is read before the default entry is written, so a first-time player gets
		// null here and keeps their normal display name for this join.
		String nick = (String) settings.getData().get(
				p.getName() + ".name.nickname");
		// Checking the bare player name tests whether the player has any stored section at all.
		if (!settings.getData().contains(p.getName())) {
			settings.getData().set(
					p.getName() + ".name.nickname", "");
			settings.saveData();
		}
		if (nick != null) {
			if (BukkitUtils.getConfig().getBoolean("chat.nick_colors", true)) {
				nick = nick.replaceAll("&", "§");
			} else {
				nick = nick.replaceAll("&", "");
			}
			// Length is measured after color handling: "&cBob" is "§cBob" (5 characters) with
			// colors on, or "cBob" (4) with only the & stripped.
			if (nick.length() >= BukkitUtils.getConfig().getInt(
					"chat.nick_length_min")
					&& nick.length() <= BukkitUtils.getConfig().getInt(
							"chat.nick_length_max")) {
				String prefix = "";
				// Players with the bypass permission get the nickname without the configured
				// prefix.
				if (!p.hasPermission("ServerControl.nick.bypassprefix")) {
					prefix = BukkitUtils.getConfig().getString(
							"chat.nick_prefix");
				}
				// RESET stops the nickname's colors from carrying into text that follows the
				// display name.
				p.setDisplayName(prefix + nick
						+ ChatColor.RESET);
			}
		}
		if (BukkitUtils.getConfig().getBoolean("enable.motd.ingame", true)) {
			String jmessage = "";
			String message = "";
			String ping = BukkitUtils.getPing(e.getPlayer()) + "";
			// First-time players get the first_join template; returning players get the join
			// template.
			if (p.hasPlayedBefore() == false) {
				jmessage = BukkitUtils
						.getConfig()
						.getString("motd.first_join")
						.replace("+ping", ping)
						.replace("+player", p.getName())
						.replace("+pdn", e.getPlayer().getDisplayName())
						.replace("+server", servername).replaceAll("&", "§");
			} else {
				jmessage = BukkitUtils.getConfig().getString("motd.join")
						.replace("+ping", ping).replace("+player", p.getName())
						.replace("+pdn", e.getPlayer().getDisplayName())
						.replace("+server", servername).replaceAll("&", "§");
			}
			// Operators privately receive the admin MOTD instead of the ingame one, sent at the
			// end of this block.
			if (p.isOp()) {
				message = BukkitUtils.getConfig().getString("motd.admin")
						.replace("+ping", ping).replace("+player", p.getName())
						.replace("+pdn", e.getPlayer().getDisplayName())
						.replace("+server", servername).replaceAll("&", "§");
			} else {
				message = BukkitUtils.getConfig().getString("motd.ingame")
						.replace("+ping", ping).replace("+player", p.getName())
						.replace("+pdn", e.getPlayer().getDisplayName())
						.replace("+server", servername).replaceAll("&", "§");
			}
			if (jmessage != null) {
				// The join text is sent to the other online players here, and the default join
				// message is then blanked so it is not shown as well.
				for (Player player : BukkitUtils.getServer().getOnlinePlayers()) {
					if (player.getName() != e.getPlayer().getName()) {
						player.sendMessage(jmessage);
					}
				}
				e.setJoinMessage("");
			}
			e.getPlayer().sendMessage(message);
		}
	}

	// Player Death Listener
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		// Both kick and ban texts are built up front with color codes converted, whichever options
		// are enabled.
		String deathban = BukkitUtils.getConfig().getString("on_death.ban")
				.replaceAll("&", "§");
		String deathkick = BukkitUtils.getConfig().getString("on_death.kick")
				.replaceAll("&", "§");
		Player p = e.getEntity().getPlayer();
		// Spectator-style handling restores health to 20 and turns on flight.
		if (BukkitUtils.getConfig().getBoolean("enable.on_death.spec", true)) {
			p.setHealth(20);
			p.setAllowFlight(true);
			p.setFlying(true);
		}
		// When the ban option is on, the player is kicked with the ban text and marked banned.
		if (BukkitUtils.getConfig().getBoolean("enable.on_death.ban", true)
				&& e.getEntity().getName() == p.getName()) {
			p.kickPlayer(deathban);
			p.getPlayer().setBanned(true);
		}
		if (BukkitUtils.getConfig().getBoolean("enable.on_death.kick", true)
				&& e.getEntity().getName() == p.getName()) {
			p.kickPlayer(deathkick);
		}
	}

	// Player Leave Listener
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		String servername = BukkitUtils.getConfig().getString("server.name")
				.replaceAll("&", "§");
		// The leave template supports +pdn, +player and +server, but not +ping.
		String message = BukkitUtils.getConfig().getString("motd.leave")
				.replace("+pdn", e.getPlayer().getDisplayName())
				.replace("+player", e.getPlayer().getName())
				.replace("+server", servername).replaceAll("&", "§");
		if (message != null) {
			e.setQuitMessage(message);
		}
	}

}
