/*
 * Drives the plugin through the test server, one test per job: players join or are made ops,
 * command lines run through run, events fire or players chat, and the test checks the printed
 * lines or the stored YAML. Each printed line reads "[name] message" for a player and "[console]
 * message" for the console. run empties the buffer first, so it returns only what that command
 * printed. Each test begins with a new server in a new temporary folder.
 */
package com.mirilor.sc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.GameMode;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.jupiter.api.Test;

/** One test for each job of JOBS.md, in its order. */
class JobsTest extends ServerTest {

	@Test
	void startAndStop() throws Exception {
		// The server's log handler prints each record as "[LEVEL] message", so the enable line
		// reaches the output buffer.
		assertTrue(output().contains("[INFO] [ServerControl] Enabled version 1.0"));
		assertEquals("&6Minecraft Server", load("config.yml").getString("server.name"));
		// The file is deleted before disabling to prove that the disable step writes it again,
		// rather than the file remaining from startup.
		Files.delete(dataFile("data.yml").toPath());
		server.getPluginManager().disablePlugins();
		assertTrue(dataFile("data.yml").exists());
		assertTrue(output().contains("[INFO] [ServerControl] Disabled version 1.0"));
	}

	@Test
	void showAndBroadcastMotd() {
		Player alice = op("alice");
		join("bob");
		// bob is online only to show that a plain motd reaches the sender alone, and the whole
		// reply is that one line.
		assertEquals("[alice] §aWelcome to the server!\n", run(alice, "motd"));
		// A broadcast goes to each online player and then the console, in the order the server's
		// broadcastMessage uses.
		String out = run(alice, "motd broadcast");
		assertTrue(out.contains("[bob] §aWelcome to the server!"));
		assertTrue(out.contains("[console] §aWelcome to the server!"));
	}

	@Test
	void setMotd() {
		for (String which : new String[] {"ingame", "admin", "server"}) {
			// The reply turns &a into §a while the saved text keeps &a, and both end in a space:
			// "Hi &aall" is stored as "Hi &aall ".
			assertEquals("[console] §6New Message: §rHi §aall \n", run(console, "motd set " + which + " Hi &aall"));
			assertEquals("Hi &aall ", load("config.yml").getString("motd." + which));
		}
	}

	@Test
	void serverInfo() {
		Player alice = op("alice");
		join("bob");
		// Other stays in the plugin list while disabled, shown in §c beside the enabled
		// ServerControl in §a; the op alice is likewise shown in §c and bob in §d.
		server.getPluginManager().disablePlugin(plugin("Other"));
		String out = run(alice, "server");
		assertTrue(out.contains("[alice] §8==[§3§6Minecraft Server§8]=="));
		assertTrue(out.contains("Bukkit Version: §dBukkit stand-in 1.5.2-R1.0"));
		assertTrue(out.contains("Players Online §8(§d2§8): §calice§f, §dbob"));
		assertTrue(out.contains("Total Players: §d2"));
		assertTrue(out.contains("Plugins §8(§d2§8): §cOther§f, §aServerControl"));
	}

	@Test
	void serverListMotd() {
		// The event carries the server's own motd, and the plugin's listener puts §a in front of
		// it.
		ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
		server.getPluginManager().callEvent(event);
		assertEquals("§aA Minecraft Server", event.getMotd());
	}

	@Test
	void nicknames() {
		Player alice = op("alice");
		assertTrue(run(alice, "nick Bob").contains("[alice] §aYour nickname was set to: §rBob"));
		// A nickname shows as "~" plus the name plus §r and is stored under the player's name in
		// data.yml.
		assertEquals("~Bob§r", alice.getDisplayName());
		assertEquals("Bob", load("data.yml").getString("alice.name.nickname"));
		Player bob = join("bob");
		run(console, "nickname bob Bobby");
		server.quit(bob);
		// bob's nickname, set from the console while he was online, is applied again from the
		// stored data when he rejoins.
		assertEquals("~Bobby§r", join("bob").getDisplayName());
		// reset00 resets the sender's nickname, and after that neither the display name nor the
		// next join carries the prefix.
		assertTrue(run(alice, "nickname reset00").contains("Your nickname has been reset!"));
		assertEquals("alice", alice.getDisplayName());
		server.quit(alice);
		assertEquals("alice", join("alice").getDisplayName());
	}

	@Test
	void playerStats() {
		Player alice = op("alice");
		run(alice, "sethealth alice 5");
		run(alice, "sethunger alice 3");
		run(alice, "setsat alice 4");
		run(alice, "setexhaustion alice 2.5");
		assertEquals(5, alice.getHealth());
		assertEquals(3, alice.getFoodLevel());
		assertEquals(4f, alice.getSaturation());
		// Saturation and exhaustion are compared as floats, so 4 and 2.5 must come back exactly.
		assertEquals(2.5f, alice.getExhaustion());
	}

