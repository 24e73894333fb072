/*
 * Replaces the MOTD shown on each server-list ping with the configured motd.server text, after
 * turning & color codes into § codes.
 */
package com.mirilor.listener;

import com.mirilor.util.BukkitUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListener implements Listener {

	CommandListener cl = new CommandListener();

	@EventHandler
	public void onServerPing(ServerListPingEvent e) {
		String message = BukkitUtils.getConfig().getString("motd.server")
				.replaceAll("&", "§");
		e.setMotd(message);
	}

}
