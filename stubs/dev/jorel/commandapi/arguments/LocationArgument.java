// Stand-in for CommandAPI's LocationArgument: x y z in the sender's world, "~" relative to it.
package dev.jorel.commandapi.arguments;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public class LocationArgument extends Argument {

    public LocationArgument(String nodeName) {
        super(nodeName, 3);
    }

    @Override
    public Object parse(CommandSender sender, String... words) {
        Location at = ((Entity) sender).getLocation();
        return new Location(at.getWorld(), coordinate(words[0], at.getX()),
                coordinate(words[1], at.getY()), coordinate(words[2], at.getZ()));
    }

    private static double coordinate(String word, double base) {
        // Whole x and z stay whole here; Minecraft's precise positions add 0.5 to them.
        if (!word.startsWith("~")) return Double.parseDouble(word);
        return word.length() == 1 ? base : base + Double.parseDouble(word.substring(1));
    }

}
