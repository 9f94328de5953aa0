// Stand-in for CommandAPI's BooleanArgument: true or false only.
package dev.jorel.commandapi.arguments;

import org.bukkit.command.CommandSender;

public class BooleanArgument extends Argument {

    public BooleanArgument(String nodeName) {
        super(nodeName, 1);
    }

    @Override
    public Object parse(CommandSender sender, String... words) {
        if (!words[0].equals("true") && !words[0].equals("false"))
            throw new IllegalArgumentException("Expected true or false");
        return Boolean.parseBoolean(words[0]);
    }

}
