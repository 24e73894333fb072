// Stand-in for the Bukkit server's API, not part of the plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	String getName();

	boolean isEnabled();

	Server getServer();

	File getDataFolder();

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();
}
