// Stand-in for Bukkit's BlockFormEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFormEvent extends Cancellable {

    private final Block block;

    /**
     * Takes no new block state, unlike Bukkit's event, whose getNewState returns it.
     */
    public BlockFormEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

}
