/*
 * Serves as the plugin entry point and as the ILavaAPI implementation that other code reaches
 * through LavaAPI. onLoad creates the configuration and publishes this object to LavaAPI. onEnable
 * then builds RisingManager, which starts its tick task and listeners, sets up the premium check
 * and the update listener, and registers the /lava command. Every API getter and setter reads or
 * writes a configuration key directly, using the same keys as LavaCommand and RisingManager.
 */
package gg.melravel.lavarising;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

import to.lodestone.bookshelfapi.api.Configuration;
import to.lodestone.bookshelfapi.api.PremiumManager;
import to.lodestone.bookshelfapi.api.VersionUpdater;
import to.lodestone.bookshelfapi.api.util.EnumUtil;
import to.lodestone.bookshelfapi.api.util.Metrics;
import to.lodestone.lavaapi.ILavaAPI;
import to.lodestone.lavaapi.LavaAPI;
import to.lodestone.lavaapi.api.TimerType;

public final class LavaPlugin extends JavaPlugin implements ILavaAPI {

    /**
     * This version string is passed to the update listener and shown in the join messages.
     */
    public static final String VERSION = "v1.0.3";
    private RisingManager risingManager;

    private Configuration config;

    private PremiumManager premiumManager;

    @Override
    @SuppressWarnings("DataFlowIssue")
    public void onLoad() {
        this.config = new Configuration(this, "config.yml");
        // If config.yml cannot be initialized, the plugin asks the server to disable it.
        if (!this.config.initialize()) {
            getLogger().severe("Failed to initialize config.yml");
            getServer().getPluginManager().disablePlugin(this);
        }
        // The API is published during load, before this plugin's onEnable runs.
        LavaAPI.setApi(this);
    }

    @Override
    public void onEnable() {
        new Metrics(this, 23882);
        // RisingManager reads config() from its first tick, so it is created only after onLoad has
        // built the configuration.
        this.risingManager = new RisingManager(this);
        // When license_key is missing, null is passed as the key.
        premiumManager = new PremiumManager(config().getString("license_key", null));
        getServer().getPluginManager()
                .registerEvents(new VersionUpdater(this, "Lava",
                        "https://modrinth.com/plugin/rising-lava", "https://api.modrinth.com/v2/project/rising-lava/version", VERSION),
                        this);
        new LavaCommand(this).register();

    }

    public boolean isPremiumServer() {
        // premiumManager is null until onEnable has run, so this is only usable after enabling.
        return premiumManager.isLicensedServer();
    }

    public RisingManager getRisingManager() {
        return risingManager;
    }

    public Configuration config() {
        return this.config;
    }

    public boolean isFAWEInstalled() {
        // The check is done by plugin name on every call, so step takes the WorldEdit path
        // whenever that plugin is enabled at that moment.
        return getServer().getPluginManager().isPluginEnabled("FastAsyncWorldEdit");
    }

    @Override
    public void onDisable() {
    }

    @Override
    public Location getOrigin() {
        // Any exception, such as requireNonNull throwing on a missing origin.world, is printed and
        // turned into a null return. An unknown world name does not throw here: getWorld returns
        // null and the Location is built with a null world.
        try {
            return new Location(getServer().getWorld(Objects.requireNonNull(config().getString("origin.world"))),
                    config().getInt("origin.x"),
                    config().getInt("origin.y"),
                    config().getInt("origin.z"));
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        }
    }

    @Override
    public void setOrigin(Location location) {
        // Like every setter here, this only updates the configuration in memory. The file is
        // written when something else calls save, such as step or a /lava command.
        config().set("origin.world", location.getWorld().getName());
        config().set("origin.x", location.getBlockX());
        config().set("origin.y", location.getBlockY());
        config().set("origin.z", location.getBlockZ());
    }

    @Override
    public int getRadius() {
        return config().getInt("radius");
    }

    @Override
    public void setRadius(int radius) {
        config().set("radius", radius);
    }

    @Override
    public boolean shouldGravityBlocksFall() {
        return config().getBoolean("should_gravity_fall");
    }

    @Override
    public void setShouldGravityBlocksFall(boolean gravityBlocksFall) {
        config().set("should_gravity_fall", gravityBlocksFall);
    }

    @Override
    public boolean canPlayersFillLavaBucket() {
        return config().getBoolean("can_fill_bucket");
    }

    @Override
    public void setCanPlayersFillLavaBucket(boolean canPlayersFillLavaBucket) {
        config().set("can_fill_bucket", canPlayersFillLavaBucket);
    }

    @Override
    public int getRisingInterval() {
        return config().getInt("rising_interval");
    }

    @Override
    public void setRisingInterval(int interval) {
        config().set("rising_interval", interval);
    }

    @Override
    public TimerType getTimerType() {
        // A missing or unrecognised timer value falls back to NONE, the same rule
        // RisingManager.run applies.
        return EnumUtil.fetchEnum(TimerType.class, config().getString("timer"), TimerType.NONE);
    }

    @Override
    public void setTimerType(TimerType timerType) {
        config().set("timer", timerType.name());
    }

    @Override
    public boolean shouldPlayersBePunished() {
        return config().getBoolean("should_punish");
    }

    @Override
    public void setShouldPlayersBePunished(boolean shouldPlayersBePunished) {
        config().set("should_punish", shouldPlayersBePunished);
    }

    @Override
    public int getProcessingPower() {
        return config().getInt("processing_power");
    }

    @Override
    public void setProcessingPower(int processingPower) {
        config().set("processing_power", processingPower);
    }

    @Override
    public boolean shouldReplaceLayer() {
        return config().getBoolean("replace_layer");
    }

    @Override
    public void setShouldReplaceLayer(boolean shouldReplaceLayer) {
        config().set("replace_layer", shouldReplaceLayer);
    }

}
