package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.junit.jupiter.api.Test;

class WaveTest extends StandinTest
{
	/**
	 * Alice starts an arena of that gamemode and forces the countdown: the first wave spawns.
	 */
	String wave(String gamemode) throws Exception
	{
		start("default");
		// After 60 ticks the 60-second countdown is still running; the second /arena start cuts it
		// short, and 80 ticks cover the short countdown down to the spawn.
		return run("join Alice op", "Alice /arena start " + gamemode, "tick 60", "Alice /arena start", "tick 80");
	}

	/**
	 * Survives the running wave and forces the next one.
	 */
	String nextWave()
	{
		// Killing the wave and waiting 100 ticks lets it count as survived; the forced start and
		// 120 ticks then bring the defined wave 2. Only the output of these steps is returned.
		return run("Alice kill", "tick 100", "Alice /arena start", "tick 120");
	}

	List<Entity> entities(EntityType type)
	{
		// A null type selects every Mob, which leaves out players, arrows and fireworks; any other
		// type matches that exact EntityType. Only arenaWorld is searched.
		return runner.getServer().getWorld("arenaWorld").getEntities().stream().filter(e -> type == null ? e instanceof Mob : e.getType() == type).toList();
	}

	/**
	 * Writes the data folder's config.yml before the start, with one value replaced.
	 */
	void config(String from, String to) throws Exception
	{
		// Every occurrence of from in the bundled config is replaced as plain text; if from does
		// not occur, the file is written unchanged and the test runs with the defaults.
		write("config.yml", new String(getClass().getResourceAsStream("/config.yml").readAllBytes()).replace(from, to));
	}

	@Test
	void countdownEndsWithTheWaveOnTheSpawnBlocks() throws Exception
	{
		start("default");
		String out = run("join Alice op", "Alice /arena start default", "tick 60");
		assertTrue(out.contains("[Alice] &eSkip the timer with &f/arena start&e."), out);
		// After 60 ticks, 57 of the 60 seconds are left, and 57 / 60 gives 95%.
		assertTrue(out.contains("[Alice] bossbar &eNext wave in &f57 &eseconds (95%)"), out);
		out = run("Alice /arena start", "tick 80");
		assertTrue(out.contains("[Alice] &eThe next wave starts in &f2 &eseconds."), out);
		assertTrue(out.contains("[Alice] &eThe next wave starts in &f1 &esecond."), out);
		assertTrue(out.contains("[Alice] &cThe wave is starting!"), out);
		assertTrue(out.contains("[Alice] bossbar &cWave 1 (100%)"), out);
		// Checked first so that the loop below cannot pass just because there are no mobs.
		assertFalse(entities(null).isEmpty());
		for (Entity mob : entities(null))
		{
			Location at = mob.getLocation();
			String xyz = at.getX() + " " + at.getY() + " " + at.getZ();
			// Mobs stand on block centres (x.5, z.5) of one of the two spawn blocks.
			assertTrue(Set.of("503.5 61.0 3.5", "512.5 61.0 12.5").contains(xyz), xyz);
		}
	}

	@Test
	void killPaysTheMobsCoinsAndCountsIt() throws Exception
	{
		wave("default");
		String out = run("Alice kill", "tick 20", "papi Alice %chunkdefence_balance% %chunkdefence_info%");
		assertTrue(out.contains("[Alice] &a+2 coins &7for killing Skeleton"), out);
		// The placeholders answer in order: a balance of 2.0 from the one skeleton, then zero mobs
		// left.
		assertTrue(out.contains("[Alice] 2.0 0 mobs left"), out);
	}

	@Test
	void survivedWavePaysOnceRaisesDifficultyAndCountsDownAgain() throws Exception
	{
		wave("default");
		String out = run("Alice kill", "tick 100", "papi Alice %chunkdefence_balance% %chunkdefence_wave% %chunkdefence_info%");
		assertTrue(out.contains("[Alice] &aWave survived! You reached wave &f2"), out);
		assertTrue(out.contains("[Alice] &eThe next wave starts in &f60 &eseconds."), out);
		assertTrue(out.contains("[Alice] bossbar &aWave finished! (0%)"), out);
		// 2 for the skeleton and coins-succeed 10 once
		assertTrue(out.contains("[Alice] 12.0 2 Next wave in 60s"), out);
		assertTrue(read("arenas.yml").contains("difficulty: 105"), read("arenas.yml"));
		assertTrue(read("highscores.yml").contains("wave: 1"), read("highscores.yml"));
		out = run("tick 60");
		// 59 of 60 seconds is 98.3%, shown as 98%.
		assertTrue(out.contains("[Alice] bossbar &eNext wave in &f59 &eseconds (98%)"), out);
		// two fireworks around the player and ten around the arena's spawn
		assertEquals(12, entities(EntityType.FIREWORK).size());
	}

