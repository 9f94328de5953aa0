/*
 * Drives the rising loop through server ticks and fired events. It covers when a layer rises and
 * how it is filled in batches, the countdown each timer type shows, and the handlers that block
 * flow, gravity and bucket filling. It also covers the join banner and the punishment of players
 * below a new layer. Settings are changed through config() in memory, and the running plugin picks
 * them up without a reload.
 */
package gg.melravel.lavarising;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.junit.jupiter.api.Test;

class RisingManagerTest extends ServerFixture {

    /**
     * Turns the loop on with the given interval in ticks, layer radius and starting origin y, all
     * in memory only.
     */
    private void rising(int interval, int radius, int originY) {
        plugin.config().set("enabled", true);
        plugin.config().set("rising_interval", interval);
        plugin.config().set("radius", radius);
        plugin.config().set("origin.y", originY);
    }

    /**
     * The event goes through the plugin manager to the plugin's listeners; its cancelled flag then
     * tells whether a handler blocked it.
     */
    private boolean cancelled(Cancellable event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void layerRisesEveryIntervalInChunks() throws Exception {
        // Interval 20 from y 10: nothing is placed by tick 19, origin 11 is saved at tick 20, and
        // with processing power 5 the 13 positions of a radius-2 layer are placed over the
        // following ticks.
        rising(20, 2, 10);
        plugin.config().set("processing_power", 5);
        world.getBlockAt(1, 11, 0).setType(Material.STONE);
        tick(19);
        assertEquals(0, lavaIn(11, 2));
        tick(1);
        assertEquals(11, saved("origin.y"));
        tick(1);
        assertTrue(lavaIn(11, 2) < 12);
        tick(1);
        assertEquals(12, lavaIn(11, 2));
        // Nothing lands between radius 2 and radius 3, and without replace_layer the stone is
        // kept, leaving 12 of the 13 positions as lava.
        assertEquals(0, lavaIn(11, 3) - lavaIn(11, 2));
        assertEquals(Material.STONE, world.getBlockAt(1, 11, 0).getType());

        plugin.config().set("replace_layer", true);
        world.getBlockAt(1, 12, 0).setType(Material.STONE);
        // The 22 more ticks span the next rise at tick 40 and its batches; with replace_layer on,
        // the stone at y 12 is replaced, so all 13 positions are lava.
        tick(22);
        assertEquals(13, lavaIn(12, 2));
    }

    @Test
    void timerShowsTheCountdown() {
        // An interval of 100 ticks is 5 seconds; after one tick the action bar shows 4s, and the
        // colour and bold tags of the custom text do not appear in what the player is shown.
        rising(100, 0, 10);
        plugin.config().set("timer", "ACTION_BAR");
        plugin.config().set("text", "<gold>Rising in <bold>{time}</bold> to {y}");
        tick(1);
        assertTrue(player.getShown().contains("(action bar) Rising in 4s to 10"));
        assertNull(player.getBossBar());

        // Null text falls back to the default wording. After 25 of 100 ticks the boss bar progress
        // is 0.25, and the 75 ticks left, 3.75 seconds, show as 3s.
        plugin.config().set("timer", "BOSSBAR");
        plugin.config().set("text", null);
        tick(24);
        assertEquals("(boss bar) Lava Rising in 3s", player.getShown().get(player.getShown().size() - 1));
        assertEquals(0.25f, player.getBossBar().progress());

        // Switching to NONE removes the boss bar on the next tick.
        plugin.config().set("timer", "NONE");
        tick(1);
        assertNull(player.getBossBar());
    }

    @Test
    void handlersCancelOnlyWhenTheirSettingIsOff() {
        Block lava = world.getBlockAt(0, 0, 0);
        lava.setType(Material.LAVA);
        Block water = world.getBlockAt(1, 0, 0);
        water.setType(Material.WATER);
        Block air = world.getBlockAt(2, 0, 0);
        FallingBlock sand = new FallingBlock(new Location(world, 0, 5, 0));
        // Each event is checked with its setting off and then on, and must be cancelled exactly
        // when the setting is off; water flowing into lava is treated as lava flow.
        for (boolean on : List.of(false, true)) {
            plugin.config().set("should_gravity_fall", on);
            plugin.config().set("should_flow", on);
            plugin.config().set("can_fill_bucket", on);
            assertEquals(!on, cancelled(new BlockPhysicsEvent(air)));
            assertEquals(!on, cancelled(new EntitySpawnEvent(sand)));
            assertEquals(!on, cancelled(new BlockFromToEvent(lava, air)));
            assertEquals(!on, cancelled(new BlockFromToEvent(water, lava)));
            assertEquals(!on, cancelled(new BlockFormEvent(lava)));
            assertEquals(!on, cancelled(new PlayerBucketFillEvent(player, lava)));
        }
        // With every setting off, events that involve neither lava nor a falling block still pass:
        // a player spawning, water flowing or forming, and a water bucket being filled.
        plugin.config().set("should_gravity_fall", false);
        plugin.config().set("should_flow", false);
        plugin.config().set("can_fill_bucket", false);
        assertFalse(cancelled(new EntitySpawnEvent(player)));
        assertFalse(cancelled(new BlockFromToEvent(water, air)));
        assertFalse(cancelled(new BlockFormEvent(water)));
        assertFalse(cancelled(new PlayerBucketFillEvent(player, water)));
    }

    @Test
    void onlyOperatorsSeeTheBannerAfterJoining() {
        plugin.config().set("timer", "NONE");
        Player alex = server.join("Alex", false, new Location(world, 0, 64, 0));
        // Steve, an operator, sees nothing for nine ticks and the five banner lines on the tenth;
        // timer NONE keeps countdown text out of the list.
        tick(9);
        assertEquals(List.of(), player.getShown());
        tick(1);
        assertEquals(List.of("", "  Lava - A lightweight Lava Rising plugin", "  Running v1.0.3",
                "  Join the Emberforge discord!", ""), player.getShown());
        // Alex is not an operator and is shown nothing even ten ticks later.
        tick(10);
        assertEquals(List.of(), alex.getShown());
    }

    @Test
    void playersBelowTheNewLayerArePunished() {
        // Radius 0 keeps the layer to the single origin column, far from both players at x 50 and
        // x -50, so any lava around them comes from punishment alone.
        rising(100, 0, 10);
        plugin.config().set("should_punish", true);
        player.teleport(new Location(world, 50, 5, 50));
        // Alex stands at y 11, the height of the new layer, and is not punished, so only players
        // strictly below it are.
        Player above = server.join("Alex", true, new Location(world, -50, 11, -50));
        plugin.getRisingManager().step();
        // Every face, from UP, DOWN and SELF to all the horizontal offsets, must be lava around
        // the punished player's block and air around the other player's; step alone does this,
        // with no tick.
        for (BlockFace face : BlockFace.values()) {
            assertEquals(Material.LAVA, player.getLocation().getBlock().getRelative(face).getType(), face.name());
            assertEquals(Material.AIR, above.getLocation().getBlock().getRelative(face).getType(), face.name());
        }
    }

}
