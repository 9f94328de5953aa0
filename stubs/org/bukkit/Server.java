// Stand-in for the Paper server: worlds, players, commands and the game tick, all in memory.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, BiConsumer<CommandSender, List<String>>> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(Component message) {
            System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(File folder) {
        this.folder = folder;
        // Each new Server replaces the static one; Bukkit's setServer throws once a server is set.
        Bukkit.server = this;
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player join(String name, boolean op, Location location) {
        Player player = new Player(name, op, location);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * A tick only runs scheduled tasks here, with no block physics, fluid flow or entity updates
     * as on a real server.
     */
    public void tick() {
        scheduler.tick();
    }

    public void registerCommand(String name, BiConsumer<CommandSender, List<String>> command) {
        commands.put(name, command);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // The label is matched as typed; Bukkit's command map lowercases it first.
        List<String> words = Arrays.asList(commandLine.trim().split("\\s+"));
        BiConsumer<CommandSender, List<String>> command = commands.get(words.get(0));
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + words.get(0)));
            return false;
        }
        command.accept(sender, words.subList(1, words.size()));
        return true;
    }

}
