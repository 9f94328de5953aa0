/*
 * Builds the /lava command tree that players use to start, stop, step and tune the rising lava.
 * Every handler works on the plugin's shared configuration. Start and stop flip the "enabled"
 * flag, each modify subcommand writes one key and saves, reload re-runs the configuration's
 * initialize, and step calls RisingManager.step directly. RisingManager reads the same keys
 * through config() on every tick, so the running task uses a changed value on its next read. The
 * start, modify, stop, reload and step nodes each carry their own permission, and every handler
 * except reload runs only for players.
 */
package gg.melravel.lavarising;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.BooleanArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.LocationArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Arrays;

import org.bukkit.Location;

import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.EnumUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;
import to.lodestone.lavaapi.api.TimerType;

public class LavaCommand extends Command {

    /**
     * Attaches all subcommands to the root "lava" command. Nothing is live until the caller
     * invokes register(), which LavaPlugin does at the end of onEnable.
     */
    public LavaCommand(LavaPlugin plugin) {
        super("lava");
        subCommand(new Command("start")
                .permission("lodestone.lava.commands.start")
                .executesPlayer((player, args) -> {
                    // Refuses a second start and tells the player instead. The flag it checks is
                    // the one RisingManager.run tests every tick before it counts towards the next
                    // step.
                    if (plugin.config().getBoolean("enabled")) {
                        player.sendMessage(MiniMessageUtil.deserialize(
                                "<red><bold>UH OH! <reset><red>Lava is already rising!"));
                        return;
                    }
                    // Each handler in this class calls save straight after set, so the new value
                    // is written to config.yml as well as held in memory.
                    plugin.config().set("enabled", true);
                    plugin.config().save();
                    player.sendMessage(MiniMessageUtil.deserialize(
                            "Lava Rising has started."));
                }));
        // Groups the setters under one permission node; the nested subcommands declare none of
        // their own.
        subCommand(new Command("modify")
                .permission("lodestone.lava.commands.modify")
                .subCommand(new Command("origin")
                        .optionalArguments(new LocationArgument("origin"))
                        .executesPlayer((player, args) -> {
                            // Only block coordinates are kept. A location of 10.7, 64.2, -3.5 is
                            // stored as 10, 64, -4, which matches the integer reads in
                            // RisingManager.step.
                            if (args.get(0) instanceof Location origin) {
                                // The world is stored by name. Step looks it up again each time
                                // and returns without doing anything if no loaded world has that
                                // name.
                                plugin.config().set("origin.world", origin.getWorld().getName());
                                plugin.config().set("origin.x", origin.getBlockX());
                                plugin.config().set("origin.y", origin.getBlockY());
                                plugin.config().set("origin.z", origin.getBlockZ());
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        "Set the origin to %s, %s, %s in world %s.",
                                        origin.getBlockX(), origin.getBlockY(), origin.getBlockZ(), origin.getWorld().getName()));
                            }
                        }))
                .subCommand(new Command("radius")
                        .arguments(new IntegerArgument("radius"))
                        .executesPlayer((player, args) -> {
                            // The radius is used by the block-by-block fill in step, which caps it
                            // at 1000. The WorldEdit branch of step sizes its area from
                            // radius_limit instead.
                            if (args.get(0) instanceof Integer radius) {
                                plugin.config().set("radius", radius);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        "Set the radius to %s.", radius));
                            }
                        }))
                .subCommand(new Command("interval")
                        .subCommand(new Command("ticks")
                                .arguments(new IntegerArgument("interval"))
                                .executesPlayer((player, args) -> {
                                    // The value is stored in ticks as given. The reply converts
                                    // at 20 ticks per second, so 30 ticks shows as 1.5 seconds.
                                    if (args.get(0) instanceof Integer interval) {
                                        plugin.config().set("rising_interval", interval);
                                        plugin.config().save();
                                        player.sendMessage(MiniMessageUtil.deserialize(
                                                "Set the rising interval to %s ticks (%s).", interval, StringUtil.getTimeString((long) ((interval / 20.0) * 1000L))));
                                    }
                                }))
                        .subCommand(new Command("seconds")
                                .arguments(new IntegerArgument("interval"))
                                .executesPlayer((player, args) -> {
                                    if (args.get(0) instanceof Integer interval) {
                                        // The interval is converted to ticks before storing,
                                        // because rising_interval is counted in ticks. For
                                        // example, 5 seconds is stored as 100, and the reply
                                        // formats 5 x 1000 = 5000 ms.
                                        plugin.config().set("rising_interval", interval * 20);
                                        plugin.config().save();
                                        player.sendMessage(MiniMessageUtil.deserialize(
                                                "Set the rising interval to %s", StringUtil.getTimeString(interval * 1000L)));
                                    }
                                })))
                .subCommand(new Command("timer")
                        .arguments(new StringArgument("value")
                                .replaceSuggestions(ArgumentSuggestions
                                        .strings(info -> Arrays.stream(TimerType.values())
                                                .map(Enum::name)
                                                .toArray(String[]::new))))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof String type) {
                                // fetchEnum gives null when the text matches no TimerType, which
                                // leads to the error branch below. The suggestions are built from
                                // TimerType.values(), so they list every name this lookup can
                                // accept.
                                TimerType timerType = EnumUtil.fetchEnum(TimerType.class, type);
                                if (timerType == null) {
                                    player.sendMessage(MiniMessageUtil.deserialize(
                                            "<red><bold>UH OH! <reset><red>Invalid timer type. Choose from: NONE, ACTION_BAR, or BOSSBAR."));
                                    return;
                                }
                                // The enum constant's name is stored rather than the typed text,
                                // so getTimerType and RisingManager.run read back a name they can
                                // match.
                                plugin.config().set("timer", timerType.name());
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        "Set the timer type to %s.", timerType.name()));
                            }
                        }))
                .subCommand(new Command("replace_layer")
                        .arguments(new BooleanArgument("value"))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof Boolean replace) {
                                // When this is false, setLavaCircle turns a block into lava only
                                // if it is empty or not collidable. When true, it overwrites every
                                // block in the circle.
                                plugin.config().set("replace_layer", replace);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        replace ? "Lava will now replace the entire layer." : "Lava will only fill empty blocks in that layer."));
                            }
                        }))
                .subCommand(new Command("processing_power")
                        .arguments(new IntegerArgument("value"))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof Integer power) {
                                // This is the number of blocks setLavaCircle sets per tick. For
                                // example, 2500 on a 6000-block layer spreads the work over three
                                // ticks.
                                plugin.config().set("processing_power", power);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        "Set the processing power to %s.", power));
                            }
                        }))
                .subCommand(new Command("should_gravity_fall")
                        .arguments(new BooleanArgument("value"))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof Boolean value) {
                                // When this is false, RisingManager cancels every block physics
                                // event and every falling-block spawn, not only those near the
                                // lava.
                                plugin.config().set("should_gravity_fall", value);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        value ? "Gravity blocks will now fall." : "Gravity blocks will no longer fall."));
                            }
                        }))
                .subCommand(new Command("should_flow")
                        .arguments(new BooleanArgument("value"))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof Boolean flow) {
                                // When this is false, RisingManager cancels flow events whose
                                // source or target is lava, and form events on lava blocks.
                                plugin.config().set("should_flow", flow);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        flow ? "Lava will now flow." : "Lava will no longer flow."));
                            }
                        }))
                .subCommand(new Command("can_fill_bucket")
                        .arguments(new BooleanArgument("value"))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof Boolean fill) {
                                plugin.config().set("can_fill_bucket", fill);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        fill ? "Players can now fill buckets with lava." : "Players can no longer fill buckets with lava."));
                            }
                        }))
                .subCommand(new Command("should_punish")
                        .arguments(new BooleanArgument("value"))
                        .executesPlayer((player, args) -> {
                            if (args.get(0) instanceof Boolean punish) {
                                // When this is true, each step surrounds with lava any online
                                // player whose Y is below the height of the new layer.
                                plugin.config().set("should_punish", punish);
                                plugin.config().save();
                                player.sendMessage(MiniMessageUtil.deserialize(
                                        punish ? "Players will now be punished for if under the lava layer." : "Players will no longer be punished if under the lava layer."));
                            }
                        }))
        );
        subCommand(new Command("stop")
                .permission("lodestone.lava.commands.stop")
                .executesPlayer((player, args) -> {
                    // Mirrors start: stopping when the flag is already false only sends an error.
                    // Setting it false stops run() from counting towards the next step, but the
                    // timer display keeps updating.
                    if (!plugin.config().getBoolean("enabled")) {
                        player.sendMessage(MiniMessageUtil.deserialize(
                                "<red><bold>UH OH! <reset><red>Lava is not rising!"));
                        return;
                    }
                    plugin.config().set("enabled", false);
                    plugin.config().save();
                    player.sendMessage(MiniMessageUtil.deserialize(
                            "Lava Rising has been stopped."));
                }));
        subCommand(new Command("reload")
                .permission("lodestone.lava.commands.reload")
                .executes((sender, args) -> {
                    // Uses executes rather than executesPlayer, so any sender can reload. The
                    // reported time covers only the initialize call.
                    long start = System.currentTimeMillis();
                    plugin.config().initialize();
                    sender.sendMessage(MiniMessageUtil.deserialize(
                            "<gray><italic>[Reloaded Lava in %s ms.]", System.currentTimeMillis() - start));
                }));
        subCommand(new Command("step")
                .permission("lodestone.lava.commands.step")
                .executesPlayer((player, args) -> {
                    // Calls step directly, so it raises origin.y by one and places a layer even
                    // while enabled is false. It leaves RisingManager's tick counter untouched.
                    plugin.getRisingManager().step();
                    player.sendMessage(MiniMessageUtil.deserialize(
                            "Stepped the lava rising."));
                }));
    }


}
