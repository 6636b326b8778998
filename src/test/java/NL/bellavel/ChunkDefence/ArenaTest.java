/*
 * Drives the arena commands through script lines and checks three things: the text that run
 * returns, the blocks in arenaWorld and the saved arenas.yml. In that text each message is a line
 * prefixed by the bracketed name of the player who got it, so the asserts search it with contains
 * or endsWith. Calling start with a structure name makes that schematic available, while plain
 * start leaves /arena start default with nothing to build. Tests that call restart check what
 * survives a reload of the files.
 */
package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class ArenaTest extends StandinTest
{
	/**
	 * Reads a block type in arenaWorld, where the plots are built; the first arena's origin is at
	 * x 500 and the next one's at x 1000.
	 */
	private Material block(int x, int y, int z)
	{
		return runner.getServer().getWorld("arenaWorld").getBlockAt(x, y, z).getType();
	}

	@Test
	void startDefaultBuildsArenaAndStartsCountdown() throws Exception
	{
		start("default");
		String out = run("join Alice", "Alice /arena start default", "state Alice", "tick 60");
		// The default structure has stone at the origin and obsidian three blocks in on X and Z,
		// so 500 60 0 and 503 60 3.
		assertEquals(Material.STONE, block(500, 60, 0));
		assertEquals(Material.OBSIDIAN, block(503, 60, 3));
		// The arena spawn is 8.5 past the origin on X and Z and one block up: 500 + 8.5 = 508.5,
		// 60 + 1 = 61.
		assertTrue(out.contains("[Alice] at 508.5 61.0 8.5 0.0 0.0 in arenaWorld"), out);
		// Without the bypass the countdown starts on joining, and the start forces it down to 3.
		assertTrue(out.contains("[Alice] &aThe wave has been forced to start."), out);
		// The countdown forced down to 3 has reached 2 within the 60 ticks.
		assertTrue(out.contains("[Alice] &eThe next wave starts in &f2 &eseconds."), out);

		// Bob's arena takes the second plot at x 1000. With the direct-start bypass his start
		// forces nothing, so the 60 second countdown runs and stands at 59 after 20 ticks.
		out = run("join Bob", "perm Bob chunkdefence.bypass.directstart", "Bob /arena start default", "tick 20");
		assertEquals(Material.OBSIDIAN, block(1003, 60, 3));
		assertFalse(out.contains("[Bob] &aThe wave has been forced to start."), out);
		assertTrue(out.contains("[Bob] bossbar &eNext wave in &f59 &eseconds"), out);
	}

	@Test
	void startWithoutStructureAnswersNotFound() throws Exception
	{
		start();
		String out = run("join Alice", "Alice /arena start default");
		assertTrue(out.contains("[Alice] &cThis schematic does not exist."), out);
		// A failed start writes no members entry, so no arena is left behind.
		assertFalse(read("arenas.yml").contains("members"));
	}

	@Test
	void startOpensSelectorOrForcesWave() throws Exception
	{
		start("default");
		// With no argument an op gets the gamemode selector inventory, and an unknown name is
		// refused.
		String out = run("join Alice op", "Alice /arena start", "Alice /arena start nosuch");
		assertTrue(out.contains("[Alice] inventory &2Choose a gamemode:"), out);
		assertTrue(out.contains("[Alice] &cThis gamemode does not exist."), out);
		// The gamemode typed in another case is the configured one
		out = run("Alice /arena start HARD", "Alice /arena start", "Alice /arena start");
		// HARD is saved in lower case as the gamemode.
		assertTrue(read("arenas.yml").contains("gamemode: hard"), read("arenas.yml"));
		// Once she has an arena, the first plain start forces the wave and the second is refused.
		assertTrue(out.contains("[Alice] &aThe wave has been forced to start."), out);
		assertTrue(out.contains("[Alice] &cThe wave has already been forced."), out);
	}

	@Test
	void tpSendsToArenaSpawn() throws Exception
	{
		start("default");
		// She goes to the main world first, so the spawn position in the state line can only come
		// from /arena tp.
		String out = run("join Alice", "Alice /arena start default", "Alice tp 5 64 5 world", "Alice /arena tp", "state Alice");
		assertTrue(out.contains("[Alice] at 508.5 61.0 8.5 0.0 0.0 in arenaWorld"), out);
	}

	@Test
	void leaveConfirmedRemovesLastMembersArena() throws Exception
	{
		start("default");
		// The first leave finds no arena. After a start, leave opens a confirm inventory and click
		// 1 confirms it.
		String out = run("join Alice", "Alice /arena leave", "Alice /arena start default", "Alice /arena leave", "Alice click 1", "state Alice");
		assertTrue(out.contains("[Alice] &cYou do not have an arena. Start one with &f/arena start&c."), out);
		assertTrue(out.contains("[Alice] inventory &4Leave your arena?:"), out);
		assertTrue(out.contains("[Alice] at 0.0 64.0 0.0"), out);
		// Leaving as the last member clears the plot, removes the arena from arenas.yml and sends
		// her to 0 64 0.
		assertEquals(Material.AIR, block(503, 60, 3));
		assertFalse(read("arenas.yml").contains("members"));

		out = run("Alice /arena start default");
		assertEquals(Material.OBSIDIAN, block(503, 60, 3));
		// A new start reuses the freed plot at 500 60 0.
		assertTrue(read("arenas.yml").contains("location: 500.0 60.0 0.0"));
		assertTrue(out.contains("[Alice] &aWelcome to your arena!"), out);
	}

	@Test
	void inviteAndAccept() throws Exception
	{
		start("default");
		// max_players.2 lets Alice's arena hold two: Bob fits, and Carl, who is also invited, is
		// refused when he accepts.
		String out = run("join Alice", "join Bob", "join Carl", "perm Alice chunkdefence.max_players.2", "Alice /arena start default",
				"Alice /arena invite Bob", "Alice /arena invite Carl", "Bob /arena invite accept Alice", "state Bob", "Carl /arena invite accept Alice");
		assertTrue(out.contains("[Bob] &fAlice &ainvited you to their arena. Accept with &f/arena invite accept Alice&a."), out);
		assertTrue(out.contains("[Alice] &aYou invited &fBob&a."), out);
		assertTrue(out.contains("[Alice] &aBob &eis now a member of the arena."), out);
		assertTrue(out.contains("[Bob] &aYou joined the arena."), out);
		assertTrue(out.contains("[Bob] at 508.5 61.0 8.5 0.0 0.0 in arenaWorld"), out);
		// a third member would pass max_players.2
		assertTrue(out.contains("[Carl] &cThe arena has reached its maximum amount of players."), out);
	}

	@Test
	void inviteRefusals() throws Exception
	{
		start("default");
		// The first invite to Bob fails because Alice has no arena yet. Dave never joined, and
		// once she has an arena she alone already fills its limit, so every later invite is
		// refused.
		String out = run("join Alice", "join Bob", "join Carl", "Alice /arena invite Bob", "Alice /arena start default",
				"Alice /arena invite Dave", "Alice /arena invite Alice", "Alice /arena invite Bob");
		assertTrue(out.contains("[Alice] &cYou need an arena to invite players."), out);
		assertTrue(out.contains("[Alice] &cThis player is not online."), out);
		assertTrue(out.contains("[Alice] &cYou can not do this to yourself."), out);
		assertTrue(out.contains("[Alice] &cThe arena has reached its maximum amount of players."), out);

		// Bob's only invite failed, so accepting Alice finds none. Carl is online but has no
		// arena.
		out = run("Bob /arena invite accept Alice", "Bob /arena invite accept Bob", "Bob /arena invite accept Dave", "Bob /arena invite accept Carl");
		assertTrue(out.contains("[Bob] &cYou have no invite from this player."), out);
		assertTrue(out.contains("[Bob] &cYou can not do this to yourself."), out);
		assertTrue(out.contains("[Bob] &cThis player is not online."), out);
		assertTrue(out.contains("[Bob] &cThis player does not have an arena."), out);
	}

	@Test
	void infoShowsWaveOfOthers() throws Exception
	{
		start("default");
		// With admin.info, Bob reads Alice's wave and forced countdown; asked about himself, he
		// gets the no-arena message.
		String out = run("join Alice", "join Bob", "perm Bob chunkdefence.admin.info", "Alice /arena start default",
				"Bob /arena info Alice", "Bob /arena info Bob");
		assertTrue(out.contains("[Bob] &6Wave: &f1"), out);
		assertTrue(out.contains("[Bob] Next wave in 3s"), out);
		assertTrue(out.contains("[Bob] &cYou do not have an arena. Start one with &f/arena start&c."), out);
	}

	@Test
	void spawnAndShopFollowShopsYml() throws Exception
	{
		// A spawn-location of 'null' leaves the spawn unset, while the shop points at world 5 64
		// 5.
		write("shops.yml", "spawn-location: 'null'\nshop-location: world 5 64 5\n");
		start("default");
		String out = run("join Alice", "Alice /spawn", "Alice /shop", "state Alice");
		assertTrue(out.contains("[Alice] &cThe spawn location has not been set."), out);
		assertTrue(out.contains("[Alice] &aWelcome to the shop!"), out);
		assertTrue(out.contains("[Alice] at 5.0 64.0 5.0"), out);
		// After 100 ticks the wave is running, and /shop is refused.
		out = run("Alice /arena start default", "tick 100", "Alice /shop");
		assertTrue(out.contains("[Alice] &cYou can not go to the shop during a wave."), out);

		write("shops.yml", "shop-location: 'null'\n");
		// Unsetting the shop location and reloading leaves /shop nowhere to send Bob.
		restart();
		out = run("join Bob", "Bob /shop");
		assertTrue(out.contains("[Bob] &cThe shop location has not been set."), out);
	}

	@Test
	void quitAndRejoinKeepsMember() throws Exception
	{
		start("default");
		// Alice opens the leave confirmation and quits without confirming. Her inventory closes
		// and she stays a member, so Bob hears she left and, when she joins again, that she
		// joined.
		String out = run("join Alice", "join Bob", "perm Alice chunkdefence.max_players.2", "Alice /arena start default",
				"Alice /arena invite Bob", "Bob /arena invite accept Alice", "Alice /arena leave", "quit Alice");
		assertTrue(out.contains("[Bob] &cAlice &eleft the arena."), out);
		assertTrue(out.contains("[Alice] inventory closed"), out);
		out = run("join Alice");
		assertTrue(out.contains("[Bob] &aAlice &ejoined the arena."), out);
		assertTrue(out.contains("[Alice] &aWelcome back!"), out);
	}

	@Test
	void restartKeepsArenasMembersAndWaves() throws Exception
	{
		start("default");
		run("join Alice op", "join Bob", "Alice /arena start default", "Alice /arena invite Bob", "Bob /arena invite accept Alice");
		// After WIN and a restart, the arena is on wave 2, Bob is still a member and the structure
		// still stands.
		run(WIN);
		restart();
		String out = run("join Alice op", "join Bob", "Alice /arena info Alice");
		assertTrue(out.contains("[Alice] &6Wave: &f2"), out);
		assertTrue(out.contains("[Alice] &aBob &ejoined the arena."), out);
		assertEquals(Material.OBSIDIAN, block(503, 60, 3));
	}

	@Test
	void loadFinishesDeletionAndSkipsBrokenArenas() throws Exception
	{
		// Arena 1 is flagged as in deletion and arena 2 has no location. Loading finishes the
		// deletion and drops the flag, and the output of restart reports arena 2 as skipped.
		write("arenas.yml", "arena:\n  '1':\n    location: 500.0 60.0 0.0\n    is-in-deletion: true\n  '2':\n    gamemode: default\n");
		start("default");
		assertFalse(read("arenas.yml").contains("is-in-deletion"));
		assertTrue(restart().contains("Unable to load arena '2': Location is null"));
	}

	@Test
	void arenaShopSwapsWithFreeArena() throws Exception
	{
		// A second structure, big, is sold by a free shop block. Using it and confirming moves
		// Alice's arena 1 to the free plot at 1000 60 0 with the big schematic and adds big to her
		// bought arenas. The plot at 500 60 0 is kept as arena 2 with the default schematic.
		structure("big");
		write("shops.yml", "shop:\n  a:\n    location: world 5 64 5\n    cost: 0\n    arena: big\n");
		start("default");
		String out = run("join Alice op", "tick 60", "Alice /arena start default", "Alice tp 5 65 3 world", "Alice use 5 64 5", "Alice click 1");
		assertTrue(out.contains("[Alice] &eThe arena is being changed."), out);
		String arenas = read("arenas.yml");
		assertTrue(arenas.contains("'1':\n    location: 1000.0 60.0 0.0\n    gamemode: default\n    schematic: big"), arenas);
		assertTrue(arenas.contains("bought-arenas:\n    - default\n    - big"), arenas);
		assertTrue(arenas.contains("'2':\n    location: 500.0 60.0 0.0\n    schematic: default"), arenas);
	}
}
