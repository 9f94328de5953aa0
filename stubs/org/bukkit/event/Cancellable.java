// Stand-in for Bukkit's cancellable event, holding the flag for every such event: a cancelled event does not happen.
package org.bukkit.event;

public abstract class Cancellable extends Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

}
