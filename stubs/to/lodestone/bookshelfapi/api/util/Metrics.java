// Stand-in for the usage-statistics service: it sends nothing.
package to.lodestone.bookshelfapi.api.util;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
    }

}
