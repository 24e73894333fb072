package com.mirilor.util;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Gives the listeners static access to the plugin that Main hands in on enable.
 */
public class BukkitUtils {

	private static Plugin plugin;

	public void setPlugin(Plugin plugin) {
		BukkitUtils.plugin = plugin;
	}

	public static FileConfiguration getConfig() {
		return plugin.getConfig();
	}

	public static void saveConfig() {
		plugin.saveConfig();
	}

	public static Server getServer() {
		return plugin.getServer();
	}

	/**
	 * The player's ping in ms, as the server's player entity holds it.
	 */
	public static int getPing(Player player) {
		return ((CraftPlayer) player).getHandle().ping;
	}
}
