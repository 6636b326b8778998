/*
 * Checks that the plug-in enables and answers each wrong use of its commands with its own message.
 * It also checks that players are sent to spawn and that it starts despite a broken shops.yml.
 */
package NL.bellavel.ChunkDefence;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends StandinTest
{
	@Test
	void enablesAndAnswersCommands() throws Exception
	{
		start();
		// Console lines run commands as the console, and the tab line asks for completions of
		// /arena.
		String out = run("join Alice", "Alice /cd", "Alice /arena nosuch", "Alice /arena invite", "Alice /arena info Bob", "console /spawn", "Alice tab /arena ");
		assertTrue(out.contains("[Alice] &aChunkDefence v1.0"), out);
		assertTrue(out.contains("[Alice] &cUnknown command"), out);
		assertTrue(out.contains("[Alice] &cWrong format. Use &f/arena invite <player>"), out);
		assertTrue(out.contains("[Alice] &cYou do not have permission to do this."), out);
		assertTrue(out.contains("[console] &cOnly players can use this command."), out);
		assertTrue(out.contains("[Alice] tab: invite, leave, start, tp, top, waveinfo"), out);
	}

	@Test
	void helpListsCommandsAndSpawnTeleports() throws Exception
	{
		start();
		String out = run("join Alice", "Alice tp 5 64 5", "Alice /cd help", "Alice /spawn", "state Alice");
		assertTrue(out.contains("[Alice] &e/arena invite accept <player>"), out);
		assertTrue(out.contains("[Alice] &7  Accept the invite of a player"), out);
		assertTrue(out.contains("[Alice] &aYou have been teleported to the spawn."), out);
		// /spawn moves Alice from 5 64 5 back to 0 64 0 in world.
		assertTrue(out.contains("[Alice] at 0.0 64.0 0.0 0.0 0.0 in world"), out);
	}

	@Test
	void brokenFileWithoutBackupIsKeptAndTheDefaultRead() throws Exception
	{
		write("shops.yml", "spawn-location: [world\n");
		// An empty file takes the name backups. With it in place, the broken shops.yml stays
		// unchanged and /spawn still falls back to 0 64 0.
		write("backups", "");
		start();
		String out = run("join Alice", "Alice tp 5 64 5", "Alice /spawn", "state Alice");
		assertTrue(out.contains("[Alice] at 0.0 64.0 0.0"), out);
		assertTrue(read("shops.yml").equals("spawn-location: [world\n"), read("shops.yml"));
	}
}
