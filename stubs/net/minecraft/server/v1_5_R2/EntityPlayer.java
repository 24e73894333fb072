// Stand-in for the Minecraft server, not part of the plugin: the fields of a player's entity
// that the plugin reads and writes.
package net.minecraft.server.v1_5_R2;

public class EntityPlayer {
	public String name;
	public int ping;
	public PlayerConnection playerConnection;

	public EntityPlayer(String name, int ping, PlayerConnection playerConnection) {
		this.name = name;
		this.ping = ping;
		this.playerConnection = playerConnection;
	}
}
