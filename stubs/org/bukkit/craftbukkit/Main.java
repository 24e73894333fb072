// Stand-in for the Bukkit server, not part of the plugin: the server console. It loads and
// enables the plugins, then reads standard input a line at a time:
//   /command args       a command typed at the console
//   join NAME [PING]    a player connects, with that ping in ms (0 when left out)
//   quit NAME, die NAME, op NAME
//   NAME: /command args a command that player types; NAME: text is that player's chat
//   ping                a server-list ping; prints the MOTD
//   state NAME          prints that player's state
//   stop                disables every plugin and exits, as the end of input does
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				run(server, line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.getPluginManager().disablePlugins();
	}

	private static void run(Server server, String line) {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
		} else if (words[0].equals("ping")) {
			ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
			server.getPluginManager().callEvent(event);
			server.print("MOTD: " + event.getMotd());
		} else if (words.length < 2) {
			server.print("Unknown line: " + line);
		} else if (words[0].equals("join")) {
			server.join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
		} else if (words[0].equals("op")) {
			server.op(words[1]);
		} else {
			String name = words[0].endsWith(":") ? words[0].substring(0, words[0].length() - 1) : words[1];
			Player player = server.getPlayer(name);
			if (player == null) {
				server.print(name + " is not online.");
			} else if (words[0].endsWith(":")) {
				String text = line.substring(words[0].length()).trim();
				if (text.startsWith("/")) {
					server.dispatchCommand(player, text.substring(1));
				} else {
					server.chat(player, text);
				}
			} else if (words[0].equals("quit")) {
				server.quit(player);
			} else if (words[0].equals("die")) {
				server.getPluginManager().callEvent(new PlayerDeathEvent(player));
			} else if (words[0].equals("state")) {
				server.print(player.getName() + ": display name " + player.getDisplayName() + ", nametag "
						+ ((CraftPlayer) player).getHandle().name + ", health " + player.getHealth() + ", food "
						+ player.getFoodLevel() + ", saturation " + player.getSaturation() + ", exhaustion "
						+ player.getExhaustion() + ", allow-flight " + player.getAllowFlight() + ", flying "
						+ player.isFlying() + ", game mode " + player.getGameMode());
			} else {
				server.print("Unknown line: " + line);
			}
		}
	}
}
