/*
 * Checks the economy, the placeholders, the high score lists and the protection events by feeding
 * script lines through run. The results are judged from the returned text, where each line is
 * prefixed with the bracketed player name, and from highscores.yml and the other saved files. The
 * constants set up shared input: PAPI asks for all placeholders in one line, and SHOP builds an
 * item shop with display armour stands in the main world. Tests that change config.yml stop the
 * runner, edit the file as text and restart so the change is read.
 */
package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Economy, placeholders, high scores and the protection listeners, run from the console.
 */
class EconomyTest extends StandinTest
{
	/**
	 * The answers come back joined by | in this order: wave, info, balance, gamemode, wave top 1,
	 * wave top 2 of default, wave top 1 of the unknown gamemode foo, kill top 1 and kill top 11.
	 * Rank 11 comes back exactly as typed.
	 */
	private static final String PAPI = "papi Alice %chunkdefence_wave%|%chunkdefence_info%|%chunkdefence_balance%|%chunkdefence_gamemode%"
			+ "|%chunkdefence_wavetop_1%|%chunkdefence_wavetop_default_2%|%chunkdefence_wavetop_foo_1%|%chunkdefence_killtop_1%|%chunkdefence_killtop_11%";
	/** An item shop in world next to its spawn: its display stands are armour stands. */
	private static final String[] SHOP = {"join Op op", "setblock world 3 65 0 STONE", "Op look 0 64 0 -90 0", "Op /shop add", "Op click 0",
			"Op cursor DIRT", "Op click 10", "Op click 27"};
	/**
	 * Alice's id as highscores.yml lists it among the members.
	 */
	private static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";

	/**
	 * Plain text replacement on the whole file, so the from string has to match the file's text
	 * exactly.
	 */
	private void edit(String file, String from, String to) throws Exception
	{
		write(file, read(file).replace(from, to));
	}

	@Test
	void placeholdersWithoutAnArena() throws Exception
	{
		start();
		String out = run("join Alice", PAPI);
		// With no structure loaded, even default is an unknown gamemode for the wave tops, and
		// kill top 1 is empty.
		assertTrue(out.contains("[Alice] No wave|No arena|0.0|None|&4Unknown gamemode &fdefault|&4Unknown gamemode &fdefault"
				+ "|&4Unknown gamemode &ffoo|1. ---|%chunkdefence_killtop_11%"), out);
	}

	@Test
	void placeholdersAndHighScoreAfterAWonWaveAndARestart() throws Exception
	{
		start("default");
		String out = run("join Alice", "Alice /arena start default", PAPI);
		// A fresh arena: wave 1, the countdown forced to 3, and Alice alone leads the default wave
		// list with 0.
		assertTrue(out.contains("[Alice] 1|Next wave in 3s|0.0|default|1. Alice (0)|2. ---|&4Unknown gamemode &ffoo|1. ---|"), out);
		out = run("tick 80", PAPI);
		// After 80 ticks the wave runs with one mob left.
		assertTrue(out.contains("[Alice] 1|1 mobs left|0.0|default|"), out);
		// A player new to the server is in the kill ranking from the first kill on
		out = run("Alice kill", "tick 80", PAPI);
		// Killing that mob ends the wave. The result is wave 2, a 60 second countdown, a balance
		// of 12.0, and Alice first with 1 in both lists.
		assertTrue(out.contains("[Alice] 2|Next wave in 60s|12.0|default|1. Alice (1)|2. ---|&4Unknown gamemode &ffoo|1. Alice (1)|"), out);
		assertTrue(read("highscores.yml").contains("wave: 1\n      members:\n      - " + ALICE), read("highscores.yml"));

		restart();
		out = run("join Alice", PAPI, "Alice /arena top");
		// After the restart every placeholder reads the same, and the top menu opens on kills.
		assertTrue(out.contains("[Alice] 2|Next wave in 60s|12.0|default|1. Alice (1)|2. ---|&4Unknown gamemode &ffoo|1. Alice (1)|"), out);
		assertTrue(out.contains("[Alice]   4: PLAYER_HEAD &6#1 &fAlice | &6Kills: &f1 |"), out);
		// Two clicks on slot 49 take the top menu from the kill view to the wave view.
		out = run("Alice click 49", "Alice click 49");
		assertTrue(out.contains("[Alice]   4: PLAYER_HEAD &6#1 &fAlice | &6Team: &fAlice | &6Wave: &f1"), out);
	}

