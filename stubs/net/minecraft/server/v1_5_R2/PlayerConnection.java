// Stand-in for the Minecraft server, not part of the plugin: a player's connection, printing
// which packet went to which player as "[NAME] packet PACKET".
package net.minecraft.server.v1_5_R2;

import org.bukkit.Server;

public class PlayerConnection {
	private final Server server;
	private final String playerName;

	public PlayerConnection(Server server, String playerName) {
		this.server = server;
		this.playerName = playerName;
	}

	public void sendPacket(Packet packet) {
		server.print("[" + playerName + "] packet " + packet);
	}
}
