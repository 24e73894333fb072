// Stand-in for the Bukkit server's API, not part of the plugin.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	boolean isOnline();

	boolean isOp();

	boolean hasPlayedBefore();

	void setBanned(boolean banned);

	Player getPlayer();
}
