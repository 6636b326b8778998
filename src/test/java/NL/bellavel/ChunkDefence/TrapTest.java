/*
 * Tests traps from the /cd traps list to the arena. Operators take trap items, edit their
 * properties on sign pages and add or remove traps, and players place them where they attack mobs
 * and their blocks resist change. Some checks read live Bukkit objects through the runner, such as
 * potion effects, health and entities. Restarts check what traps.yml keeps.
 */
package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/**
 * Traps: given from /cd traps, placed in the arena, attacking, protected, edited, added and removed.
 */
class TrapTest extends StandinTest
{
	/**
	 * A left click on slot 0 of the list puts one Arrow turret on the cursor, and a shift click
	 * gives 64.
	 */
	private static final String BUY_TURRET = "Alice click 0 left";

	/** Alice joins, takes a trap from the list (the click given), holds it and starts a wave in its arena. */
	private static String[] arena(String take)
	{
		// The trap goes from cursor to hand before the arena starts. The first start makes the
		// arena and the second begins its wave.
		return new String[] {"join Alice op", "Alice /cd traps", take, "Alice hold cursor", "Alice /arena start default", "Alice /arena start"};
	}

	private Player alice()
	{
		// Looked up on the current runner, so after a restart it returns the new server's player.
		return runner.getServer().getPlayer("Alice");
	}

	@Test
	void placedTrapPoisonsDamagesSetsOnFireAndBreaks() throws Exception
	{
		start("default");
		// Poison bush: range 10, durability 2, targets skeletons and players. Arrow turret: durability 1, sets fire.
		run("join Alice op", "Alice /cd traps", "Alice click 1 right", "Alice click 12", "Alice sign 10|||", "tick 60",
				"Alice click 15", "Alice sign 2|||", "tick 60", "Alice click 14", "Alice sign skeleton|||", "tick 60",
				"Alice click 14", "Alice sign player|||", "tick 60", "Alice click 27",
				"Alice click 0 right", "Alice click 15", "Alice sign 1|||", "tick 60", "Alice click 33", "Alice click 8",
				"Alice click 27", "Alice click 27", "Alice click 1 left", "Alice hold cursor",
				"Alice /arena start default", "Alice /arena start", "tick 100", "Alice use 505 60 5",
				"Alice /cd traps", BUY_TURRET, "Alice hold cursor", "Alice use 508 60 8", "tick 200");
		LivingEntity mob = runner.getServer().getLivingMobs(alice().getLocation()).get(0);
		// Target amount -1 takes every target in range: the mob and the player.
		assertTrue(mob.getActivePotionEffects().stream().anyMatch(effect -> effect.getType() == PotionEffectType.POISON));
		assertTrue(alice().getActivePotionEffects().stream().anyMatch(effect -> effect.getType() == PotionEffectType.POISON));
		// Both traps ran out of durability, so their blocks break freely, unlike guarded trap
		// blocks.
		String out = run("Alice break 505 61 5", "Alice break 508 61 8");
		assertFalse(out.contains("BlockBreakEvent cancelled"), out);
		// The traps took 4 health: Alice's kill deals the rest, counted in tenths.
		long rest = Math.round((mob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue() - 4) * 10);
		run("Alice kill 1");
		restart();
		// Damage is printed in tenths: with a max health of 20, the rest would be (20 - 4) x 10 =
		// 160.
		assertTrue(run("join Alice", "Alice /arena top").contains("&6Damage dealt: &f" + rest + " "));
	}

	@Test
	void mobKilledByTrapPaysOwner() throws Exception
	{
		start("default");
		run(arena(BUY_TURRET));
		// The turret placed at 508 60 8 sits on block 61. The 600 ticks let it kill the skeleton
		// and let the wave end.
		String out = run("Alice use 508 60 8", "tick 600", "papi Alice %chunkdefence_balance%");
		assertTrue(out.contains("[Alice] &a+2 coins &7as your trap killed Skeleton"), out);
		// 2 for the skeleton, 10 for the wave.
		assertTrue(out.contains("[Alice] 12.0"), out);
	}

