// Stand-in for the Minecraft server, not part of the plugin: the packet that shows a player to
// another one.
package net.minecraft.server.v1_5_R2;

public class Packet20NamedEntitySpawn extends Packet {
}
