/*
 * Tests shops from both sides. Operators add, edit and remove them through the /shop add editor or
 * by sneaking and interacting, and players look at them and buy from them. Shops are kept in
 * shops.yml, which the tests read directly or check through the load count a restart prints.
 */
package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Shops: adding them with /shop add, looking at them, buying from them, editing and removing them.
 */
class ShopTest extends StandinTest
{
	/**
	 * Starts with an item shop (stone, 25 coins) at 0 63 0, a trap shop (Trap-1, 30) at 4 63 0 and
	 * an arena shop (big, 100) at 8 63 0, Alice owning the coins, and lets Alice join.
	 */
	private void shops(int coins) throws Exception
	{
		// The arena shop sells the schematic big, so its structure is written before the start.
		structure("big");
		// The message lines use %NAME%, %PRICE% and %OWNED%, which the looking tests see filled
		// in, as in stone 25.
		write("shops.yml", "shop:\n"
				+ "  i: {location: world 0 63 0, cost: 25, messages: {'1': {text: '%NAME% %PRICE%'}}}\n"
				+ "  t: {location: world 4 63 0, cost: 30, trap: Trap-1}\n"
				+ "  a: {location: world 8 63 0, cost: 100, arena: big, messages: {'1': {text: '%NAME% %OWNED%'}}}\n");
		write("economy.yml", "user: {10920508-d5d8-3eed-93d2-92f193afe7d7: {money: " + coins + "}}\n");
		start("default");
		run("join Alice", "tick 60");
	}

	private static int count(String out, String text)
	{
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count less one is the
		// number of matches: "a x b x" split at "x" gives three pieces, so two matches. The text
		// is read as a regular expression.
		return out.split(text, -1).length - 1;
	}

	@Test
	void addsItemShopKeptAfterRestart() throws Exception
	{
		start();
		// Slot 0 picks an item shop. A diamond sword then goes into slot 10, the price 25 is
		// typed, and the shop is saved. A second /shop add on the same block is then refused.
		String out = run("join Alice op", "tick 60", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 0", "Alice click 27",
				"Alice cursor DIAMOND_SWORD", "Alice click 10", "Alice click 14", "Alice sign 25|||", "tick 2", "Alice click 27",
				"Alice /shop add");
		// The glass pane placeholder of slot 10 sells nothing
		assertTrue(out.contains("[Alice] &cA shop must sell an item."), out);
		assertTrue(out.contains("[Alice]   14: PAPER 25.0 |"), out);
		assertTrue(out.contains("[Alice] &aThe shop has been added."), out);
		assertTrue(out.contains("[Alice] &cThere is already a shop at this block."), out);
		// Neither the display item's nor the name's placeholder is saved
		assertFalse(read("shops.yml").contains("GLASS_PANE") || read("shops.yml").contains("name: ' '"), read("shops.yml"));
		assertTrue(restart().contains("Loading 1 shops."));
		out = run("join Alice", "tick 60", "Alice look 0.5 64 0.5 0 90", "tick 1");
		assertTrue(out.contains("[Alice] sees &6diamond sword"), out);
		assertTrue(out.contains("[Alice] sees &ePrice: &f25"), out);
	}