	@Test
	void trapIsPlacedOnlyOnFreeBlocksOfOwnArenaAwayFromTraps() throws Exception
	{
		start("default");
		// Bob starts first, so 508 60 8 lies in Bob's arena and Alice's arena is the one from 1000
		// on. The outside spot, Bob's block, the spot next to 1008 and 1003 59 3 are all refused,
		// and one turret is placed, leaving 63.
		String out = run("join Bob", "Bob /arena start default", "join Alice op", "Alice /cd traps", "Alice click 0 shift",
				"Alice hold cursor", "Alice use 0 63 0", "Alice /arena start default", "Alice use 508 60 8",
				"Alice use 1008 60 8", "Alice use 1009 60 9", "Alice use 1003 59 3", "state Alice");
		assertTrue(out.contains("[Alice] &cTraps can only be placed in your arena."), out);
		assertTrue(out.contains("[Alice] &cThis is not your arena."), out);
		assertTrue(out.contains("[Alice] &cYou can not place a trap next to another trap."), out);
		assertTrue(out.contains("[Alice] &cYou can not place a trap here."), out);
		assertTrue(out.contains("[Alice]   0: BOW x63 &6Arrow turret"), out);
		// Holding plain stone, a use in the arena goes through, so these checks hold only for trap
		// items.
		out = run("Alice hold stone", "Alice use 1005 60 5");
		assertTrue(out.contains("PlayerInteractEvent not cancelled"), out);
	}

	@Test
	void trapBlocksCannotBeBrokenFadedOrGrownOver() throws Exception
	{
		start("default");
		run(arena(BUY_TURRET));
		// 508 61 8 is the placed turret, guarded against breaking, fading and growth. 510 61 10 is
		// a plain block and is not guarded.
		String out = run("Alice use 508 60 8", "Alice break 508 61 8", "fade arenaWorld 508 61 8", "grow arenaWorld 508 61 8",
				"Alice break 510 60 10", "fade arenaWorld 510 61 10", "grow arenaWorld 510 61 10");
		assertTrue(out.contains("[Alice] BlockBreakEvent cancelled\n[console] BlockFadeEvent cancelled\n"
				+ "[console] StructureGrowEvent cancelled\n[Alice] BlockBreakEvent not cancelled\n"
				+ "[console] BlockFadeEvent not cancelled\n[console] StructureGrowEvent not cancelled"), out);
	}

	@Test
	void trapItemCannotBeShotOrEaten() throws Exception
	{
		start();
		// The turret is a bow and the Poison bush an apple. Only the plain bow and apple from hold
		// can be shot and eaten.
		String out = run("join Alice op", "Alice /cd traps", BUY_TURRET, "Alice hold cursor", "Alice shoot",
				"Alice click 1 left", "Alice hold cursor", "Alice eat", "Alice hold bow", "Alice shoot", "Alice hold apple", "Alice eat");
		assertTrue(out.matches("(?s).*EntityShootBowEvent cancelled.*PlayerItemConsumeEvent cancelled"
				+ ".*EntityShootBowEvent not cancelled.*PlayerItemConsumeEvent not cancelled.*"), out);
	}

	@Test
	void trapListPagesGivesTrapsAndOpensEditor() throws Exception
	{
		start();
		// Bob is no operator, so he is refused the list.
		String out = run("join Bob", "Bob /cd traps", "join Alice op", "Alice /cd traps", BUY_TURRET, "state Alice",
				"Alice click 0 shift", "state Alice");
		assertTrue(out.contains("[Bob] &cYou do not have permission to do this."), out);
		assertTrue(out.contains("[Alice]   2: MAGMA_BLOCK &cFire pit"), out);
		assertTrue(out.contains("[Alice]   cursor: BOW &6Arrow turret"), out);
		assertTrue(out.contains("[Alice]   cursor: BOW x64 &6Arrow turret"), out);
		// 16 new traps make 19: the 19th is on the second page.
		for (int i = 0; i < 16; i++)
			run("Alice click 31", "Alice click 27");
		out = run("Alice click 32");
		// With 3 plus 16 traps, the 19th is first on page two and slot 1 is empty, so one page
		// holds 18.
		assertTrue(out.contains("[Alice]   0: DIRT &fUnknown"), out);
		assertTrue(out.contains("[Alice]   1: empty"), out);
		assertTrue(out.contains("[Alice]   30: PAPER &6Previous page"), out);
		out = run("Alice click 30", "Alice click 0 right");
		assertTrue(out.contains("[Alice]   0: BOW &6Arrow turret"), out);
		assertTrue(out.contains("[Alice]   32: PAPER &6Next page"), out);
		assertTrue(out.contains("[Alice] inventory Edit trap properties:"), out);
	}