	@Test
	void displayName() {
		Player alice = op("alice");
		Player bob = join("bob");
		// With one argument setdisp renames the sender, and with two the first argument names the
		// target; &c in the new name becomes §c.
		assertTrue(run(alice, "setdisp &cQueen").contains("changed from §6alice§9 to §6§cQueen§9!"));
		assertEquals("§cQueen", alice.getDisplayName());
		assertTrue(run(alice, "setdisplayname bob King").contains("changed from §6bob§9 to §6King§9!"));
		assertEquals("King", bob.getDisplayName());
		// The console has no display name of its own, so one argument from it is too few.
		assertEquals("[console] §cToo few arguments!\n", run(console, "setdisp Queen"));
	}

	@Test
	void nametag() {
		Player alice = op("alice");
		join("bob");
		// bob receives a spawn packet for alice under the new name, printed by his connection;
		// nothing is printed for alice, and her entity's name itself becomes §cX.
		assertEquals("[bob] packet Packet20NamedEntitySpawn §cX\n", run(alice, "nametag &cX"));
		assertEquals("§cX", ((CraftPlayer) alice).getHandle().name);
	}

	@Test
	void ping() {
		server.op("alice");
		// Joining with 42 sets the ping that the command reads back as 42ms.
		Player alice = server.join("alice", 42);
		assertEquals("[alice] §eYour ping is: §642ms\n", run(alice, "ping"));
		assertEquals("[console] §6alice's§e ping is: §642ms\n", run(console, "ping alice"));
		assertEquals("[console] §cToo few arguments!\n", run(console, "ping"));
	}

	@Test
	void gameMode() {
		Player alice = op("alice");
		Player bob = join("bob");
		// With no argument the sender ends up in creative; "a" and "2" name adventure, "c" and "1"
		// creative, and "s" survival.
		run(alice, "gamemode");
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		run(alice, "gm a");
		assertEquals(GameMode.ADVENTURE, alice.getGameMode());
		assertTrue(run(alice, "gm 2").contains("Your gamemode is already: §6ADVENTURE"));
		assertTrue(run(alice, "gm bob c").contains("bob's§9 gamemode has been set to: §6CREATIVE"));
		assertEquals(GameMode.CREATIVE, bob.getGameMode());
		assertTrue(run(alice, "gm bob 1").contains("bob's§c gamemode is already: §6CREATIVE"));
		assertEquals("[console] §cSilly console, you don't have a gamemode.\n", run(console, "gamemode"));
		// Forms without a player name are refused for the console, but the form with bob's name
		// works.
		assertEquals("[console] §cSilly console, you don't have a gamemode.\n", run(console, "gm s"));
		assertTrue(run(console, "gm bob s").contains("[console] §6bob's§9 gamemode has been set to: §6SURVIVAL"));
	}

	@Test
	void flight() {
		Player alice = op("alice");
		// Each flag command reports whether it changed anything: setting the current value again
		// gives an "already" or "not flying" message.
		assertTrue(run(alice, "setallowflight alice true").contains("is now allowed to fly!"));
		assertTrue(run(alice, "setallowflight alice true").contains("is already allowed to fly!"));
		assertTrue(run(alice, "setflying alice true").contains("is now flying!"));
		assertTrue(alice.isFlying());
		assertTrue(run(alice, "setflying alice true").contains("is already flying!"));
		assertTrue(run(alice, "setflying alice false").contains("is not flying anymore!"));
		assertTrue(run(alice, "setflying alice false").contains("is not flying!"));
		assertTrue(run(alice, "setallowflight alice false").contains("is not allowed to fly anymore!"));
		assertFalse(alice.getAllowFlight());
		assertTrue(run(alice, "setallowflight alice false").contains("is already not allowed to fly!"));
	}

	@Test
	void kick() {
		Player alice = op("alice");
		Player bob = join("bob");
		String out = run(alice, "kick bob");
		// The kick message goes to bob, the console is told who kicked him, and no ban follows, so
		// he can join again.
		assertTrue(out.contains("[bob] kicked: §cYou have been kicked!"));
		assertTrue(out.contains("[console] §6bob§c has been kicked by alice"));
		assertFalse(bob.isOnline());
		assertNotNull(join("bob"));
	}

