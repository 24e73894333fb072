// Stand-in for the Bukkit server, not part of the plugin: an online player's state, what the
// player receives printed as "[NAME] message".
package org.bukkit.craftbukkit.v1_5_R2.entity;

import net.minecraft.server.v1_5_R2.EntityPlayer;
import net.minecraft.server.v1_5_R2.PlayerConnection;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final Server server;
	private final String name;
	private final boolean playedBefore;
	private final EntityPlayer handle;
	private String displayName;
	private int health = 20;
	private int foodLevel = 20;
	private float saturation = 5;
	private float exhaustion;
	private boolean allowFlight;
	private boolean flying;
	private GameMode gameMode = GameMode.SURVIVAL;

	public CraftPlayer(Server server, String name, int ping, boolean playedBefore) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
		this.displayName = name;
		this.handle = new EntityPlayer(name, ping, new PlayerConnection(server, name));
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** Bukkit's default for undeclared permissions: operators have them, other players don't. */
	public boolean hasPermission(String permission) {
		return isOp();
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public void setBanned(boolean banned) {
		server.setBanned(name, banned);
	}

	public Player getPlayer() {
		return this;
	}

	public void kickPlayer(String message) {
		if (isOnline()) {
			server.print("[" + name + "] kicked: " + message);
			server.quit(this);
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public int getHealth() {
		return health;
	}

	/**
	 * Bukkit rejects health below 0 or above the maximum with IllegalArgumentException, but this
	 * stub stores any value.
	 */
	public void setHealth(int health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		this.foodLevel = value;
	}

	public float getSaturation() {
		return saturation;
	}

	public void setSaturation(float value) {
		this.saturation = value;
	}

	public float getExhaustion() {
		return exhaustion;
	}

	public void setExhaustion(float value) {
		this.exhaustion = value;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		this.allowFlight = flight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		this.flying = value;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * Bukkit throws IllegalArgumentException for a null mode, but this stub stores it.
	 */
	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
	}
}
