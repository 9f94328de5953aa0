// Stand-in for CommandAPI's IntegerArgument.
package dev.jorel.commandapi.arguments;

import org.bukkit.command.CommandSender;

public class IntegerArgument extends Argument {

    public IntegerArgument(String nodeName) {
        super(nodeName, 1);
    }

    @Override
    public Object parse(CommandSender sender, String... words) {
        // Takes a leading plus; Brigadier rejects it.
        return Integer.parseInt(words[0]);
    }

}
