/*
 * Checks the refusals, bounds, error messages and settings switches behind the plugin's commands
 * and listeners, on the same test server as the job tests. Most tests loop over command lines and
 * compare each full reply, passing the line as the assertion message so that a failing case names
 * itself. Afterwards they check that the refused commands changed nothing. The settings tests
 * change the plugin's live configuration through config() before the player joins or the event
 * fires.
 */
package com.mirilor.sc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends ServerTest {

	/**
	 * Values set here act at once, without saving or reloading.
	 */
	FileConfiguration config() {
		return plugin("ServerControl").getConfig();
	}

	@Test
	void nonOperatorsAreRefused() {
		Player bob = join("bob");
		// bob is no op, so each line, even one with missing arguments or an unknown name, gets the
		// single no-permission line and nothing else.
		String[] lines = {"motd broadcast", "motd set ingame x", "motd set admin x", "motd set server x", "server",
				"nick Bobby", "nick alice Bobby", "sethealth bob 5", "sethunger bob 5", "setsat bob 5", "setexhaustion bob 1",
				"setallowflight bob true", "setflying bob true", "setdisp x", "nametag x", "ping", "gm c", "kick bob",
				"ban bob", "ops", "disable Other", "enable Other", "delete Other", "screload"};
		for (String line : lines) {
			assertEquals("[bob] " + NO_PERMISSION + "\n", run(bob, line), line);
		}
		assertEquals(20, bob.getHealth());
		assertTrue(bob.isOnline());
		assertTrue(plugin("Other").isEnabled());
	}

	@Test
	void statCommandsCheckTheirArguments() {
		Player alice = op("alice");
		// Valid ranges are 1 to 20 for health, 0 to 20 for hunger and saturation, and 0.0 to 4.0
		// for exhaustion; a decimal such as 1.5 is refused for setsat.
		String[][] cases = {
				{"sethealth alice 0", "Integer must be between 1 and 20!"},
				{"sethealth alice x", "Expected integer, but returned: x"},
				{"sethealth alice", "Too few arguments!"},
				{"sethealth zed 5", " player §6zed§c not found!"},
				{"sethunger alice 21", "Integer must be between 0 and 20!"},
				{"sethunger alice x", "Expected integer, but returned: x"},
				{"sethunger alice", "Too few arguments!"},
				{"sethunger zed 5", " player §6zed§c not found!"},
				{"setsat alice -1", "Integer must be between 0 and 20!"},
				{"setsat alice 1.5", "Expected integer, but returned: 1.5"},
				{"setsat alice", "Too few arguments!"},
				{"setsat zed 5", " player §6zed§c not found!"},
				{"setexhaustion alice 4.5", "Integer must be between 0.0 and 4.0!"},
				{"setexhaustion alice x", "Expected integer, but returned: x"},
				{"setexhaustion alice", "Too few arguments!"},
				{"setexhaustion zed 1", " player §6zed§c not found!"}};
		for (String[] c : cases) {
			assertEquals("[alice] §c" + c[1] + "\n", run(alice, c[0]), c[0]);
		}
		// None of the refused calls changed the starting values: 20, 20, 5 and 0.
		assertEquals(20, alice.getHealth());
		assertEquals(20, alice.getFoodLevel());
		assertEquals(5f, alice.getSaturation());
		assertEquals(0f, alice.getExhaustion());
	}

	@Test
	void nicknameLengthBounds() {
		Player alice = op("alice");
		// Bounds are inclusive: 3 and 16 characters pass, while 2 and 17 are refused, whether for
		// the sender or for a named player.
		String refused = "[alice] §cNickname must be between §63§c and §616§c charactors!\n";
		assertEquals(refused, run(alice, "nick ab"));
		assertEquals("alice", alice.getDisplayName());
		run(alice, "nick abc");
		assertEquals("~abc§r", alice.getDisplayName());
		run(alice, "nick abcdefghijklmnop");
		assertEquals("~abcdefghijklmnop§r", alice.getDisplayName());
		assertEquals(refused, run(alice, "nick abcdefghijklmnopq"));
		assertEquals(refused, run(alice, "nick alice ab"));
		// A refused nickname leaves the stored one, which the next join restores.
		assertEquals("abcdefghijklmnop", load("data.yml").getString("alice.name.nickname"));
		server.quit(alice);
		// Here the rejoined display name is the stored nickname plus §r, with no ~ prefix.
		assertEquals("abcdefghijklmnop§r", join("alice").getDisplayName());
	}

	@Test
	void unknownPlayersAndPlugins() {
		Player alice = op("alice");
		String[] lines = {"kick zed", "ban zed", "ping zed", "nick zed Zed", "setdisp zed Zed", "gm zed c",
				"setallowflight zed true", "setflying zed true"};
		for (String line : lines) {
			String out = run(alice, line);
			// Each command that takes a player name names zed in §6 between §c codes and reports
			// it as not found.
			assertTrue(out.contains("§6zed§c") && out.contains(" not found!"), line);
		}
		assertEquals("[alice] §cSpecified plugin §6Nope§c is not installed on this server!\n", run(alice, "disable Nope"));
		assertEquals("[alice] §cSpecified plugin §6Nope§c is not installed on this server!\n", run(alice, "enable Nope"));
		// The wording differs by command: disable and enable say not installed, delete says not
		// found and screload says not enabled.
		assertEquals("[alice] §cPlugin §6Nope§c was not found!\n", run(alice, "delete Nope"));
		assertEquals("[alice] §cPlugin §6Nope§c is not enabled!\n", run(alice, "screload Nope"));
	}

	@Test
	void pluginAndPlayerCommandsCheckStateAndUsage() {
		run(console, "disable Other");
		assertTrue(run(console, "disable Other").contains("§6Other v1.0§c is not enabled!"));
		assertTrue(run(console, "screload Other").contains("§6Other§c is not enabled!"));
		run(console, "enable Other");
		assertTrue(run(console, "enable Other").contains("§6Other v1.0§c is already enabled!"));
		// Zero arguments or too many both give the usage line.
		assertTrue(run(console, "disable").contains("Proper Usage: /disable <Plugin>"));
		assertTrue(run(console, "enable Other ServerControl").contains("Proper Usage: /enable <Plugin>"));
		assertTrue(run(console, "delete").contains("Proper Usage: /delete <plugin:confirm>"));
		assertTrue(run(console, "setdisp").contains("Proper Usage: /setdisp <name:player> <name>"));
		// kick and ban without a name ask for a player instead of showing usage.
		assertTrue(run(console, "kick").contains("Please specify a player!"));
		assertTrue(run(console, "ban").contains("Please specify a player!"));
		assertTrue(run(op("alice"), "gm x").contains("/gm <value> | Acceptable values"));
	}

	@Test
	void joinMessageDependsOnFirstJoinAndOperator() {
		join("bob");
		// alice joins and quits once, so her next join is not her first.
		server.quit(join("alice"));
		server.op("alice");
		output();
		server.join("alice", 42);
		String out = output();
		// As an op joining again, alice is announced with her ping and greeted as admin.
		assertTrue(out.contains("[bob] §ealice joined §6Minecraft Server (42 ms)"));
		assertTrue(out.contains("[alice] §aWelcome, admin!"));
		config().set("enable.motd.ingame", false);
		join("carol");
		// With the ingame motd off the server's default join text stays and reaches each online
		// player in joining order, carol included, and then the console.
		assertEquals("[bob] §ecarol joined the game.\n[alice] §ecarol joined the game.\n"
				+ "[carol] §ecarol joined the game.\n[console] §ecarol joined the game.\n", output());
	}

	@Test
	void deathFollowsItsSettings() {
		// With both death actions off the player is only kicked: health stays 3 and he can join
		// again.
		config().set("enable.on_death.spec", false);
		config().set("enable.on_death.ban", false);
		Player bob = join("bob");
		bob.setHealth(3);
		output();
		server.getPluginManager().callEvent(new PlayerDeathEvent(bob));
		assertTrue(output().contains("[bob] kicked: §cYou died!"));
		assertEquals(3, bob.getHealth());
		assertNotNull(join("bob"));
	}

	@Test
	void chatFollowsItsSettings() {
		config().set("chat.chat_colors", false);
		config().set("enable.rules.enable", false);
		Player bob = join("bob");
		output();
		server.chat(bob, "&chi");
		server.chat(bob, "!rules");
		// With colours and rules off, &c stays as typed and "!rules" is broadcast like any other
		// line.
		assertEquals("[bob] <bob> &chi\n[console] <bob> &chi\n[bob] <bob> !rules\n[console] <bob> !rules\n", output());
	}
}
