// Stand-in for Bukkit's BlockPhysicsEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockPhysicsEvent extends Event implements Cancellable {

    private boolean cancelled;

    public BlockPhysicsEvent(Block block) {
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

}
