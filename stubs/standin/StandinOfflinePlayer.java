// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;

/** A player id the server has never seen: no name, no statistics. */
public class StandinOfflinePlayer implements OfflinePlayer
{
	private final UUID id;

	public StandinOfflinePlayer(UUID id)
	{
		this.id = id;
	}

	@Override
	public String getName()
	{
		return null;
	}

	@Override
	public UUID getUniqueId()
	{
		return id;
	}

	@Override
	public boolean isOnline()
	{
		return false;
	}

	@Override
	public Player getPlayer()
	{
		return null;
	}

	@Override
	public int getStatistic(Statistic statistic)
	{
		return 0;
	}
}
