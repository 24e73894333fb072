// Stand-in for the Bukkit server's API, not part of the plugin: a command that a plugin.yml
// declares, run by the executor that the plugin sets on it.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

public class PluginCommand extends Command {
	private final String usage;
	private final List<?> aliases;
	private CommandExecutor executor;

	public PluginCommand(String name, Map<?, ?> entry) {
		super(name);
		this.usage = String.valueOf(entry.containsKey("usage") ? entry.get("usage") : "/" + name);
		this.aliases = entry.containsKey("aliases") ? (List<?>) entry.get("aliases") : List.of();
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean matches(String label) {
		return getName().equalsIgnoreCase(label) || aliases.contains(label.toLowerCase());
	}

	/** Without an executor, or when it returns false, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (executor == null || !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage);
		}
	}
}
