/*
 * Acts as the Bukkit plugin entry point. On enable it registers the player and server event
 * listeners, sets up the shared settings singleton with this plugin, writes the default config if
 * absent, passes the plugin to a BukkitUtils instance, and binds each command name to an executor.
 * Commands are grouped by executor class: general, player, op and plugin management. On disable it
 * saves the settings data.
 */
package com.mirilor.sc;

import com.mirilor.listener.CommandListener;
import com.mirilor.listener.OpCommandListener;
import com.mirilor.listener.PlayerCommandListener;
import com.mirilor.listener.PlayerListener;
import com.mirilor.listener.PluginCommandListener;
import com.mirilor.listener.ServerListener;
import com.mirilor.util.BukkitUtils;
import com.mirilor.util.SettingsManager;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
        /**
         * Logs to the shared server logger, so each message carries the plugin name as a bracketed
         * prefix.
         */
        private Logger log = Logger.getLogger("Minecraft");
        private PluginManager pm;

        @Override
        public void onDisable() {
                //plays when disabling
                PluginDescriptionFile pdfFile = this.getDescription();
                // Relies on settings having been set up in onEnable with this plugin.
                this.settings.saveData();
                this.log.info("[" + this.getName() + "] Disabled version " + pdfFile.getVersion());
        }

	/**
	 * Filled at construction from the singleton, so onEnable and onDisable work on the same
	 * SettingsManager.
	 */
	SettingsManager settings = SettingsManager.getInstance();

        @Override
        public void onEnable() {
                PluginDescriptionFile pdfFile = this.getDescription(); 
                this.pm = this.getServer().getPluginManager();
		this.pm.registerEvents(new PlayerListener(), this);
		this.pm.registerEvents(new ServerListener(), this);
		settings.setup(this);
		this.saveDefaultConfig(); //Write the default configuration file if none exists.
		BukkitUtils bu = new BukkitUtils();
		// The BukkitUtils instance is not kept in a field.
		bu.setPlugin(this);
		// Each command gets its own new executor, so commands sharing a class share no instance
		// state. getCommand returns null for names not declared in plugin.yml.
		this.getCommand("motd").setExecutor(new CommandListener());
		this.getCommand("server").setExecutor(new CommandListener());
		this.getCommand("nickname").setExecutor(new PlayerCommandListener());
		this.getCommand("sethealth").setExecutor(new PlayerCommandListener());
		this.getCommand("sethunger").setExecutor(new PlayerCommandListener());
		this.getCommand("setsaturation").setExecutor(new PlayerCommandListener());
		this.getCommand("setexhaustion").setExecutor(new PlayerCommandListener());
		this.getCommand("setdisplayname").setExecutor(new PlayerCommandListener());
		this.getCommand("nametag").setExecutor(new PlayerCommandListener());
		this.getCommand("ping").setExecutor(new PlayerCommandListener());
		this.getCommand("gamemode").setExecutor(new PlayerCommandListener());
		this.getCommand("setallowflight").setExecutor(new PlayerCommandListener());
		this.getCommand("setflying").setExecutor(new PlayerCommandListener());
		// Operator commands.
		this.getCommand("kick").setExecutor(new OpCommandListener());
		this.getCommand("ban").setExecutor(new OpCommandListener());
		this.getCommand("ops").setExecutor(new OpCommandListener());
		// Plugin-management commands.
		this.getCommand("disable").setExecutor(new PluginCommandListener());
		this.getCommand("enable").setExecutor(new PluginCommandListener());
		this.getCommand("delete").setExecutor(new PluginCommandListener());
		this.getCommand("screload").setExecutor(new PluginCommandListener());
                
                this.log.info("[" + this.getName() + "] Enabled version " + pdfFile.getVersion());
        }
}