	@Test
	void highScoreFollowsTheTeam() throws Exception
	{
		start("default");
		run("join Alice", "join Bob", "perm Alice chunkdefence.max_players.2", "Alice /arena start default");
		run(WIN);
		String out = run("Alice /arena invite Bob", "Bob /arena invite accept Alice", "papi Bob %chunkdefence_wavetop_1%|%chunkdefence_wavetop_2%");
		// Once Bob joins, the team's entry lists both names.
		assertTrue(out.contains("[Bob] 1. Alice, Bob (1)|2. ---"), out);
		out = run(WIN);
		// The next win raises the team's entry to wave 2 with both members.
		assertTrue(read("highscores.yml").contains("wave: 2\n      members:\n      - " + ALICE + "\n      - faa5dca3"), read("highscores.yml"));

		// the team's arena is gone; Alice alone gets her own score and the team keeps Bob
		run("Bob /arena leave", "Bob click 1", "Alice /arena leave", "Alice click 1");
		// Both members have left, so Alice starts a new arena alone. Her wave 1 win becomes a
		// separate entry, while the team entry keeps wave 2 and both members.
		restart();
		run("join Alice", "Alice /arena start default");
		run(WIN);
		assertTrue(read("highscores.yml").contains("wave: 2\n      members:\n      - " + ALICE + "\n      - faa5dca3"), read("highscores.yml"));
		assertTrue(read("highscores.yml").contains("wave: 1\n      members:\n      - " + ALICE + "\n"), read("highscores.yml"));
	}

	@Test
	void balanceWithVault() throws Exception
	{
		structure("default");
		start(true);
		run("join Alice", "Alice /arena start default");
		run(WIN);
		String out = run("papi Alice %chunkdefence_balance%", "Alice /arena leave", "Alice click 1", "papi Alice %chunkdefence_balance%|%chunkdefence_info%");
		// The 12.0 earned from the won wave shows up, and after leaving the balance reads 0.0 and
		// she has no arena.
		assertTrue(out.contains("[Alice] 12.0\n"), out);
		assertTrue(out.contains("[Alice] 0.0|No arena"), out);
		// The provider holds the balance; the plug-in's own file is not written.
		assertFalse(file("economy.yml").exists());
	}

	@Test
	void protectionInAllWorlds() throws Exception
	{
		start("default");
		run(SHOP);
		String out = run("join Alice", "Alice hurt", "Alice hunger", "Alice hold DIRT", "Alice drop", "Alice hold MILK_BUCKET", "Alice eat",
				"Alice armorstand");
		// protect-all-worlds is on here, so in the main world damage, hunger, drops and armour
		// stand handling are cancelled. Drinking milk goes through and empties the slot.
		assertTrue(out.contains("[Alice] EntityDamageEvent cancelled"), out);
		assertTrue(out.contains("[Alice] FoodLevelChangeEvent cancelled"), out);
		assertTrue(out.contains("[Alice] PlayerDropItemEvent cancelled"), out);
		assertTrue(out.contains("[Alice] PlayerItemConsumeEvent not cancelled\n[Alice] inventory Inventory changed:\n[Alice]   0: empty"), out);
		assertTrue(out.contains("[Alice] PlayerArmorStandManipulateEvent cancelled"), out);
		out = run("perm Alice chunkdefence.bypass.build", "Alice armorstand");
		// The build bypass lets her handle the armour stand.
		assertTrue(out.contains("[Alice] PlayerArmorStandManipulateEvent not cancelled"), out);

		// Between waves: no damage, and the border may be crossed both ways.
		out = run("Alice /arena start default", "Alice hurt", "Alice tp 0 64 0 world", "Alice tp 508 61 8 arenaWorld");
		// Between waves she is kept from harm and may cross between the main world and arenaWorld,
		// and coming back greets her.
		assertTrue(out.contains("[Alice] EntityDamageEvent cancelled"), out);
		assertTrue(out.endsWith("[Alice] PlayerTeleportEvent not cancelled\n[Alice] &aWelcome to your arena!\n[Alice] PlayerTeleportEvent not cancelled\n"), out);

		// During a wave: damage and hunger, and only the teleport bypass leaves the arena.
		out = run("tick 80", "Alice hurt", "Alice hunger", "Alice tp 0 64 0 world");
		// After 80 ticks a wave runs: damage and hunger go through, and leaving is refused.
		assertTrue(out.contains("[Alice] EntityDamageEvent not cancelled"), out);
		assertTrue(out.contains("[Alice] FoodLevelChangeEvent not cancelled"), out);
		assertTrue(out.endsWith("[Alice] &cYou can not leave the arena during a wave.\n[Alice] PlayerTeleportEvent cancelled\n"), out);
		out = run("perm Alice chunkdefence.bypass.teleport", "Alice tp 0 64 0 world");
		// The teleport bypass lets her out without the wave message.
		assertTrue(out.endsWith("] PlayerTeleportEvent not cancelled\n") && !out.contains("during a wave"), out);
	}

