// Stand-in for Bukkit's BlockPhysicsEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockPhysicsEvent extends Cancellable {

    /**
     * Drops the block; Bukkit's getBlock returns it.
     */
    public BlockPhysicsEvent(Block block) {
    }

}
