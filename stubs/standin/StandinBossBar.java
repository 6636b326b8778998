// Stand-in for the host (Minecraft server): only what ChunkDefence and the runner use.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

/**
 * A boss bar; each player on it sees its title and progress printed when added, and at the end of a
 * tick in which they changed.
 */
public class StandinBossBar implements BossBar
{
	private final List<Player> players = new ArrayList<>();
	private String title;
	private double progress = 1;
	private boolean visible = true, changed;

	StandinBossBar(String title)
	{
		this.title = title;
	}

	private void show(Player player)
	{
		if (visible)
			Out.line(player.getName(), "bossbar " + title + " (" + Math.round(progress * 100) + "%)");
	}

	/** Shows the bar to its players if it changed since it was last shown. */
	void flush()
	{
		if (changed)
			players.forEach(this::show);
		changed = false;
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public void setTitle(String title)
	{
		changed |= !title.equals(this.title);
		this.title = title;
	}

	@Override
	public void setColor(BarColor color)
	{
	}

	public double getProgress()
	{
		return progress;
	}

	@Override
	public void setProgress(double progress)
	{
		if (progress < 0 || progress > 1)
			throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
		changed |= progress != this.progress;
		this.progress = progress;
	}

	public boolean isVisible()
	{
		return visible;
	}

	@Override
	public void setVisible(boolean visible)
	{
		changed |= visible && !this.visible;
		this.visible = visible;
	}

	@Override
	public void addPlayer(Player player)
	{
		if (players.contains(player))
			return;
		players.add(player);
		show(player);
	}

	public void removePlayer(Player player)
	{
		players.remove(player);
	}

	@Override
	public void removeAll()
	{
		players.clear();
	}

	public List<Player> getPlayers()
	{
		return new ArrayList<>(players);
	}
}
