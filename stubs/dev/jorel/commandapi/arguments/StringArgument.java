// Stand-in for CommandAPI's StringArgument: one word.
package dev.jorel.commandapi.arguments;

import org.bukkit.command.CommandSender;

public class StringArgument extends Argument {

    public StringArgument(String nodeName) {
        super(nodeName, 1);
    }

    @Override
    public Object parse(CommandSender sender, String... words) {
        // Any word is returned here; CommandAPI's StringArgument rejects characters outside
        // unquoted-string rules.
        return words[0];
    }

}