	@Test
	void protectionOnlyInArenasWhenProtectAllWorldsIsOff() throws Exception
	{
		start("default");
		runner.stop();
		// With protect-all-worlds and teleport-on-join off, the main world is unprotected, and
		// drinking milk leaves a BUCKET.
		edit("config.yml", "protect-all-worlds: true", "protect-all-worlds: false");
		edit("config.yml", "teleport-on-join: true", "teleport-on-join: false");
		restart();
		run(SHOP);
		String out = run("join Alice", "perm Alice chunkdefence.admin.traps", "Alice hurt", "Alice hunger", "Alice hold DIRT", "Alice drop",
				"Alice hold MILK_BUCKET", "Alice eat", "Alice armorstand");
		assertTrue(out.contains("[Alice] EntityDamageEvent not cancelled"), out);
		assertTrue(out.contains("[Alice] FoodLevelChangeEvent not cancelled"), out);
		assertTrue(out.contains("[Alice] PlayerDropItemEvent not cancelled"), out);
		assertTrue(out.contains("[Alice]   0: BUCKET"), out);
		assertTrue(out.contains("[Alice] PlayerArmorStandManipulateEvent not cancelled"), out);

		// The arena world stays protected: drops, milk, trap items and the trap's stand.
		out = run("Alice /arena start default", "Alice hurt", "Alice hunger", "Alice hold DIRT", "Alice drop", "Alice hold MILK_BUCKET", "Alice eat",
				"Alice /cd traps", "Alice click 0", "Alice hold cursor", "Alice eat", "Alice use 505 60 5", "Alice armorstand");
		// In arenaWorld everything is protected again. The trap item from /cd traps can't be
		// eaten, and once it is placed at 505 60 5 its stand can't be handled.
		assertTrue(out.contains("[Alice] EntityDamageEvent cancelled"), out);
		assertTrue(out.contains("[Alice] FoodLevelChangeEvent cancelled"), out);
		assertTrue(out.contains("[Alice] PlayerDropItemEvent cancelled"), out);
		assertTrue(out.contains("[Alice] PlayerItemConsumeEvent not cancelled\n[Alice] inventory Inventory changed:\n[Alice]   0: empty"), out);
		assertTrue(out.contains("[Alice] PlayerItemConsumeEvent cancelled"), out);
		assertTrue(out.contains("[Alice] PlayerArmorStandManipulateEvent cancelled"), out);

		// A member back outside the arena world has an arena without a wave controller: still protected.
		out = run("Alice /spawn", "quit Alice", "join Alice", "Alice hurt", "Alice hunger");
		// Back in the main world after /spawn and a rejoin, she is still a member of an arena, so
		// damage and hunger stay cancelled.
		assertTrue(out.contains("[Alice] EntityDamageEvent cancelled\n[Alice] FoodLevelChangeEvent cancelled"), out);
	}

	@Test
	void teleportOnJoinAndRespawn() throws Exception
	{
		start();
		runner.stop();
		edit("shops.yml", "spawn-location: world 0 64 0", "spawn-location: world 5 64 5");
		edit("config.yml", "default-gamemode: SURVIVAL", "default-gamemode: ADVENTURE");
		restart();
		String out = run("join Alice", "join Bob op", "state Alice", "state Bob");
		assertTrue(out.contains("[Alice] &aWelcome to ChunkDefence!"), out);
		// With the spawn moved to 5 64 5 and the default gamemode set to ADVENTURE, joining sends
		// both players there. Bob, an op, stays in SURVIVAL.
		assertTrue(out.contains("[Alice] at 5.0 64.0 5.0 0.0 0.0 in world, health 20.0, ADVENTURE"), out);
		assertTrue(out.contains("[Bob] at 5.0 64.0 5.0 0.0 0.0 in world, health 20.0, SURVIVAL"), out);
		out = run("Alice tp 9 64 9", "Alice die", "state Alice");
		// Dying brings her back to the spawn.
		assertTrue(out.contains("[Alice] at 5.0 64.0 5.0"), out);

		runner.stop();
		edit("config.yml", "teleport-on-join: true", "teleport-on-join: false");
		restart();
		// With teleport-on-join off, Carol gets no welcome, and neither joining nor dying sends
		// her to 5 64 5.
		out = run("join Carol", "state Carol", "Carol tp 9 64 9", "Carol die", "state Carol");
		assertFalse(out.contains("Welcome"), out);
		assertTrue(out.contains("[Carol] at 0.0 64.0 0.0 0.0 0.0 in world, health 20.0, SURVIVAL"), out);
		assertFalse(out.contains("at 5.0"), out);
	}
}
