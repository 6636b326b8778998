package NL.bellavel.ChunkDefence;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Out;
import standin.Runner;

/**
 * Runs the plug-in on the stand-in server in a fresh folder: each test types console lines and reads
 * back what was printed.
 */
abstract class StandinTest
{
	@TempDir
	File folder;
	Runner runner;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/** Forces the wave, lets Alice kill its mobs and waits till it is won. */
	static final String[] WIN = {"Alice /arena start", "tick 200", "Alice kill", "tick 80"};

	void start(boolean vault) throws Exception
	{
		Out.stream = new PrintStream(out, true, StandardCharsets.UTF_8);
		runner = new Runner(folder, vault);
	}

	void start() throws Exception
	{
		start(false);
	}

	/**
	 * Writes the structure NAME and starts.
	 */
	void start(String structure) throws Exception
	{
		structure(structure);
		start();
	}

	/**
	 * Runs the lines and returns what they printed.
	 */
	String run(String... lines)
	{
		out.reset();
		for (String line : lines)
			runner.line(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Stops the server and starts a new one in the same folder.
	 */
	String restart() throws Exception
	{
		runner.stop();
		out.reset();
		runner = new Runner(folder, false);
		return out.toString(StandardCharsets.UTF_8);
	}

	@AfterEach
	void stopServer()
	{
		if (runner != null)
			runner.stop();
		Out.stream = System.out;
	}

	/**
	 * The file NAME in the data folder, its folder made.
	 */
	File file(String name)
	{
		File file = new File(folder, "plugins/ChunkDefence/" + name);
		file.getParentFile().mkdirs();
		return file;
	}

	String read(String name) throws IOException
	{
		return Files.readString(file(name).toPath());
	}

	void write(String name, String text) throws IOException
	{
		Files.writeString(file(name).toPath(), text);
	}

	/**
	 * Writes structure/NAME.nbt: a 16 x 3 x 16 stone floor with two obsidian mob spawn blocks, air
	 * above.
	 */
	void structure(String name) throws IOException
	{
		try (DataOutputStream nbt = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file("structure/" + name + ".nbt")))))
		{
			nbt.writeByte(10);
			nbt.writeUTF("");
			intList(nbt, "size", 16, 3, 16);
			nbt.writeByte(9);
			nbt.writeUTF("palette");
			nbt.writeByte(10);
			nbt.writeInt(3);
			for (String block : new String[] {"minecraft:stone", "minecraft:obsidian", "minecraft:air"})
			{
				nbt.writeByte(8);
				nbt.writeUTF("Name");
				nbt.writeUTF(block);
				nbt.writeByte(0);
			}
			nbt.writeByte(9);
			nbt.writeUTF("blocks");
			nbt.writeByte(10);
			nbt.writeInt(16 * 3 * 16);
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 3; y++)
					for (int z = 0; z < 16; z++)
					{
						intList(nbt, "pos", x, y, z);
						nbt.writeByte(3);
						nbt.writeUTF("state");
						nbt.writeInt(y > 0 ? 2 : (x == 3 && z == 3) || (x == 12 && z == 12) ? 1 : 0);
						nbt.writeByte(0);
					}
			nbt.writeByte(0);
		}
	}

	private static void intList(DataOutputStream nbt, String name, int... values) throws IOException
	{
		nbt.writeByte(9);
		nbt.writeUTF(name);
		nbt.writeByte(3);
		nbt.writeInt(values.length);
		for (int value : values)
			nbt.writeInt(value);
	}
}
