package NL.bellavel.ChunkDefence.cmds;

import NL.bellavel.ChunkDefence.Main;
import NL.bellavel.ChunkDefence.Messages;
import NL.bellavel.ChunkDefence.data.MessageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Executor and tab completer of every base command. A typed command runs the SubCommand whose
 * command and fixed arguments match and whose player arguments fill the rest, so "arena invite
 * Bob" and "arena invite accept Bob" differ by their count.
 */
public class CommandManager implements CommandExecutor, TabCompleter {
    private static final String[] BASE_COMMANDS = {"chunkdefence", "arena", "shop", "spawn"};
    private final List<SubCommand> subCommands = Arrays.asList(
            new ChunkDefenceCmd(), new HelpCmd(), new TrapsCmd(),
            new ArenaMenuCmd(), new ArenaInfoOthersCmd(), new ArenaInviteCmd(), new ArenaInviteAcceptCmd(),
            new ArenaLeaveCmd(), new ArenaPauseCmd(), new ArenaResumeCmd(), new ArenaStartCmd(),
            new ArenaStartGamemodeCmd(), new ArenaTeleportCmd(), new ArenaTopCmd(), new ArenaWaveInfoCmd(),
            new ShopTeleportCmd(), new ShopAddCmd(), new SpawnTpCmd());

    /**
     * Every base command must be in plugin.yml.
     */
    public static void setupCommands() {
        CommandManager manager = new CommandManager();
        for (String name : BASE_COMMANDS) {
            PluginCommand command = Objects.requireNonNull(Main.getInstance().getCommand(name));
            command.setExecutor(manager);
            command.setTabCompleter(manager);
        }
    }

    /**
     * True when the sub command belongs to the command and the first typed arguments, at most
     * count, equal its fixed arguments.
     */
    private static boolean matches(SubCommand sub, Command command, String[] args, int count) {
        if (!sub.getCommand().equalsIgnoreCase(command.getName())) return false;
        for (int i = 0; i < Math.min(count, sub.getArgs().length); i++)
            if (!sub.getArgs()[i].equalsIgnoreCase(args[i])) return false;
        return true;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        for (SubCommand sub : subCommands) {
            if (args.length != sub.getArgs().length + sub.getPlayerArguments() || !matches(sub, command, args, args.length))
                continue;
            // The console reaches the sub command as a null player, which Messages answers in the log.
            Player player = sender instanceof Player ? (Player) sender : null;
            if (sub.playerOnly() && player == null)
                Messages.sendMessage(sender, "command.player-only");
            else if (!sub.getPermission().isEmpty() && !sender.hasPermission(sub.getPermission()))
                Messages.sendMessage(sender, "command.no-permission");
            else
                sub.onCommand(player, Arrays.copyOfRange(args, sub.getArgs().length, args.length));
            return true;
        }
        // Typed fixed arguments with the wrong count get the usage; anything else is unknown.
        List<String> usages = subCommands.stream()
                .filter(sub -> sub.getArgs().length > 0 && args.length >= sub.getArgs().length && matches(sub, command, args, args.length))
                .map(SubCommand::getUsage).distinct().collect(Collectors.toList());
        if (usages.isEmpty())
            Messages.sendMessage(sender, "command.unknown");
        usages.forEach(usage -> Messages.sendMessage(sender, MessageData.getMessage("command.format").replace("%USAGE%", usage)));
        return true;
    }

    /**
     * Offers the next fixed argument of each sub command the sender may use, then its
     * getTabComplete() list for the player arguments.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        int index = args.length - 1;
        List<String> options = new ArrayList<>();
        for (SubCommand sub : subCommands) {
            if (!matches(sub, command, args, index) || (!sub.getPermission().isEmpty() && !sender.hasPermission(sub.getPermission())))
                continue;
            int playerIndex = index - sub.getArgs().length;
            if (playerIndex < 0)
                options.add(sub.getArgs()[index]);
            else if (playerIndex < sub.getPlayerArguments() && sub.getTabComplete() != null && playerIndex < sub.getTabComplete().size())
                options.addAll(sub.getTabComplete().get(playerIndex));
        }
        return options.stream().distinct()
                .filter(option -> option.toLowerCase().startsWith(args[index].toLowerCase()))
                .collect(Collectors.toList());
    }

    /**
     * "cd help" lists every command with its usage and description.
     */
    private class HelpCmd extends SubCommand {
        @Override
        String getCommand() {
            return "chunkdefence";
        }

        @Override
        String getDescription() {
            return "Lists every command";
        }

        @Override
        String[] getArgs() {
            return new String[]{"help"};
        }

        @Override
        void onCommand(Player player, String[] args) {
            List<String> lines = new ArrayList<>();
            lines.add(MessageData.getMessage("command.help.page"));
            for (SubCommand sub : subCommands) {
                lines.add(MessageData.getMessage("command.help.command").replace("%COMMAND%", sub.getUsage()));
                lines.add(MessageData.getMessage("command.help.description").replace("%DESCRIPTION%", sub.getDescription()));
            }
            Messages.sendBigMessage(player, lines);
        }
    }
}
