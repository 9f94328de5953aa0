// Stand-in for Bukkit's BlockFromToEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockFromToEvent extends Cancellable {

    private final Block block;
    private final Block toBlock;

    /**
     * No flow face is kept; Bukkit's event also offers getFace.
     */
    public BlockFromToEvent(Block block, Block toBlock) {
        this.block = block;
        this.toBlock = toBlock;
    }

    public Block getBlock() {
        return block;
    }

    public Block getToBlock() {
        return toBlock;
    }

}
