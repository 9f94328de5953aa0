/*
 * Drives the rising lava with a repeating task that counts ticks and raises the lava layer by one
 * block each time the configured interval passes. Event listeners enforce the gravity, flow and
 * bucket settings. The constructor starts the task and registers the listeners, so each instance
 * does both. step reads the origin from the configuration, raises origin.y and saves it, then
 * fills the new layer either through a WorldEdit edit session or through setLavaCircle, which
 * spreads its block changes over later ticks. The timer display and the punish rule read the live
 * configuration each time they run.
 */
package gg.melravel.lavarising;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.world.block.BlockState;
import com.sk89q.worldedit.world.block.BlockTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

import to.lodestone.bookshelfapi.api.util.EnumUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;
import to.lodestone.lavaapi.api.TimerType;

public class RisingManager extends BukkitRunnable implements Listener {

    private final LavaPlugin plugin;
    private final BossBar bossBar;

    /**
     * Counts ticks since the last scheduled step. A step called from the command does not reset
     * it.
     */
    private int ticks = 0;

    public RisingManager(LavaPlugin plugin) {
        this.plugin = plugin;
        this.bossBar = BossBar.bossBar(MiniMessageUtil.deserialize("<red><bold>Lava Rising"),
                1f, BossBar.Color.RED, BossBar.Overlay.PROGRESS);
        // Runs run() every tick, starting one tick after construction.
        runTaskTimer(plugin, 1, 1);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void on(BlockPhysicsEvent event) {
        // With gravity falling turned off, every block physics event is cancelled, not only those
        // of falling blocks.
        if (!plugin.config().getBoolean("should_gravity_fall"))
            event.setCancelled(true);
    }

    @EventHandler
    public void on(EntitySpawnEvent event) {
        if (!plugin.config().getBoolean("should_gravity_fall")
                && event.getEntity() instanceof FallingBlock)
            event.setCancelled(true);
    }

    @EventHandler
    public void on(BlockFromToEvent event) {
        // Cancels a flow if either its source or its target is lava, so both spreading lava and
        // liquid flowing into lava are stopped.
        if ((event.getBlock().getType() == Material.LAVA
                || event.getToBlock().getType() == Material.LAVA)
                && !plugin.config().getBoolean("should_flow"))
            event.setCancelled(true);
    }

    @EventHandler
    public void on(BlockFormEvent event) {
        if (event.getBlock().getType() == Material.LAVA
                && !plugin.config().getBoolean("should_flow"))
            event.setCancelled(true);
    }

    @EventHandler
    public void on(PlayerBucketFillEvent event) {
        if (event.getBlockClicked().getType() == Material.LAVA
                && !plugin.config().getBoolean("can_fill_bucket"))
            event.setCancelled(true);
    }

    @EventHandler
    public void on(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The banner is sent 10 ticks after the player joins.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            // A premium server with watermark false sends the long banner with links to every
            // joining player. Otherwise only operators get the shorter banner.
            if (plugin.isPremiumServer()
                    && !plugin.config().getBoolean("watermark")) {
                player.sendMessage(Component.empty());
                player.sendMessage(MiniMessageUtil
                        .deserialize("  <yellow><bold>Lava - A lightweight Lava Rising plugin"));
                player.sendMessage(MiniMessageUtil.deserialize(String.format("  <white>Running <yellow>%s",
                        LavaPlugin.VERSION
                )));
                player.sendMessage(MiniMessageUtil.deserialize("  <white>Download Lava at <hover:show_text:'<green>Download Lava at Modrinth!'><click:open_url:https://modrinth.com/plugin/rising-lava><underlined><green>Modrinth!"));
                player.sendMessage(MiniMessageUtil.deserialize("  <white>Consider donating to my <hover:show_text:'<#E338D4>Donate to my ko-fi!'><click:open_url:https://donate.example/lava><underlined><#E338D4>ko-fi!"));
                player.sendMessage(MiniMessageUtil.deserialize("  <white>Join the Emberforge <hover:show_text:'<#5C77FB>Join the Discord'><click:open_url:https://chat.example/lava><underlined><#5C77FB>discord!"));
                player.sendMessage(Component.empty());
            } else if (player.isOp()) {
                player.sendMessage(Component.empty());
                player.sendMessage(MiniMessageUtil
                        .deserialize("  <yellow><bold>Lava - A lightweight Lava Rising plugin"));
                player.sendMessage(MiniMessageUtil.deserialize(String.format("  <white>Running <yellow>%s",
                        LavaPlugin.VERSION
                )));
                player.sendMessage(MiniMessageUtil.deserialize("  <white>Join the Emberforge <hover:show_text:'<#5C77FB>Join the Discord'><click:open_url:https://chat.example/lava><underlined><#5C77FB>discord!"));
                player.sendMessage(Component.empty());
            }
        }, 10);
    }

    @Override
    @SuppressWarnings("DataFlowIssue")
    public void run() {
        if (plugin.config().getBoolean("enabled")) {
            ticks++;
            // ticks counts up until it is a multiple of rising_interval, then step runs and the
            // counter resets. With an interval of 100, step runs on the 100th tick after the
            // previous step. A missing key gives 1, which steps every tick.
            if (ticks % plugin.config().getInt("rising_interval", 1) == 0) {
                step();
                ticks = 0;
            }
        }
        ticks = Math.min(ticks, plugin.config().getInt("rising_interval") * 20);

        // A missing or unknown timer value counts as NONE, which hides the boss bar from every
        // online player.
        TimerType timerType = EnumUtil.fetchEnum(TimerType.class, plugin.config().getString("timer"),
                TimerType.NONE);
        if (timerType == TimerType.NONE) {
            plugin.getServer().getOnlinePlayers().forEach(player -> player.hideBossBar(bossBar));
        } else {
            switch (timerType) {
                case ACTION_BAR -> plugin.getServer().getOnlinePlayers().forEach(player -> {
                    player.hideBossBar(bossBar);
                    // The remaining time uses integer division into whole seconds. With an
                    // interval of 100 and ticks at 30, (100 - 30) / 20 = 3, shown as 3000 ms. The
                    // {y} placeholder shows the current origin.y, which is the height of the last
                    // layer.
                    String configurableText =
                            Objects.requireNonNull(plugin
                                    .config()
                                    .getString("text", "<red>Lava Rising in {time}"))
                                    .replaceAll("\\{time}", StringUtil.getTimeString(
                                            ((plugin.config().getInt("rising_interval") - ticks) / 20) * 1000L))
                                    .replaceAll("\\{y}", String.valueOf(plugin.config().getInt("origin.y")));
                    player.sendActionBar(MiniMessageUtil.deserialize(configurableText));
                });
                case BOSSBAR -> {
                    String configurableText =
                            Objects.requireNonNull(plugin
                                            .config()
                                            .getString("text", "<red><bold>Lava Rising in {time}"))
                                    .replaceAll("\\{time}", StringUtil.getTimeString(((plugin.config().getInt("rising_interval") - ticks) / 20) * 1000L))
                                    .replaceAll("\\{y}", String.valueOf(plugin.config().getInt("origin.y")));
                    bossBar.name(MiniMessageUtil.deserialize(configurableText));
                    // Progress is the fraction of the interval already counted; 30 ticks of 100
                    // gives 0.3.
                    bossBar.progress((float) ticks / plugin.config().getInt("rising_interval"));
                    plugin.getServer().getOnlinePlayers().forEach(player -> player.showBossBar(bossBar));
                }
            }
        }
    }

    public void step() {
        String worldName = plugin.config().getString("origin.world");
        if (worldName == null) return;
        World world = plugin.getServer().getWorld(worldName);
        if (world == null) return;
        // Rising stops once the next height would reach the world's max height, so no layer is
        // placed above the build limit.
        if (world.getMaxHeight() <= plugin.config().getInt("origin.y") + 1) return;
        int x = plugin.config().getInt("origin.x");
        int z = plugin.config().getInt("origin.z");
        // origin.y is saved before any blocks are placed, so the stored value is the height of the
        // layer being placed and the next step starts one block above it.
        int y = plugin.config().getInt("origin.y") + 1;
        plugin.config().set("origin.y", y);
        plugin.config().save();
        int radius = plugin.config().getInt("radius");
        if (plugin.isFAWEInstalled()) {
            try (EditSession editSession = WorldEdit.getInstance()
                    .newEditSession(BukkitAdapter.adapt(world))) {
                // This branch fills a square whose side is radius_limit (default 1000) centred on
                // the origin, from x - 500 to x + 500 by default, instead of a circle of the
                // configured radius. It is applied in one flushQueue rather than spread over
                // ticks.
                int radiusLimit = plugin.config().getInt("radius_limit", 1000);
                BlockVector3 min = BlockVector3.at(x - radiusLimit / 2, y, z - radiusLimit / 2);
                BlockVector3 max = BlockVector3.at(x + radiusLimit / 2, y, z + radiusLimit / 2);
                CuboidRegion region = new CuboidRegion(min, max);
                //noinspection ConstantValue
                assert BlockTypes.LAVA != null;
                BlockState lavaBlock = BlockTypes.LAVA.getDefaultState();
                editSession.setBlocks(region, lavaBlock);
                editSession.flushQueue();
            }
        } else {
            // The block-by-block path caps the radius at 1000.
            setLavaCircle(world, x, y, z, Math.min(1000, radius));
        }

        if (plugin.config().getBoolean("should_punish")) {
            plugin.getServer().getOnlinePlayers().forEach(player -> {
                if (player.getLocation().getY() < y) {
                    // Every BlockFace value is used, including SELF, so the block the player
                    // stands in and the blocks around it all become lava.
                    for (BlockFace blockFace : BlockFace.values()) {
                        player.getLocation().getBlock().getRelative(blockFace).setType(Material.LAVA);
                    }
                }
            });
        }

    }

    public void setLavaCircle(World world, int centerX, int centerY, int centerZ, int radius) {
        List<Block> blocksToSet = new ArrayList<>();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Keeps only points with x² + z² ≤ radius². A radius of 2 gives 13 blocks, a
                // radius of 0 gives only the centre, and a negative radius gives none.
                if (x * x + z * z <= radius * radius) {
                    Block blockAt = world.getBlockAt(centerX + x, centerY, centerZ + z);
                    blocksToSet.add(blockAt);
                }
            }
        }

        // This many blocks are set per tick; the key defaults to 2500.
        final int chunkSize = plugin.config().getInt("processing_power", 2500);
        int totalBlocks = blocksToSet.size();
        int ticksBetweenChunks = 1;

        // Spread the layer over several ticks, one chunk of blocks per tick
        for (int i = 0; i < totalBlocks; i += chunkSize) {
            int end = Math.min(i + chunkSize, totalBlocks);
            List<Block> chunk = blocksToSet.subList(i, end);
            // Chunk n is delayed by n ticks. For example, 6000 blocks at 2500 per chunk run after
            // delays of 0, 1 and 2 ticks, setting 2500, 2500 and 1000 blocks.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                for (Block block : chunk) {
                    // replace_layer is read when each chunk runs, not when it is scheduled. When
                    // it is false, only empty or non-collidable blocks become lava.
                    if (plugin.config().getBoolean("replace_layer") ||
                            block.getType().isEmpty() ||
                            !block.getType().isCollidable())
                        block.setType(Material.LAVA);
                }
            }, (i / chunkSize) * ticksBetweenChunks);
        }

    }


}
