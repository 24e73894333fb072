// Stand-in for the Minecraft server, not part of the plugin.
package net.minecraft.server.v1_5_R2;

public abstract class Packet {
}
