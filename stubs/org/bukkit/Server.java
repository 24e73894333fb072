// Stand-in for the Bukkit server, not part of the plugin: holds the players, operators, bans and
// plugins, and does the host's part of joining, quitting, chatting and running commands.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File pluginsFolder;
	private final PrintStream out;
	// Held here so the "Minecraft" logger, and the handler set on it, outlive any plugin.
	private final Logger log = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> online = new ArrayList<Player>();
	// Everyone who ever joined, by name, as last seen.
	private final Map<String, Player> known = new TreeMap<String, Player>(String.CASE_INSENSITIVE_ORDER);
	private final Set<String> ops = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	private final Set<String> banned = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		log.setUseParentHandlers(false);
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	public void loadPlugins() throws IOException, ReflectiveOperationException {
		pluginManager.loadPlugins(this, pluginsFolder);
	}

	public void print(String line) {
		out.println(line);
	}

	public String getName() {
		return "Bukkit stand-in";
	}

	public String getBukkitVersion() {
		return "1.5.2-R1.0";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player[] getOnlinePlayers() {
		return online.toArray(new Player[0]);
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return known.values().toArray(new OfflinePlayer[0]);
	}

	/**
	 * Only an exact name, case ignored, finds a player here, whereas Bukkit's getPlayer also takes
	 * the closest online name starting with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Set<OfflinePlayer> getOperators() {
		Set<OfflinePlayer> operators = new LinkedHashSet<OfflinePlayer>();
		for (String name : ops) {
			operators.add(known.containsKey(name) ? known.get(name) : new CraftPlayer(this, name, 0, false));
		}
		return operators;
	}

	public void op(String name) {
		ops.add(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public void setBanned(String name, boolean ban) {
		if (ban) {
			banned.add(name);
		} else {
			banned.remove(name);
		}
	}

	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Disables and enables every plugin again. */
	public void reload() {
		// Unlike Bukkit, whose reload unloads the plugins and loads them anew from their files,
		// this stub enables the same plugin objects again, so their fields keep their values.
		pluginManager.disablePlugins();
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.enablePlugin(plugin);
		}
	}

	/** The command of an enabled plugin with that name or alias, else null. */
	public PluginCommand getPluginCommand(String label) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (!plugin.isEnabled()) {
				continue;
			}
			for (PluginCommand command : ((JavaPlugin) plugin).getCommands()) {
				if (command.matches(label)) {
					return command;
				}
			}
		}
		return null;
	}

	/** Runs a command line, given without its slash, as that sender typed it. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** A player connects with that ping in ms; null when the name is banned. */
	public Player join(String name, int ping) {
		if (banned.contains(name)) {
			print(name + " is banned from this server.");
			return null;
		}
		Player player = new CraftPlayer(this, name, ping, known.containsKey(name));
		known.put(name, player);
		online.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game.");
		pluginManager.callEvent(event);
		announce(event.getJoinMessage());
		return player;
	}

	public void quit(Player player) {
		online.remove(player);
		PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game.");
		pluginManager.callEvent(event);
		announce(event.getQuitMessage());
	}

	public void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getDisplayName() + "> " + event.getMessage());
		}
	}

	private void announce(String message) {
		if (message != null && !message.isEmpty()) {
			broadcastMessage(message);
		}
	}
}
