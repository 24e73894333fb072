// Stand-in for the Minecraft server, not part of the plugin: the packet that shows a player, under
// the name of its entity, to another one.
package net.minecraft.server.v1_5_R2;

public class Packet20NamedEntitySpawn extends Packet {
	private final String name;

	public Packet20NamedEntitySpawn(EntityPlayer entity) {
		this.name = entity.name;
	}

	@Override
	public String toString() {
		return "Packet20NamedEntitySpawn " + name;
	}
}
