/*
 * Gives each test a new temporary folder and server, then offers helpers the tests share:
 * advancing ticks, capturing the messages one command sends, reading settings back from config.yml
 * on disk, and counting lava in a square of one layer.
 */
package gg.melravel.lavarising;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Boots the stand-in server in a fresh folder, loads the plug-in from plugin.yml as the launcher
 * does, and lets an operator join at (0, 64, 0) of "world".
 */
abstract class ServerFixture {

    @TempDir
    Path folder;
    Server server;
    World world;
    LavaPlugin plugin;
    Player player;

    @BeforeEach
    void boot() throws Exception {
        server = new Server(folder.toFile());
        world = server.createWorld("world");
        plugin = (LavaPlugin) server.getPluginManager().loadPlugin("plugin.yml");
        player = server.join("Steve", true, new Location(world, 0, 64, 0));
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /**
     * Messages are taken from the sender's list after its previous size and then copied, so
     * earlier output and later messages are left out.
     */
    List<String> run(Player sender, String command) {
        int before = sender.getShown().size();
        server.dispatchCommand(sender, command);
        return List.copyOf(sender.getShown().subList(before, sender.getShown().size()));
    }

    /**
     * Reads the file afresh on each call, so only saved values show; the path is split on dots
     * into nested maps, and a missing last key gives null.
     */
    Object saved(String path) throws Exception {
        Object value;
        try (Reader reader = Files.newBufferedReader(new File(plugin.getDataFolder(), "config.yml").toPath())) {
            value = new Yaml().load(reader);
        }
        for (String key : path.split("\\.")) value = ((Map<?, ?>) value).get(key);
        return value;
    }

    int lavaIn(int y, int radius) {
        int lava = 0;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (world.getBlockAt(x, y, z).getType() == Material.LAVA) lava++;
            }
        }
        return lava;
    }

}
