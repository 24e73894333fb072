// Stand-in for the Bukkit server's API, not part of the plugin.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Declares a small subset of Bukkit's Player interface, which has many more methods and parent
 * interfaces.
 */
public interface Player extends CommandSender, OfflinePlayer {
	String getDisplayName();

	void setDisplayName(String name);

	int getHealth();

	void setHealth(int health);

	int getFoodLevel();

	void setFoodLevel(int value);

	float getSaturation();

	void setSaturation(float value);

	float getExhaustion();

	void setExhaustion(float value);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	boolean isFlying();

	void setFlying(boolean value);

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	void kickPlayer(String message);
}
