// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

/** One block of a stand-in world; equal to every other view of the same place. */
public class StandinBlock implements Block
{
	private final StandinWorld world;
	private final int x, y, z;

	StandinBlock(StandinWorld world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override public World getWorld() { return world; }
	@Override
	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}

	@Override
	public Material getType()
	{
		return world.getType(x, y, z);
	}

	@Override
	public void setType(Material type)
	{
		world.setType(x, y, z, type);
	}

	@Override
	public BlockData getBlockData()
	{
		// The data is built fresh from the type on each call, so unlike Bukkit no per-block state
		// such as facing or growth stage is kept.
		return getType().createBlockData();
	}

	@Override
	public boolean isEmpty()
	{
		return getType().isAir();
	}

	@Override
	public Block getRelative(BlockFace face)
	{
		return switch (face)
		{
			case UP -> new StandinBlock(world, x, y + 1, z);
			case DOWN -> new StandinBlock(world, x, y - 1, z);
			case NORTH -> new StandinBlock(world, x, y, z - 1);
			case SOUTH -> new StandinBlock(world, x, y, z + 1);
			case EAST -> new StandinBlock(world, x + 1, y, z);
			case WEST -> new StandinBlock(world, x - 1, y, z);
		};
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof StandinBlock b && b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode()
	{
		return (world.getName().hashCode() * 31 + x) * 31 * 31 + y * 31 + z;
	}
}
