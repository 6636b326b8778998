/*
 * Checks the plug-in's chest screens by driving a server through console lines and reading back
 * the printed slots, messages and event results. Each test starts in a fresh folder through
 * StandinTest and feeds it joins, commands, clicks, sign text and ticks. A click line names a slot
 * of whatever screen an earlier line opened, so the order of the lines gives each click its
 * meaning.
 */
package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The screens: main menu, gamemode selector, top list, confirm screens, books, animations, clicks and
 * sign input.
 */
class GuiTest extends StandinTest
{
	@Test
	void mainMenuWithoutArena() throws Exception
	{
		// Started without a structure, so Alice has no arena and slot 4 offers to create one.
		start();
		String out = run("join Alice", "Alice /arena");
		assertTrue(out.contains("[Alice] inventory &2ChunkDefence:"), out);
		assertTrue(out.contains("[Alice]   4: CRAFTING_TABLE &aCreate an arena"), out);
		assertFalse(out.contains("FEATHER"), out);
		assertTrue(run("Alice click 17").contains("[Alice] inventory closed"));
		// Slot 9 opens a book whose first page greets the player by name.
		out = run("Alice /arena", "Alice click 9");
		assertTrue(out.contains("[Alice]   page 1: &f&2&lWelcome Alice!"), out);
		out = run("Alice /arena", "Alice click 2");
		assertTrue(out.contains("[Alice] inventory &2Top:"), out);
		// Reached from the main menu, the top list has a back gate in slot 53 that reopens the
		// main menu, whose slot 4 then leads to the gamemode chooser.
		assertTrue(out.contains("[Alice]   53: OAK_FENCE_GATE &eBack"), out);
		assertTrue(run("Alice click 53").contains("[Alice] inventory &2ChunkDefence:"));
		assertTrue(run("Alice click 4").contains("[Alice] inventory &2Choose a gamemode:"));
	}

	@Test
	void mainMenuWithArena() throws Exception
	{
		start("default");
		// With the wave paused, the teleport out to world below is not cancelled.
		run("join Alice op", "Alice /arena start default", "Alice /arena pause");
		String out = run("Alice tp 0 64 0 world", "Alice /arena");
		assertTrue(out.contains("[Alice] PlayerTeleportEvent not cancelled"), out);
		assertTrue(out.contains("[Alice]   0: PAINTING &2ChunkDefence | &6Wave: &f1 | &6Members: &fAlice"), out);
		assertTrue(out.contains("[Alice]   16: DARK_OAK_DOOR &cLeave arena"), out);
		out = run("Alice click 4", "state Alice");
		assertTrue(out.contains("[Alice] &aWelcome to your arena!"), out);
		assertTrue(out.contains("in arenaWorld"), out);
		// A paused wave answers the start button with the pause message.
		assertTrue(run("Alice /arena", "Alice click 6").contains("[Alice] &eThe wave has been paused."));
		// Slot 12 reports that no shop location was set, and slot 14 gives a one-page book.
		assertTrue(run("Alice /arena", "Alice click 12").contains("[Alice] &cThe shop location has not been set."));
		assertTrue(run("Alice /arena", "Alice click 14").contains("[Alice] book (1 pages):"));
		assertTrue(run("Alice /arena", "Alice click 16").contains("[Alice] inventory &4Leave your arena?:"));
	}

	@Test
	void leaveConfirm() throws Exception
	{
		start("default");
		String out = run("join Alice", "Alice /arena start default", "Alice /arena leave");
		assertTrue(out.contains("[Alice]   1: LIME_CONCRETE_POWDER &6Do you want to leave your arena? | &aConfirm, your progress will be lost"), out);
		assertTrue(out.contains("[Alice]   3: RED_CONCRETE_POWDER &6Do you want to leave your arena? | &cCancel"), out);
		run("Alice click 3");
		// Cancelling keeps the arena, so the menu still offers the teleport to it.
		assertTrue(run("Alice /arena").contains("&aTeleport to your arena"));
	}