	@Test
	void addsArenaShopWithSchematicSelector() throws Exception
	{
		structure("big");
		start("default");
		String out = run("join Alice op", "tick 60", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 4", "Alice click 10");
		assertTrue(out.contains("[Alice]   10: PAPER default"), out);
		// Slot 10 starts at default, and a left click steps to big. A right click steps back, and
		// a second right click wraps round to big, which is saved and shown after the restart.
		assertTrue(out.endsWith("[Alice]   10: PAPER big\n"), out);
		assertTrue(run("Alice click 10 right").endsWith("[Alice]   10: PAPER default\n"));
		out = run("Alice click 10 right", "Alice click 27");
		assertTrue(out.contains("[Alice] &aThe shop has been added."), out);
		assertFalse(read("shops.yml").contains("GLASS_PANE") || read("shops.yml").contains("name: ' '"), read("shops.yml"));
		restart();
		out = run("join Alice", "tick 60", "Alice look 0.5 64 0.5 0 90", "tick 1");
		assertTrue(out.contains("[Alice] sees big"), out);
	}

	@Test
	void addsTrapShopWithTrapSelector() throws Exception
	{
		start();
		String out = run("join Alice op", "tick 60", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 2", "Alice click 10",
				"Alice click 27");
		assertTrue(out.contains("[Alice]   10: BOW &6Arrow turret"), out);
		assertTrue(out.contains("[Alice]   10: APPLE &2Poison bush"), out);
		assertTrue(out.contains("[Alice] &aThe shop has been added."), out);
		restart();
		// After the restart, sneaking and interacting as an operator opens the editor instead of
		// buying.
		out = run("join Alice op", "tick 60", "Alice look 0.5 64 0.5 0 90", "Alice sneak on", "Alice interact", "tick 3");
		assertTrue(out.contains("[Alice] sees &2Poison bush"), out);
		// The trap shop's editor tells once how to scroll, and saves the trap chosen in it
		assertEquals(1, count(out, "Right click: previous trap."), out);
		// A right click steps back to Arrow turret, and looking again after saving shows the
		// changed text.
		out = run("Alice click 10 right", "Alice click 27", "Alice look 0.5 64 0.5 0 89", "tick 1");
		assertTrue(out.contains("[Alice] sees &6Arrow turret"), out);
	}

	@Test
	void trapShopWithoutItemIsNotAdded() throws Exception
	{
		// A trap shown as air leaves the trap selector's slot empty
		write("traps.yml", "traps:\n  Trap-0: {name: Ghost, display-item: AIR}\n");
		start();
		// Slot 2 picks a trap shop. Saving it fails, and nothing is written.
		String out = run("join Alice op", "tick 60", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 2", "Alice click 27");
		assertTrue(out.contains("[Alice] &cA shop must sell an item."), out);
		assertTrue(restart().contains("Loading no shops."));
	}

	@Test
	void shopInTheArenaWorldIsLoadedAfterRestart() throws Exception
	{
		start("default");
		// Looking from 508.5 62 8.5 at pitch 40 targets block 508 60 11 in the arena world, which
		// is the location saved.
		run("join Alice op", "tick 60", "Alice /arena start default", "Alice look 508.5 62 8.5 0 40", "Alice /shop add", "Alice click 4",
				"Alice click 27");
		assertTrue(read("shops.yml").contains("location: arenaWorld 508.0 60.0 11.0"), read("shops.yml"));
		assertTrue(restart().contains("Loading 1 shops."));
	}

	@Test
	void addingNeedsPermissionABlockAndASchematic() throws Exception
	{
		start();
		// In order: refused without permission, refused when looking up at no block, then allowed.
		// With no structure written, slot 10 of the arena type shows a barrier and saving fails.
		String out = run("join Alice", "tick 60", "Alice /shop add", "perm Alice chunkdefence.admin.shop", "Alice look 0.5 64 0.5 0 -90",
				"Alice /shop add", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 4", "Alice click 27");
		assertTrue(out.contains("[Alice] &cYou do not have permission to do this."), out);
		assertTrue(out.contains("[Alice] &cLook at the block where the shop should be."), out);
		assertTrue(out.contains("[Alice]   10: BARRIER"), out);
		assertTrue(out.contains("[Alice] &cThis schematic does not exist."), out);
		assertTrue(restart().contains("Loading no shops."));
	}

	@Test
	void lookingAtShopShowsTextsAndActionBar() throws Exception
	{
		shops(0);
		// The packet comes in on the network thread; the texts are shown on the main thread's next tick
		String out = run("Alice look 8.5 64 0.5 0 90", "tick 1");
		assertTrue(out.contains("[Alice] sees big &eYou do not own this arena yet"), out);
		assertTrue(out.contains("[Alice] action bar: &eRight click to buy"), out);
		assertTrue(run("Alice look 0.5 64 0.5 0 90", "tick 1").contains("[Alice] sees &6stone 25"));
		// Looking straight ahead at no shop sends an empty action bar.
		assertTrue(run("Alice look 0.5 64 0.5 0 0", "tick 1").contains("[Alice] action bar: &f"));
	}

	@Test
	void buysItem() throws Exception
	{
		// Buying is every player's by default: Alice is no operator and has no permission given
		shops(45);
		// Puts 64 stone in each of the 36 slots 0 to 35, leaving no room.
		run(IntStream.range(0, 36).boxed().flatMap(i -> Stream.of("Alice cursor STONE 64", "Alice click " + i)).toArray(String[]::new));
		// The first use fails for lack of space, and the second falls in the two-second wait, so
		// even a refused buy starts the wait.
		String out = run("Alice use 0 63 0", "Alice use 0 63 0");
		assertTrue(out.contains("[Alice] &cYou do not have enough space in your inventory."), out);
		assertTrue(out.contains("[Alice] &cWait &f2 &cseconds before buying again."), out);
		// Slot 0 is emptied, 20 ticks pass the wait and one stone is bought. 45 minus 25 leaves
		// 20, too little for a second buy.
		out = run("Alice click 0", "tick 20", "Alice use 0 63 0", "tick 20", "Alice use 0 63 0", "papi Alice %chunkdefence_balance%");
		assertTrue(out.contains("[Alice] &aThank you for your purchase!"), out);
		assertTrue(out.contains("[Alice]   0: STONE\n"), out);
		assertTrue(out.contains("[Alice] &cYou do not have enough coins."), out);
		assertTrue(out.contains("[Alice] 20.0"), out);
	}

	@Test
	void buysTrapThroughPacket() throws Exception
	{
		shops(40);
		// 40 coins cover the trap's 30, and Trap-1 is handed over as a Poison bush in slot 0.
		String out = run("Alice look 4.5 64 0.5 0 90", "Alice interact", "tick 3");
		assertTrue(out.contains("[Alice] &aThank you for your purchase!"), out);
		assertTrue(out.contains("[Alice]   0: APPLE &2Poison bush"), out);
	}

	@Test
	void buysArena() throws Exception
	{
		shops(150);
		// A new arena counts as changed at time 0, so its cooldown is let run out first. During the wave
		// the only way to a shop is one inside the arena.
		String out = run("tick 1200", "Alice use 8 63 0",
				"Alice /arena start default", "perm Alice chunkdefence.admin.shop", "tick 80", "Alice look 508.5 61 8.5 0 90",
				"Alice /shop add", "Alice click 4", "Alice click 27", "Alice use 508 60 8", "Alice click 1");
		// The arena shop refuses a player without an arena. Inside the arena, its own shop refuses
		// while the wave runs.
		assertTrue(out.contains("[Alice] &cYou do not have an arena. Start one with &f/arena start&c."), out);
		assertTrue(out.contains("[Alice] &cYou can not leave the arena during a wave."), out);
		// Killing the mobs ends the wave. Back in world, the first buy pays 100 of 150, and the
		// next use 20 ticks later hits the arena change wait. The bypass permission then lets the
		// third go through.
		out = run("Alice kill", "tick 80", "Alice tp 8.5 64 0.5 world", "Alice use 8 63 0", "Alice click 1", "tick 20",
				"Alice use 8 63 0", "Alice click 1", "perm Alice chunkdefence.bypass.arena_cooldown", "tick 20", "Alice use 8 63 0",
				"Alice click 1");
		assertTrue(out.contains("&cseconds before you can change your arena again."), out);
		// The last time the arena is owned already and changes without paying
		assertEquals(1, count(out, "Thank you for your purchase!"), out);
		assertEquals(2, count(out, "The arena is being changed."), out);
	}

	@Test
	void editsShopPriceAndNameThroughSign() throws Exception
	{
		shops(0);
		// Alice, who is no operator, buys instead of editing and has no coins. Bob, an operator,
		// gets the editor, names the shop Rock in slot 12, prices it at 12.5 in slot 14 and saves.
		String out = run("Alice look 0.5 64 0.5 0 90", "Alice sneak on", "Alice interact", "tick 3", "join Bob op",
				"Bob look 0.5 64 0.5 0 90", "Bob sneak on", "Bob interact", "tick 3", "Bob click 12", "Bob sign Rock|||", "tick 2",
				"Bob click 14", "Bob sign 12.5|||", "tick 2", "Bob click 27", "Bob look 0.5 64 0.5 0 89", "tick 1");
		// Only an admin edits: anyone else buys
		assertTrue(out.contains("[Alice] &cYou do not have enough coins."), out);
		assertTrue(out.contains("[Bob]   27: GREEN_CONCRETE &aSave changes"), out);
		assertTrue(out.contains("[Bob] sees &6Rock 12.5"), out);
	}

	@Test
	void removesShopThroughConfirm() throws Exception
	{
		shops(0);
		String out = run("join Bob op", "Bob look 0.5 64 0.5 0 90", "Bob sneak on", "Bob interact", "tick 3", "Bob click 31", "Bob click 1",
				"Bob look 0.5 64 0.5 0 89", "tick 1");
		assertTrue(out.contains("[Bob] inventory Remove the shop?:"), out);
		assertTrue(out.contains("[Bob] &aThe shop has been removed."), out);
		// Nothing is seen after the removal, since the block holds no shop any more.
		assertFalse(out.substring(out.indexOf("removed")).contains("sees"), out);
		assertTrue(restart().contains("Loading 2 shops."));
	}
}
