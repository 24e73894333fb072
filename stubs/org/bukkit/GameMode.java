// Stand-in for the Bukkit server's API, not part of the plugin.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE
}