	@Test
	void gamemodeSelectorStartsArena() throws Exception
	{
		start("default");
		// Without a gamemode name, /arena start opens the chooser, with each gamemode's settings
		// in its lore.
		String out = run("join Alice", "Alice /arena start");
		assertTrue(out.contains("[Alice]   0: GRASS_BLOCK &6Default | &7&6Default | &6Players: &fEveryone | &6Health: &f10.0 hearts"
				+ " | &6Time between waves: &f60s | &6Reset arena on death: &ffalse | &6Restart wave on death: &ftrue"), out);
		assertTrue(out.contains("[Alice]   1: NETHERRACK &cHard | &7&cHard | &6Players: &f1 | &6Health: &f5.0 hearts"), out);
		// Slot 1 is Hard at 5.0 hearts, so the health reads 10.0 at two points per heart.
		out = run("Alice click 1", "tick 20", "state Alice");
		assertTrue(out.contains("[Alice] &aWelcome to your arena!"), out);
		assertTrue(out.contains("in arenaWorld, health 10.0"), out);
	}

	@Test
	void topShowsKillsAndHighScores() throws Exception
	{
		start("default");
		run("join Alice", "Alice /arena start default", "tick 20");
		restart();
		String out = run("join Alice", "Alice /arena top");
		assertTrue(out.contains("[Alice]   4: PLAYER_HEAD &6#1 &fAlice | &6Kills: &f0 | &6Deaths: &f0 | &6K/D: &f0"), out);
		assertTrue(out.contains("[Alice]   34: ZOMBIE_HEAD &7Nobody yet"), out);
		assertTrue(out.contains("[Alice]   49: LECTERN | default | hard"), out);
		// A left click on the lectern steps on to Hard, where nobody has a wave yet. A right click
		// steps back to Default, marked by the arrow, where Alice is first at wave 0.
		out = run("Alice click 49");
		assertTrue(out.contains("[Alice]   4: ZOMBIE_HEAD &7Nobody yet"), out);
		assertTrue(out.contains("[Alice]   40: NETHERRACK &6Top waves of &cHard"), out);
		out = run("Alice click 49 right");
		assertTrue(out.contains("[Alice]   4: PLAYER_HEAD &6#1 &fAlice | &6Team: &fAlice | &6Wave: &f0"), out);
		assertTrue(out.contains("[Alice]   49: LECTERN | &5&l->  &6Default | &b&cHard"), out);
		// Slot 46 switches back to the mob kill list, and here slot 53 closes the screen.
		out = run("Alice click 46");
		assertTrue(out.contains("[Alice]   4: PLAYER_HEAD &6#1 &fAlice | &6Kills: &f0"), out);
		assertTrue(out.contains("[Alice]   40: IRON_SWORD &6Top mob kills"), out);
		assertTrue(run("Alice click 53").contains("[Alice] inventory closed"));
	}

	@Test
	void arenaBuyConfirm() throws Exception
	{
		start("default");
		// past the arena change cooldown, which counts from the server's first second
		run("tick 1300", "join Alice op", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 4", "Alice click 27",
				"join Bob", "Bob /arena start default", "Bob /spawn");
		// Alice saved an arena shop at block 0 63 0, so Bob's use of that block asks him to
		// confirm first.
		String out = run("Bob use 0 63 0");
		assertTrue(out.contains("[Bob] inventory &2Buy this arena?:"), out);
		assertTrue(out.contains("[Bob]   1: LIME_CONCRETE_POWDER &6Do you want to buy this arena? | &aConfirm"), out);
		assertTrue(out.contains("[Bob]   3: RED_CONCRETE_POWDER &6Do you want to buy this arena? | &cCancel"), out);
		assertTrue(run("Bob click 3").contains("[Bob] inventory closed"));
	}

