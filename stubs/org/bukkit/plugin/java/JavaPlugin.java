// Stand-in for the Bukkit server's API, not part of the plugin: a plugin's description, data
// folder, commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (Map.Entry<?, ?> entry : description.getCommands().entrySet()) {
			String name = String.valueOf(entry.getKey());
			commands.put(name.toLowerCase(), new PluginCommand(name, (Map<?, ?>) entry.getValue()));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final String getName() {
		return description.getName();
	}

	public final Server getServer() {
		return server;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares by that name, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Collection<PluginCommand> getCommands() {
		return commands.values();
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads the data folder's config.yml when present, else the jar's. */
	public void reloadConfig() {
		// Bukkit always loads this file, empty when absent, and sets the jar's config.yml beneath
		// it as defaults. This stub uses only one of them, so keys left out of this file stay
		// unset.
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			config = YamlConfiguration.loadConfiguration(file);
			return;
		}
		try (InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			// With no config.yml in the jar, the stream is null and this throws, where Bukkit
			// gives an empty configuration.
			config = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream stream = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(stream, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public String toString() {
		return getName() + " v" + description.getVersion();
	}
}
