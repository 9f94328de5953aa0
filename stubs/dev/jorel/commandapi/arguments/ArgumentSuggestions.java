// Stand-in for CommandAPI's argument suggestions: the words offered to a sender.
package dev.jorel.commandapi.arguments;

import java.util.function.Function;

import org.bukkit.command.CommandSender;

public interface ArgumentSuggestions {

    String[] suggest(CommandSender sender);

    static ArgumentSuggestions strings(Function<CommandSender, String[]> suggestions) {
        return suggestions::apply;
    }

}