	@Test
	void welcomeBookOnFirstJoin() throws Exception
	{
		start("default");
		String out = run("join Alice");
		assertTrue(out.contains("[Alice] &aWelcome to ChunkDefence! Open the menu with &f/arena&a."), out);
		assertTrue(out.contains("[Alice] book (4 pages):"), out);
		// Alice has no team yet, so the team line of the book reads ---.
		assertTrue(out.contains("Team: ---"), out);
		run("Alice /arena start default", "quit Alice");
		out = run("join Alice");
		assertTrue(out.contains("[Alice] &aWelcome back!"), out);
		assertFalse(out.contains("book"), out);
	}

	@Test
	void animatedSlotsChange() throws Exception
	{
		start();
		assertTrue(run("join Alice", "Alice /arena top").contains("[Alice]   44: BLACK_STAINED_GLASS_PANE"));
		// Slot 44 is black and turns white 120 ticks later, so the open screen is redrawn over
		// time.
		assertTrue(run("tick 120").contains("[Alice]   44: WHITE_STAINED_GLASS_PANE"));
	}

	@Test
	void clicksTakeNothingFromScreenButOwnInventoryStaysFree() throws Exception
	{
		start();
		run("join Alice op", "Alice look 0.5 64 0.5 0 90", "Alice hold DIAMOND 3", "Alice /shop add");
		assertTrue(run("Alice click 1").contains("[Alice] InventoryClickEvent cancelled"));
		run("Alice click 0");
		// Slot 63 lies in Alice's own inventory below the screen. A plain click there picks up the
		// held diamonds, while a shift click, which would move them into the screen, is cancelled.
		assertTrue(run("Alice click 63").contains("[Alice] InventoryClickEvent not cancelled"));
		assertTrue(run("Alice click 63 shift").contains("[Alice] InventoryClickEvent cancelled"));
		// With the diamonds on the cursor, slot 10 takes all three as the item to sell, and the
		// cursor ends empty.
		String out = run("Alice click 10", "state Alice");
		assertTrue(out.contains("[Alice]   10: DIAMOND x3"), out);
		assertTrue(out.contains("[Alice]   cursor: empty"), out);
	}

	@Test
	void screenOpenedOverAnotherStaysHandled() throws Exception
	{
		write("shops.yml", "shop:\n  i: {location: world 0 63 0, cost: 25}\n");
		start();
		// Two interact packets before the queue is run: the shop editor opens over the one just opened
		run("join Alice op", "tick 60", "Alice look 0.5 64 0.5 0 90", "Alice sneak on", "Alice interact", "Alice interact", "tick 3");
		// The output ends with the close and a cancelled click, so slot 35 was handled by the
		// editor opened on top.
		assertTrue(run("Alice click 35").endsWith("[Alice] inventory closed\n[Alice] InventoryClickEvent cancelled\n"));
	}

	@Test
	void signWritesValueBack() throws Exception
	{
		start();
		run("join Alice op", "Alice look 0.5 64 0.5 0 90", "Alice /shop add", "Alice click 4");
		String out = run("Alice click 14");
		assertTrue(out.contains("[Alice]   &6Price"), out);
		// Sign lines are split at |. The first line is read after the ticks, and 2.50 shows as the
		// double 2.5.
		out = run("Alice sign 2.50|||", "tick 60");
		assertTrue(out.contains("[Alice]   14: PAPER 2.5 | Price will be changed to:"), out);
		out = run("Alice click 14", "Alice sign abc|||", "tick 60");
		// Text that does not parse gets an error and the price stays 2.5. An empty line keeps the
		// price without any error.
		assertTrue(out.contains("[Alice] &fabc &cis not a valid double."), out);
		assertTrue(out.contains("[Alice]   14: PAPER 2.5"), out);
		out = run("Alice click 14", "Alice sign |||", "tick 60");
		assertTrue(out.contains("[Alice]   14: PAPER 2.5"), out);
		assertFalse(out.contains("not a valid"), out);
	}
}