	@Test
	void editorPagesSaveWhatWasTypedOnTheirSigns() throws Exception
	{
		start();
		// The values are typed into the Arrow turret's two editor pages and then into the Poison
		// bush's effect. Each sign is read after 60 ticks, and slot 27 saves.
		String out = run("join Alice op", "Alice /cd traps", "Alice click 0 right", "Alice click 15", "Alice sign 20|||", "tick 60",
				"Alice click 32", "Alice click 9", "Alice sign flame|||", "tick 60", "Alice click 27",
				"Alice click 33", "Alice click 15", "Alice sign 6|||", "tick 60", "Alice click 27", "Alice click 27",
				"Alice click 1 right", "Alice click 33", "Alice click 14", "Alice sign slowness|||", "tick 60",
				"Alice click 14", "Alice sign night vision|||", "tick 60", "Alice click 27", "Alice click 27");
		// A refused potion name is reported, and the next valid one is kept.
		assertTrue(out.contains("[Alice] &fslowness &cis not a valid potion."), out);
		restart();
		out = run("join Alice op", "Alice /cd traps", "Alice click 0 right");
		assertTrue(out.contains("&6Damage: &f6 &6every &f1.0 &6seconds | &6Range: &f6.0 blocks | &6Targets: &f1 | &6Durability: &f20/20"), out);
		assertTrue(out.contains("&6Effect: &fnight_vision"), out);
		// After the restart the typed particle shows in upper case, and the potion shows as
		// night_vision.
		assertTrue(out.contains("&eParticle: &fFLAME"), out);
	}

	@Test
	void trapIsAddedAndRemovedWithItsPlacedTraps() throws Exception
	{
		start("default");
		run(arena("Alice click 1 left"));
		// The new trap takes a key no trap uses: Trap-3, not the removed Trap-1's count, Trap-2 (Fire pit)
		String out = run("Alice use 508 60 8", "Alice /cd traps", "Alice click 1 right", "Alice click 30", "Alice click 1", "Alice break 508 61 8",
				"Alice /cd traps", "Alice click 31", "Alice click 9", "Alice sign Spikes|||", "tick 60", "Alice click 27");
		assertTrue(out.contains("[Alice] &bSuccessfully removed the trap"), out);
		// Once its trap is removed, the placed block is an ordinary one that breaks.
		assertTrue(out.contains("[Alice] BlockBreakEvent not cancelled"), out);
		restart();
		out = run("join Alice op", "Alice /cd traps");
		// The remaining traps move up a slot, and Spikes, with no item set, shows as dirt.
		assertTrue(out.contains("[Alice]   1: MAGMA_BLOCK &cFire pit"), out);
		assertTrue(out.contains("[Alice]   2: DIRT &fSpikes"), out);
		assertFalse(out.contains("Poison bush"), out);
	}

	@Test
	void placedTrapsGoWithTheirPlot() throws Exception
	{
		structure("big");
		write("shops.yml", "shop:\n  a: {location: world 5 64 5, cost: 0, arena: big}\n");
		start("default");
		// Left by its last member
		run(arena(BUY_TURRET));
		// Leaving through the confirm removes Alice's placed trap entries and the armor stands
		// from the arena world.
		run("Alice use 508 60 8", "Alice /arena leave", "Alice click 1");
		assertFalse(read("traps.yml").contains("arenaWorld"), read("traps.yml"));
		assertTrue(runner.getServer().getWorld("arenaWorld").getEntities().stream().noneMatch(entity -> entity instanceof ArmorStand));
		// Rebuilt for the next arena after a change through the arena shop (leaving emptied the inventory)
		run("tick 60", "Alice /cd traps", BUY_TURRET, "Alice hold cursor", "Alice /arena start default", "Alice use 508 60 8",
				"Alice tp 5 65 3 world", "Alice use 5 64 5", "Alice click 1");
		assertFalse(read("traps.yml").contains("arenaWorld"), read("traps.yml"));
	}

	@Test
	void placedTrapIsBackAfterRestart() throws Exception
	{
		start("default");
		run(arena(BUY_TURRET));
		run("Alice use 508 60 8");
		restart();
		String out = run("join Alice op", "Alice /arena tp", "Alice break 508 61 8");
		// The cancelled break shows the placed trap is guarded again after loading from file.
		assertTrue(out.contains("[Alice] BlockBreakEvent cancelled"), out);
	}
}
