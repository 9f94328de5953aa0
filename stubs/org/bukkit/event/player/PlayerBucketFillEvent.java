// Stand-in for Bukkit's PlayerBucketFillEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerBucketFillEvent extends Cancellable {

    private final Block blockClicked;

    /**
     * The player is dropped; Bukkit's getPlayer returns it.
     */
    public PlayerBucketFillEvent(Player player, Block blockClicked) {
        this.blockClicked = blockClicked;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

}
