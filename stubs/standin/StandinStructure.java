// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;
import org.bukkit.structure.Structure;
import org.bukkit.util.BlockVector;

/**
 * A structure read from a structure block's file (gzip NBT: size, palette, blocks). Placing sets its
 * blocks, air included, from the given corner; rotation, mirror and integrity are not applied.
 */
public class StandinStructure implements Structure
{
	private final BlockVector size;
	private final List<int[]> positions = new ArrayList<>();
	private final List<Material> materials = new ArrayList<>();

	@SuppressWarnings("unchecked")
	private StandinStructure(Map<String, Object> root)
	{
		List<Object> s = (List<Object>) root.get("size");
		size = new BlockVector((Integer) s.get(0), (Integer) s.get(1), (Integer) s.get(2));
		List<Object> palette = (List<Object>) root.get("palette");
		if (palette == null)
			palette = (List<Object>) ((List<Object>) root.get("palettes")).get(0);
		for (Object block : (List<Object>) root.get("blocks"))
		{
			Map<String, Object> b = (Map<String, Object>) block;
			List<Object> pos = (List<Object>) b.get("pos");
			String name = (String) ((Map<String, Object>) palette.get((Integer) b.get("state"))).get("Name");
			positions.add(new int[] {(Integer) pos.get(0), (Integer) pos.get(1), (Integer) pos.get(2)});
			// Block state properties are dropped, so placed blocks lose their facing and the like,
			// unlike blocks placed by Bukkit.
			materials.add(Material.valueOf(name.substring(name.indexOf(':') + 1).toUpperCase(Locale.ROOT)));
		}
	}

	/** StructureManager.loadStructure(File). */
	@SuppressWarnings("unchecked")
	static Structure load(File file) throws IOException
	{
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file))))
		{
			if (in.readByte() != 10)
				throw new IOException("Not an NBT compound: " + file);
			in.readUTF();
			return new StandinStructure((Map<String, Object>) readTag(in, 10));
		} catch (RuntimeException ex)
		{
			throw new IOException("Bad structure file " + file + ": " + ex, ex);
		}
	}

	private static Object readTag(DataInputStream in, int type) throws IOException
	{
		switch (type)
		{
			case 1: return in.readByte();
			case 2: return in.readShort();
			case 3: return in.readInt();
			case 4: return in.readLong();
			case 5: return in.readFloat();
			case 6: return in.readDouble();
			case 7: in.readNBytes(in.readInt()); return null;
			case 8: return in.readUTF();
			case 9:
				int elementType = in.readByte(), length = in.readInt();
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < length; i++)
					list.add(readTag(in, elementType));
				return list;
			case 10:
				Map<String, Object> compound = new LinkedHashMap<>();
				for (int t = in.readByte(); t != 0; t = in.readByte())
					compound.put(in.readUTF(), readTag(in, t));
				return compound;
			case 11: in.readNBytes(in.readInt() * 4); return null;
			case 12: in.readNBytes(in.readInt() * 8); return null;
			default: throw new IOException("Unknown NBT tag " + type);
		}
	}

	@Override
	public BlockVector getSize()
	{
		return new BlockVector(size.getBlockX(), size.getBlockY(), size.getBlockZ());
	}

	@Override
	public void place(Location location, boolean includeEntities, StructureRotation rotation, Mirror mirror, int palette, float integrity, Random random)
	{
		// includeEntities is ignored: no entities are read or placed, unlike Bukkit when it is
		// true.
		for (int i = 0; i < positions.size(); i++)
		{
			int[] p = positions.get(i);
			location.getWorld().getBlockAt(location.getBlockX() + p[0], location.getBlockY() + p[1], location.getBlockZ() + p[2]).setType(materials.get(i));
		}
	}
}
