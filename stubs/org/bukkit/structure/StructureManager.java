// Stand-in for the Bukkit API (host): only the members ChunkDefence calls.
package org.bukkit.structure;

import java.io.File;
import java.io.IOException;

/** Loads structure files. */
public interface StructureManager
{
	/** Reads a gzip NBT structure file (as saved by a structure block). */
	Structure loadStructure(File file) throws IOException;
}