	@Test
	void definedWaveSpawnsExactlyItsMobsAndCountsEachDeathOnce() throws Exception
	{
		wave("default");
		nextWave();
		// Wave 2 comes from its definition, so the counts are exact: 3 + 3 + 1 = 7 mobs and
		// nothing more.
		assertEquals(3, entities(EntityType.ZOMBIE).size());
		assertEquals(3, entities(EntityType.SKELETON).size());
		assertEquals(1, entities(EntityType.CREEPER).size());
		assertEquals(7, entities(null).size());
		// Killing one mob must leave exactly 6, so its death is counted once.
		String out = run("Alice kill 1", "tick 100", "state Alice", "papi Alice %chunkdefence_info%");
		// The progress is the share of mobs left: 6 / 7 = 0.857….
		assertTrue(out.contains("[Alice] boss bar: &cWave 2 0.8571428571428571"), out);
		assertTrue(out.contains("[Alice] 6 mobs left"), out);
	}

	@Test
	void waveInfoShowsTheGeneratedAndTheDefinedWave() throws Exception
	{
		String out = wave("default") + run("Alice /arena waveinfo");
		// The \\n in the expected text is a literal backslash and n in the printed page, not a
		// line break.
		assertTrue(out.contains("[Alice]   page 1: &6&l&6&lWave 1\\n&0&l  - 1 skeleton\\n"), out);
		out = nextWave() + run("Alice /arena waveinfo");
		// two groups of three share one amount: keys 3, 103 and 201
		assertTrue(out.contains("[Alice]   page 1: &6&l&6&lWave 2\\n&0&l  - 3 zombie\\n&0&l  - 3 skeleton\\n&0&l  - 1 creeper\\n"), out);
	}

	@Test
	void generatedWaveSplitsItsPointsIntoGroups() throws Exception
	{
		// With a creeper of weight 5 as the only mob, every generated group is made of creepers.
		write("mobs.yml", "mobs:\n  creeper:\n    type: creeper\n    weight: 5\n");
		start("default");
		run("join Alice op", "Alice /arena start default");
		// The server is stopped before arenas.yml is edited and restarted afterwards, so the arena
		// loads at wave 11.
		runner.stop();
		// wave 11: 19 points in 2 groups of 9 and 10, each 2 creepers of weight 5: keys 2 and 102
		write("arenas.yml", read("arenas.yml") + "    wave: 11\n");
		restart();
		String out = run("join Alice op", "Alice /arena waveinfo");
		assertTrue(out.contains("[Alice]   page 1: &6&l&6&lWave 11\\n&0&l  - 2 creeper\\n&0&l  - 2 creeper\\n"), out);
	}

	@Test
	void pauseFreezesAndResumeFreesTheWave() throws Exception
	{
		start("default");
		run("join Alice op", "join Bob", "Alice /arena start default", "Alice /arena invite Bob", "Bob /arena invite accept Alice", "tick 60", "Alice /arena start", "tick 80", "Bob look 100 61 0");
		// Pausing twice gives both the success message and the refusal; a kill while paused must
		// pay no coins.
		String out = run("Alice /arena pause", "Alice /arena pause", "Alice /arena info Alice", "Alice kill", "tick 100");
		assertTrue(out.contains("[Alice] &eThe wave has been paused.\n[Alice] &cThe wave is already paused."), out);
		assertTrue(out.contains("[Alice] &6Wave: &f1\n[Alice] Paused"), out);
		assertFalse(out.contains("coins"), out);
		// Resuming twice gives both messages; a kill after the resume pays again.
		out = run("Alice /arena resume", "Alice /arena resume", "Alice /arena info Alice", "Alice kill", "tick 100");
		assertTrue(out.contains("[Alice] &aThe wave has been resumed.\n[Alice] &cThe wave is not paused."), out);
		assertTrue(out.contains("[Alice] &6Wave: &f1\n[Alice] 1 mobs left"), out);
		assertTrue(out.contains("[Alice] &a+2 coins &7for killing Skeleton"), out);
		// resuming retargets the mobs without dropping Bob, outside the arena, from its players
		assertTrue(out.contains("[Bob] &aWave survived!"), out);
	}

	@Test
	void pauseHoldsTheWonCheckAndTheCountdown() throws Exception
	{
		wave("default");
		// the wave must stay finished for three seconds after the resume
		String out = run("Alice kill", "tick 20", "Alice /arena pause", "tick 100", "Alice /arena resume", "tick 20");
		assertFalse(out.contains("Wave survived"), out);
		out = run("tick 60");
		// Only after the full wait is the wave reported as survived.
		assertTrue(out.contains("[Alice] &aWave survived!"), out);
		// a wave won with nobody inside pauses the countdown till the resume
		run("Alice /arena start", "tick 140", "Alice kill", "Alice tp 0 64 0 world", "tick 80");
		out = run("tick 100", "papi Alice %chunkdefence_info%", "Alice /arena resume", "tick 100", "papi Alice %chunkdefence_info%");
		// Nobody is inside, so the info placeholder first reports Paused; after the resume the
		// countdown runs again.
		assertTrue(out.startsWith("[Alice] Paused\n"), out);
		assertTrue(out.endsWith("[Alice] Next wave in 57s\n"), out);
	}

