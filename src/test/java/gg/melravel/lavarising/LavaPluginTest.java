/*
 * Checks the plugin as a whole: the config it writes on first load and its registration as the
 * shared API object. It also checks that API setters feed the game loop on the next ticks and that
 * saved settings come back on a new server over the same folder. A broken config.yml must be
 * logged rather than fatal. Layers must be filled at once through WorldEdit when it is enabled,
 * and block by block over ticks otherwise.
 */
package gg.melravel.lavarising;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import to.lodestone.lavaapi.ILavaAPI;
import to.lodestone.lavaapi.LavaAPI;
import to.lodestone.lavaapi.api.TimerType;

class LavaPluginTest extends ServerFixture {

    @Test
    void loadsWithDefaultConfigAndCommand() throws Exception {
        assertEquals(List.of(false, "world", -64, 300, "BOSSBAR", 2500),
                List.of(saved("enabled"), saved("origin.world"), saved("origin.y"), saved("rising_interval"),
                        saved("timer"), saved("processing_power")));
        // Loading registers the plugin itself as the API object, so API calls and plugin methods
        // act on one state.
        assertSame(plugin, LavaAPI.getApi());
        assertEquals(List.of("Unknown or incomplete command. Choose from: start, modify, stop, reload, step"),
                run(player, "lava"));
    }

    @Test
    void apiOriginIsWhereTheNextLayerRises() {
        ILavaAPI api = LavaAPI.getApi();
        // Block coordinates are floored: 3.7 gives 3, 10.2 gives 10 and -4.5 gives -5.
        api.setOrigin(new Location(world, 3.7, 10.2, -4.5));
        Location origin = api.getOrigin();
        assertEquals(List.of(world, 3, 10, -5),
                List.of(origin.getWorld(), origin.getBlockX(), origin.getBlockY(), origin.getBlockZ()));
        // With radius 0 the layer is the origin column only; one step raises y from 10 to 11, and
        // one tick places lava at (3, 11, -5).
        api.setRadius(0);
        plugin.getRisingManager().step();
        tick(1);
        assertEquals(Material.LAVA, world.getBlockAt(3, 11, -5).getType());
    }

    @Test
    void apiSettersChangeWhatTheGameReads() {
        ILavaAPI api = LavaAPI.getApi();
        api.setRadius(1);
        api.setRisingInterval(5);
        api.setProcessingPower(2);
        api.setShouldReplaceLayer(true);
        api.setShouldPlayersBePunished(true);
        api.setTimerType(TimerType.ACTION_BAR);
        api.setShouldGravityBlocksFall(false);
        api.setCanPlayersFillLavaBucket(true);
        assertEquals(List.of(1, 5, 2, true, true, TimerType.ACTION_BAR, false, true),
                List.of(api.getRadius(), api.getRisingInterval(), api.getProcessingPower(), api.shouldReplaceLayer(),
                        api.shouldPlayersBePunished(), api.getTimerType(), api.shouldGravityBlocksFall(),
                        api.canPlayersFillLavaBucket()));

        // Enabled is set in memory only, yet the 5-tick interval still applies, so the origin
        // rises from -64 to -63 after five ticks.
        plugin.config().set("enabled", true);
        player.teleport(new Location(world, 20, -70, 20));
        // Radius 1 covers five positions, the centre and its four neighbours, all inside the 3x3
        // square lavaIn counts; with replace_layer on, the stone at (1, -63, 0) is among those
        // replaced.
        world.getBlockAt(1, -63, 0).setType(Material.STONE);
        tick(5);
        assertEquals(-63, plugin.getOrigin().getBlockY());
        tick(1);
        // With processing power 2 the five blocks are placed over more than one tick, so the layer
        // is unfinished one tick after rising and complete on the next.
        assertTrue(lavaIn(-63, 1) < 5);
        tick(1);
        assertEquals(5, lavaIn(-63, 1));
        // The player at y -70 is below the new layer and punishment is on, so the block at their
        // feet becomes lava.
        assertEquals(Material.LAVA, player.getLocation().getBlock().getType());
        assertTrue(player.getShown().contains("(action bar) Lava Rising in 0s"));

        // An unknown timer name reads back as NONE through the API rather than failing.
        plugin.config().set("timer", "sideways");
        assertEquals(TimerType.NONE, api.getTimerType());
    }

    @Test
    void savedSettingsSurviveARestart() throws Exception {
        // Origin y 20 plus one step is saved as 21, and start saves enabled; the second Server
        // reads both back from config.yml in the same folder.
        run(player, "lava modify origin 5 20 5");
        run(player, "lava step");
        run(player, "lava start");
        Server restarted = new Server(folder.toFile());
        restarted.createWorld("world");
        LavaPlugin again = (LavaPlugin) restarted.getPluginManager().loadPlugin("plugin.yml");
        assertEquals(List.of(5, 21, 5), List.of(again.getOrigin().getBlockX(), again.getOrigin().getBlockY(),
                again.getOrigin().getBlockZ()));
        assertTrue(again.config().getBoolean("enabled"));
    }

    @Test
    void brokenConfigIsLoggedAndTheServerGoesOn() throws Exception {
        List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger("Lava");
        // The filter collects every message of the Lava logger; finally removes it so later tests
        // log normally.
        logger.setFilter(record -> logged.add(record.getMessage()));
        try {
            // An unclosed YAML list makes config.yml unreadable; loading and ticking the new
            // server must not throw, only log the failure.
            Files.writeString(plugin.getDataFolder().toPath().resolve("config.yml"), "enabled: [true");
            Server broken = new Server(folder.toFile());
            broken.getPluginManager().loadPlugin("plugin.yml");
            broken.tick();
            assertTrue(logged.contains("Failed to initialize config.yml"));
        } finally {
            logger.setFilter(null);
        }
    }

    @Test
    void worldEditFillsTheSquareOfTheRadiusLimit() throws Exception {
        // With WorldEdit enabled a step fills lava at once, with no tick: 25 is the full 5x5
        // square for radius 2, so corners such as the stone at (2, -63, -2) are filled too.
        JavaPlugin worldEdit = server.getPluginManager().loadPlugin("FastAsyncWorldEdit", WorldEditPlugin.class);
        plugin.config().set("radius_limit", 4);
        plugin.config().set("radius", 2);
        world.getBlockAt(2, -63, -2).setType(Material.STONE);
        plugin.getRisingManager().step();
        assertEquals(25, lavaIn(-63, 3));
        assertEquals(Material.LAVA, world.getBlockAt(2, -63, -2).getType());

        // Once WorldEdit is disabled, the next layer at -62 is placed over ticks and covers 13
        // positions rather than 25, so the corners of the square stay empty.
        server.getPluginManager().disablePlugin(worldEdit);
        plugin.getRisingManager().step();
        tick(1);
        assertEquals(13, lavaIn(-62, 3));
    }

}
