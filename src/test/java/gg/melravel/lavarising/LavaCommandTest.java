/*
 * Sends lava commands through run, as the operator player unless a test says otherwise, and checks
 * each chat reply together with what saved reads back from config.yml on disk. A passing case
 * therefore shows the command both answered and persisted. Every test starts on a freshly booted
 * server, which is why boot defaults such as radius 100, origin y -64 and enabled false can be
 * asserted as unchanged.
 */
package gg.melravel.lavarising;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LavaCommandTest extends ServerFixture {

    @Test
    void startAndStopSaveEnabledOnceEach() throws Exception {
        // A second start or stop is refused with an UH OH reply, and the saved flag keeps the
        // value written by the first call.
        assertEquals(List.of("Lava Rising has started."), run(player, "lava start"));
        assertEquals(true, saved("enabled"));
        assertEquals(List.of("UH OH! Lava is already rising!"), run(player, "lava start"));
        assertEquals(List.of("Lava Rising has been stopped."), run(player, "lava stop"));
        assertEquals(false, saved("enabled"));
        assertEquals(List.of("UH OH! Lava is not rising!"), run(player, "lava stop"));
        assertEquals(false, saved("enabled"));
    }

    @Test
    void modifyOriginSavesAbsoluteAndRelativePositions() throws Exception {
        assertEquals(List.of("Set the origin to 5, 20, -3 in world world."), run(player, "lava modify origin 5 20 -3"));
        assertEquals(List.of(5, 20, -3, "world"), List.of(saved("origin.x"), saved("origin.y"), saved("origin.z"), saved("origin.world")));

        // From (10.5, 64, -7.5), the words ~ ~-4 ~2 give (10.5, 60, -5.5); the saved block
        // coordinates are floored, so -5.5 becomes -6, not -5.
        player.teleport(new Location(world, 10.5, 64, -7.5));
        run(player, "lava modify origin ~ ~-4 ~2");
        assertEquals(List.of(10, 60, -6), List.of(saved("origin.x"), saved("origin.y"), saved("origin.z")));

        // Without coordinates the command sends no reply at all and leaves the previous origin y
        // of 60 in place.
        assertEquals(List.of(), run(player, "lava modify origin"));
        assertEquals(60, saved("origin.y"));
    }

    @Test
    void modifySavesWhatItAnswers() throws Exception {
        // Each row holds the words after modify, the config path, the value expected on disk and
        // the one reply expected. Intervals are stored in ticks at 20 per second: 15 seconds saves
        // 300, and 90 seconds saves 1800 and is answered as 1m 30s, while 30 ticks is answered as
        // 1.5s.
        Object[][] cases = {
                {"radius 7", "radius", 7, "Set the radius to 7."},
                {"interval ticks 30", "rising_interval", 30, "Set the rising interval to 30 ticks (1.5s)."},
                {"interval seconds 15", "rising_interval", 300, "Set the rising interval to 15s"},
                {"interval seconds 90", "rising_interval", 1800, "Set the rising interval to 1m 30s"},
                {"processing_power 100", "processing_power", 100, "Set the processing power to 100."},
                {"replace_layer true", "replace_layer", true, "Lava will now replace the entire layer."},
                {"should_gravity_fall false", "should_gravity_fall", false, "Gravity blocks will no longer fall."},
                {"should_flow true", "should_flow", true, "Lava will now flow."},
                {"can_fill_bucket true", "can_fill_bucket", true, "Players can now fill buckets with lava."},
                {"should_punish true", "should_punish", true, "Players will now be punished for if under the lava layer."},
                {"timer BOSSBAR", "timer", "BOSSBAR", "Set the timer type to BOSSBAR."},
        };
        for (Object[] c : cases) {
            // The words of each case are the assertion message, so a failure names the row that
            // broke.
            assertEquals(List.of(c[3]), run(player, "lava modify " + c[0]), (String) c[0]);
            assertEquals(c[2], saved((String) c[1]), (String) c[0]);
        }
    }

    @Test
    void wrongValuesAreAnsweredAndNotStored() throws Exception {
        assertEquals(List.of("Missing or invalid argument radius."), run(player, "lava modify radius ten"));
        assertEquals(List.of("Missing or invalid argument value."), run(player, "lava modify should_flow maybe"));
        assertEquals(List.of("UH OH! Invalid timer type. Choose from: NONE, ACTION_BAR, or BOSSBAR."),
                run(player, "lava modify timer sideways"));
        assertEquals(List.of("Missing or invalid argument value. Choose from: NONE, ACTION_BAR, BOSSBAR"),
                run(player, "lava modify timer"));
        // Radius 100, should_flow false and timer BOSSBAR are the boot defaults, so matching them
        // shows that none of the refused commands wrote to disk.
        assertEquals(List.of(100, false, "BOSSBAR"), List.of(saved("radius"), saved("should_flow"), saved("timer")));
    }

    @Test
    void consoleReloadDropsUnsavedValues() {
        // config() changes the loaded value without saving it, so reloading from the console, an
        // operator, rereads config.yml and the 42 gives way to 100.
        plugin.config().set("radius", 42);
        server.dispatchCommand(server.getConsoleSender(), "lava reload");
        assertEquals(100, plugin.getRadius());
    }

    @Test
    void stepRaisesTheLayerWhileStopped() throws Exception {
        // Step works while enabled is false: the origin moves from -64 to -63 on disk at once,
        // while lava at the origin column appears only after ticks have run.
        assertEquals(List.of("Stepped the lava rising."), run(player, "lava step"));
        assertEquals(-63, saved("origin.y"));
        tick(12);
        assertEquals(Material.LAVA, world.getBlockAt(0, -63, 0).getType());
    }

    @Test
    void nonOperatorsAreRefused() throws Exception {
        Player alex = server.join("Alex", false, new Location(world, 0, 64, 0));
        // Each refused command, reload included, must leave enabled, radius and origin y at their
        // boot defaults, so permission is checked before any effect.
        for (String command : List.of("start", "stop", "step", "reload", "modify radius 3")) {
            assertEquals(List.of("You do not have permission to use this command."), run(alex, "lava " + command));
        }
        assertEquals(List.of(false, 100, -64), List.of(saved("enabled"), saved("radius"), saved("origin.y")));
    }

}