	@Test
	void ban() {
		Player alice = op("alice");
		join("bob");
		String out = run(alice, "ban bob spam bots");
		// The reason is the remaining words, each followed by a space, after "for"; the
		// announcement reaches alice as an online player.
		assertTrue(out.contains("[bob] kicked: §cYou have been banned! for spam bots "));
		assertTrue(out.contains("[alice] §6bob§c has been banned by alice"));
		assertNull(join("bob"));
		// The plugin's live configuration is changed, so the switch takes effect without a reload.
		plugin("ServerControl").getConfig().set("players.broadcast_on_ban", false);
		join("carol");
		out = run(alice, "ban carol");
		// Without a reason the kick message ends right after "banned!", and with the switch off
		// nobody is told of the ban.
		assertTrue(out.contains("[carol] kicked: §cYou have been banned!\n"));
		assertFalse(out.contains("has been banned"));
	}

	@Test
	void operators() {
		Player alice = op("alice");
		server.op("carol");
		// Operators who never joined are listed too: carol is counted although offline, shown in
		// §c, while alice online is in §4.
		assertEquals("[alice] §8Ops §8(§d2§8): §4alice§f, §ccarol\n", run(alice, "ops"));
	}

	@Test
	void disableAndEnablePlugin() {
		assertEquals("[console] §6[Other v1.0]§a Successfully Disabled!\n", run(console, "disable Other"));
		assertFalse(plugin("Other").isEnabled());
		assertEquals("[console] §6[Other v1.0]§a Successfully Enabled!\n", run(console, "enable Other"));
		assertTrue(plugin("Other").isEnabled());
	}

	@Test
	void deletePlugin() {
		Player alice = op("alice");
		assertTrue(run(alice, "delete ServerControl").contains("§aType /delete confirm to delete §6ServerControl"));
		assertTrue(run(alice, "delete Other").contains("§aType /delete confirm to delete §6Other"));
		assertTrue(run(console, "delete Other").contains("[console] §aType /delete confirm to delete §6Other"));
		assertTrue(plugin("Other").isEnabled());
		// Only Other, the plugin named last before confirm, is deleted, and ServerControl stays
		// enabled.
		assertTrue(run(alice, "delete confirm").contains("[alice] §6[Other]§a Deleted successfully!"));
		assertFalse(plugin("Other").isEnabled());
		assertTrue(plugin("ServerControl").isEnabled());
		run(console, "enable Other");
		// After Other is enabled again, a confirm from the console deletes it too and leaves it
		// disabled.
		assertTrue(run(console, "delete confirm").contains("[console] §6[Other]§a Deleted successfully!"));
		assertFalse(plugin("Other").isEnabled());
	}

	@Test
	void reload() {
		Player alice = op("alice");
		// screload disables and enables only the named plugin, so both log lines come before its
		// reply.
		assertTrue(run(alice, "screload ServerControl").matches("(?s).*Disabled version.*Enabled version.*§6\\[ServerControl\\]§a Reloaded\\.\n"));
		assertTrue(run(alice, "rel").matches("(?s).*Disabled version.*Enabled version.*§aReload complete\\.\n"));
		join("bob");
		// The join is handled once after two reloads: split gives two pieces when the text occurs
		// once.
		assertEquals(2, output().split("for the first time").length);
	}

	@Test
	void chat() {
		Player alice = join("alice");
		Player bob = join("bob");
		// Clears the join messages so that the next read holds only the chat.
		output();
		server.chat(alice, "hi &cthere");
		assertTrue(output().contains("[bob] <alice> hi §cthere"));
		server.chat(bob, "!rules");
		// "!rules" is answered to the sender alone, and the chat line itself is cancelled, since
		// nothing else is printed.
		assertEquals("[bob] §e1. Be kind to other players.\n[bob] §e2. Do not grief.\n", output());
	}

	@Test
	void joinMessages() {
		join("alice");
		output();
		join("bob");
		String out = output();
		assertTrue(out.contains("[alice] §ebob joined §6Minecraft Server for the first time!"));
		assertTrue(out.contains("[bob] §aWelcome to the server!"));
		// The newcomer gets the motd instead of the announcement, and the default join text is
		// never sent.
		assertFalse(out.contains("[bob] §ebob joined"));
		assertFalse(out.contains("joined the game"));
	}

	@Test
	void death() {
		Player bob = join("bob");
		bob.setHealth(3);
		output();
		server.getPluginManager().callEvent(new PlayerDeathEvent(bob));
		assertEquals(20, bob.getHealth());
		assertTrue(bob.isFlying());
		// On death the plugin heals bob to 20, sets him flying and bans him, so his next join is
		// refused.
		assertTrue(output().contains("[bob] kicked: §cYou died and are banned!"));
		assertNull(join("bob"));
	}

	@Test
	void quit() {
		join("alice");
		Player bob = join("bob");
		output();
		server.quit(bob);
		// bob is already out of the online list when the event fires, so only alice and the
		// console receive the message.
		assertEquals("[alice] §ebob left §6Minecraft Server\n[console] §ebob left §6Minecraft Server\n", output());
	}
}
