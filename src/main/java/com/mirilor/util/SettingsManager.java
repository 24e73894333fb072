/*
 * Keeps one shared instance that reads and writes data.yml in the plugin's data folder. setup must
 * run before getData or saveData, because only setup sets the file and the loaded configuration.
 * It creates the folder, and an empty file when none exists, then loads that file. saveData writes
 * the in-memory configuration back to the same file.
 */
package com.mirilor.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the players' data (nicknames at "<player name>.name.nickname") in the plugin's data.yml.
 */
public class SettingsManager {

	private static SettingsManager instance = new SettingsManager();
	private Logger log = Logger.getLogger("Minecraft");
	private FileConfiguration data;
	private File dfile;

	public static SettingsManager getInstance() {
		return instance;
	}

	public void setup(Plugin p) {
		if (!p.getDataFolder().exists()) {
			p.getDataFolder().mkdirs();
		}
		dfile = new File(p.getDataFolder(), "data.yml");
		if (!dfile.exists()) {
			try {
				dfile.createNewFile();
			} catch (IOException e) {
				// A failure is only logged, and setup still goes on to load the file.
				log.severe("[" + p.getName() + "] Could not create data.yml: " + e.getMessage());
			}
		}
		data = YamlConfiguration.loadConfiguration(dfile);
	}

	public FileConfiguration getData() {
		return data;
	}

	public void saveData() {
		try {
			data.save(dfile);
		} catch (IOException e) {
			log.severe("Could not save data.yml: " + e.getMessage());
		}
	}
}
