// Stand-in for the maker's command builder, written from its callers: a tree of named nodes.
package to.lodestone.bookshelfapi.api.command;

import dev.jorel.commandapi.arguments.Argument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command {

    private final String name;
    private final Map<String, Command> subCommands = new LinkedHashMap<>();
    private final List<Argument> arguments = new ArrayList<>();
    private int requiredArguments;
    private String permission;
    private BiConsumer<CommandSender, List<Object>> executor;
    private boolean playersOnly;

    public Command(String name) {
        this.name = name;
    }

    public Command subCommand(Command command) {
        subCommands.put(command.name, command);
        return this;
    }

    public Command permission(String permission) {
        this.permission = permission;
        return this;
    }

    public Command arguments(Argument... arguments) {
        this.arguments.addAll(Arrays.asList(arguments));
        requiredArguments = this.arguments.size();
        return this;
    }

    public Command optionalArguments(Argument... arguments) {
        this.arguments.addAll(Arrays.asList(arguments));
        return this;
    }

    public Command executesPlayer(BiConsumer<Player, List<Object>> executor) {
        this.executor = (sender, args) -> executor.accept((Player) sender, args);
        playersOnly = true;
        return this;
    }

    public Command executes(BiConsumer<CommandSender, List<Object>> executor) {
        this.executor = executor;
        return this;
    }

    public void register() {
        Bukkit.getServer().registerCommand(name, this::dispatch);
    }

    private void dispatch(CommandSender sender, List<String> words) {
        if (permission != null && !sender.hasPermission(permission)) {
            error(sender, "You do not have permission to use this command.");
            return;
        }
        if (!words.isEmpty() && subCommands.containsKey(words.get(0))) {
            subCommands.get(words.get(0)).dispatch(sender, words.subList(1, words.size()));
            return;
        }
        if (executor == null) {
            error(sender, "Unknown or incomplete command. Choose from: " + String.join(", ", subCommands.keySet()));
            return;
        }
        if (playersOnly && !(sender instanceof Player)) {
            error(sender, "This command can only be run by a player.");
            return;
        }
        List<Object> values = new ArrayList<>();
        int at = 0;
        for (Argument argument : arguments) {
            if (at >= words.size() && values.size() >= requiredArguments) {
                values.add(null);
                continue;
            }
            try {
                int end = Math.min(at + argument.getWidth(), words.size());
                values.add(argument.parse(sender, words.subList(at, end).toArray(String[]::new)));
                at = end;
            } catch (RuntimeException e) {
                String suggestions = argument.getSuggestions() == null ? ""
                        : " Choose from: " + String.join(", ", argument.getSuggestions().suggest(sender));
                error(sender, "Missing or invalid argument " + argument.getNodeName() + "." + suggestions);
                return;
            }
        }
        executor.accept(sender, values);
    }

    private static void error(CommandSender sender, String message) {
        sender.sendMessage(Component.text(message, NamedTextColor.RED));
    }

}
