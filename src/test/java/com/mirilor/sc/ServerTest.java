package com.mirilor.sc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary directory with ServerControl and one other plugin
 * loaded from their plugin.yml files, and reads what the players and the console received.
 */
abstract class ServerTest {

	/** Stands for another plugin on the server. */
	public static class OtherPlugin extends JavaPlugin {
	}

	static final String NO_PERMISSION = "§cYou do not have permission to do that!";

	@TempDir
	File dir;
	Server server;
	CommandSender console;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	@BeforeEach
	void start() throws Exception {
		server = new Server(new File(dir, "plugins"), new PrintStream(buffer, true, StandardCharsets.UTF_8));
		server.loadPlugins();
		console = server.getConsoleSender();
	}

	/** What was printed since the last call. */
	String output() {
		String text = buffer.toString(StandardCharsets.UTF_8);
		buffer.reset();
		return text;
	}

	/** What the command printed. */
	String run(CommandSender sender, String line) {
		output();
		server.dispatchCommand(sender, line);
		return output();
	}

	Player join(String name) {
		return server.join(name, 0);
	}

	Player op(String name) {
		server.op(name);
		return join(name);
	}

	Plugin plugin(String name) {
		return server.getPluginManager().getPlugin(name);
	}

	File dataFile(String name) {
		return new File(dir, "plugins/ServerControl/" + name);
	}

	YamlConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(dataFile(name));
	}
}