	@Test
	void memberQueuedDuringTheWaveGetsTheBossBarAfterIt() throws Exception
	{
		wave("default");
		// Bob leaves the queue when he quits, and is queued once when he comes back
		String out = run("join Bob", "Alice /arena invite Bob", "Bob /arena invite accept Alice", "quit Bob", "join Bob", "Alice kill", "tick 140");
		// With limit -1, split keeps trailing empty strings, so the number of pieces minus one is
		// the exact number of matches, even when a match is at the very end.
		assertEquals(1, out.split("\\[Bob] &aThe wave is finished.", -1).length - 1, out);
		assertTrue(out.contains("[Bob] bossbar &eNext wave in"), out);
	}

	@Test
	void deathRestartsTheWave() throws Exception
	{
		wave("default");
		// Bread in the hand shows whether the inventory survives: in default mode the death
		// cancels the wave without listing an emptied slot, unlike in the hard-mode test below.
		String out = run("Alice hold bread 5", "Alice die", "papi Alice %chunkdefence_wave% %chunkdefence_info%");
		assertTrue(out.contains("[Alice] &cThe wave has been cancelled."), out);
		assertTrue(out.contains("[Alice] 1 No wave"), out);
		assertFalse(out.contains("  0: empty"), out);
		assertTrue(entities(null).isEmpty());
		// A loss lowers the saved difficulty; compare the 105 written after a win.
		assertTrue(read("arenas.yml").contains("difficulty: 91"), read("arenas.yml"));
	}

	@Test
	void deathResetsTheWavesAndTheInventory() throws Exception
	{
		wave("hard");
		// dies between waves, after wave 1 was survived
		String out = run("Alice kill", "tick 100", "Alice hold bread 5", "Alice die", "papi Alice %chunkdefence_wave% %chunkdefence_info%");
		assertTrue(out.contains("[Alice] &eYour inventory has been reset."), out);
		assertTrue(out.contains("[Alice] &cA player died, the waves have been reset."), out);
		// An emptied slot in the listing shows that the inventory reset ran.
		assertTrue(out.contains("[Alice]   0: empty"), out);
		assertTrue(out.contains("[Alice] 1 No wave"), out);
	}

	@Test
	void deathResetsTheArena() throws Exception
	{
		// With reset-arena on, a death removes the whole arena, which leaves arena: {} in
		// arenas.yml.
		config("reset-arena: false", "reset-arena: true");
		wave("default");
		String out = run("Alice die", "papi Alice %chunkdefence_info%");
		assertTrue(out.contains("[Alice] &cThe arena is being removed."), out);
		assertTrue(out.contains("[Alice] No arena"), out);
		assertTrue(entities(null).isEmpty());
		assertTrue(read("arenas.yml").contains("arena: {}"), read("arenas.yml"));
	}

	@Test
	void waveMobsTargetOnlyTheirArenasPlayersAndArrowsVanish() throws Exception
	{
		wave("default");
		// The first mob is kept so that its target can be read across the later steps.
		Mob mob = (Mob) entities(null).get(0);
		Location at = mob.getLocation();
		// pausing clears the targets; the mob then refuses Bob, who stands beside it in Alice's arena
		run("join Bob", "Bob tp " + (at.getX() + 1) + " 61 " + at.getZ() + " arenaWorld", "Alice tp 0 64 0 world", "Alice /arena pause", "tick 2");
		assertNull(mob.getTarget());
		// resuming with nobody inside leaves the mobs without a target
		String out = run("Alice /arena resume", "tick 2");
		assertTrue(out.contains("[Alice] &aThe wave has been resumed."), out);
		assertNull(mob.getTarget());
		run("Alice tp " + (at.getX() - 1) + " 61 " + at.getZ() + " arenaWorld", "tick 2");
		// Two ticks after Alice stands beside the mob in her own arena, it has chosen her as its
		// target.
		assertEquals("Alice", mob.getTarget().getName());
		// An arrow spawned in the arena world must already be gone when the entities are listed.
		run("arrow arenaWorld 505 61 5");
		assertTrue(entities(EntityType.ARROW).isEmpty());
	}

	@Test
	void winRaisesTheDifficultyBelowTheMinimumButALossDoesNot() throws Exception
	{
		config("minimum: 50", "minimum: 101");
		wave("default");
		run("Alice die", "Alice /arena start", "Alice /arena start", "tick 80");
		// With the minimum at 101, this loss happens below it and writes no difficulty at all; the
		// following win still writes 105.
		assertFalse(read("arenas.yml").contains("difficulty"), read("arenas.yml"));
		run("Alice kill", "tick 100");
		assertTrue(read("arenas.yml").contains("difficulty: 105"), read("arenas.yml"));
		// a loss from above the minimum stops at it
		run("Alice /arena start", "tick 140", "Alice die");
		assertTrue(read("arenas.yml").contains("difficulty: 101"), read("arenas.yml"));
	}
}
