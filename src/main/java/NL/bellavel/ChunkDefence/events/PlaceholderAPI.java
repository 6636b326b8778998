/*
 * Exposes ChunkDefence values to PlaceholderAPI under the "chunkdefence" prefix. The plugin's own
 * description supplies the author and version. Each request is split on underscores, and the first
 * part picks the value: the player's arena wave, wave info, rounded balance, arena gamemode, or a
 * line of the wave or kill leaderboard. Missing arenas, waves or leaderboard entries give
 * configured messages rather than empty text. An unrecognised request returns null.
 */
package NL.bellavel.ChunkDefence.events;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.arenas.Arena;
import NL.bellavel.ChunkDefence.arenas.ArenaManager;
import NL.bellavel.ChunkDefence.data.MessageData;
import NL.bellavel.ChunkDefence.players.Economy;
import NL.bellavel.ChunkDefence.statistics.HighScore;
import NL.bellavel.ChunkDefence.statistics.ScoreManager;
import NL.bellavel.ChunkDefence.waves.WaveController;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlaceholderAPI extends PlaceholderExpansion {

	@Override
	public boolean persist() {
		// Returning true keeps this expansion registered when PlaceholderAPI itself is reloaded.
		return true;
	}

	@Override
	public boolean canRegister() {
		return true;
	}

	@Override
	public @NotNull String getAuthor() {
		// This is the author list's toString, so two authors appear in bracketed form, such as
		// "[a, b]".
		return Main.getInstance().getDescription().getAuthors().toString();
	}

	@Override
	public @NotNull String getIdentifier() {
		return "chunkdefence";
	}

	@Override
	public @NotNull String getVersion() {
		return Main.getInstance().getDescription().getVersion();
	}


	/**
	 * A null player, such as a request with no online player, yields an empty string rather than
	 * null.
	 */
	public String onPlaceholderRequest(Player p, @NotNull String identifier) {
		if (p == null) {
			return "";
		}

		// For example, "wavetop_default_3" becomes ["wavetop", "default", "3"]; a gamemode name
		// containing "_" would be split into extra parts.
		String[] args = identifier.split("_");

		switch (args[0]) {
			case "wave":
				Arena arena = ArenaManager.getInstance().getArena(p);
				if (arena == null) {
					return Messages.format("placeholders.wave.none");
				} else {
					return arena.getArenaData().getWave() + "";
				}
			case "info":
				arena = ArenaManager.getInstance().getArena(p);
				if (arena == null) {
					return Messages.format("placeholders.none-arena");
				} else {
					WaveController wc = arena.getWaveController();
					if (wc == null) return Messages.format("placeholders.wave.none");
					return wc.getInfo();
				}
			case "balance":
				// Rounds to two decimals: a balance of 12.345 becomes 1234.5, rounds to 1235, and
				// divides back to 12.35.
				return Math.round(Economy.getBalance(p) * 100.0) / 100.0 + "";
			case "gamemode":
				arena = ArenaManager.getInstance().getArena(p);
				if (arena == null) {
					return Messages.format("placeholders.none-gamemode");
				} else {
					return arena.getArenaData().getGamemode();
				}
			case "wavetop": {
				// "wavetop_3" is rewritten to "wavetop_default_3", so args[1] is always the
				// gamemode and args[2] the rank. A bare "wavetop" has no rank and is unknown.
				if (args.length < 2) break;
				if (args.length == 2) args = new String[]{args[0], "default", args[1]}; // Ensure default gamemode
				// The gamemode is checked before the rank, so an unknown gamemode is reported
				// whatever rank was asked for.
				if (!ScoreManager.getInstance().isValidGamemode(args[1])) return Messages.format("&4Unknown gamemode &f" + args[1]);
				// Ranks are compared as text, so only "1" to "10" match; "03" or "11" finds no
				// entry here.
				for (int i = 1; i < 11; i++) {
					if (args[2].equals(i + "")) {
						// A null result means no score is stored at that rank yet, which gives the
						// "top.empty" message with the rank filled in.
						HighScore highScore = ScoreManager.getInstance().getTopGamemode(args[1], i);
						if (highScore == null) {
							return Messages.format(MessageData.getMessage("placeholders.top.empty").replace("%INDEX%", i + ""));
						} else {
							return Messages.format(MessageData.getMessage("placeholders.top.wave")
									.replace("%INDEX%", i + "")
									.replace("%GAMEMODE%", args[1])
									.replace("%WAVE%", highScore.getWave() + "")
									.replace("%MEMBERS%", highScore.getMembers()));
						}
					}
				}
			}
			case "killtop": {
				// Ranks 1 to 10 are matched against args[1], since killtop has no gamemode part. A bare
				// "killtop" has no rank and is unknown.
				if (args.length < 2) break;
				for (int i = 1; i < 11; i++) {
					if (args[1].equals(i + "")) {
						OfflinePlayer playerKillData = ScoreManager.getInstance().getTopKiller(i);
						if (playerKillData == null) {
							return Messages.format(MessageData.getMessage("placeholders.top.empty").replace("%INDEX%", i + ""));
						} else {
							return Messages.format(MessageData.getMessage("placeholders.top.kill")
									.replace("%INDEX%", i + "")
									.replace("%NAME%", playerKillData.getName() == null ? "Unnamed" : playerKillData.getName())
									.replace("%AMOUNT%", playerKillData.getStatistic(Statistic.MOB_KILLS) + ""));
						}
					}
				}
				break;
			}
		}
		// A null return tells PlaceholderAPI this placeholder is not handled.
		return null;
	}
}
