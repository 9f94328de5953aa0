// Stand-in for Bukkit's cancellable event: a cancelled event does not happen.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);

}
