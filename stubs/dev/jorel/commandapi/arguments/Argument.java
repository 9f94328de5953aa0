// Stand-in for CommandAPI's argument base: a named node that parses its own words.
package dev.jorel.commandapi.arguments;

import org.bukkit.command.CommandSender;

public abstract class Argument {

    private final String nodeName;
    private final int width;
    private ArgumentSuggestions suggestions;

    protected Argument(String nodeName, int width) {
        this.nodeName = nodeName;
        this.width = width;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getWidth() {
        return width;
    }

    public ArgumentSuggestions getSuggestions() {
        return suggestions;
    }

    public Argument replaceSuggestions(ArgumentSuggestions suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    /**
     * Gets the words cut by Command's dispatch; CommandAPI parses through Brigadier instead.
     */
    public abstract Object parse(CommandSender sender, String... words);

}
