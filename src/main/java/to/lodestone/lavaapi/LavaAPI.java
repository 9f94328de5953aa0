package to.lodestone.lavaapi;

/**
 * Holds the running Lava plugin, so other plugins can read and change its settings.
 */
public final class LavaAPI {

    private static ILavaAPI api;

    private LavaAPI() {
    }

    public static ILavaAPI getApi() {
        return api;
    }

    public static void setApi(ILavaAPI api) {
        LavaAPI.api = api;
    }

}
