// Stand-in for the maker's update check, which this machine cannot reach: it makes no network call.
package to.lodestone.bookshelfapi.api;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class VersionUpdater implements Listener {

    public VersionUpdater(JavaPlugin plugin, String name, String pageUrl, String apiUrl, String version) {
    }

}
