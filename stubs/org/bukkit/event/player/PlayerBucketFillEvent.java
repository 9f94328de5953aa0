// Stand-in for Bukkit's PlayerBucketFillEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerBucketFillEvent extends Event implements Cancellable {

    private boolean cancelled;
    private final Block blockClicked;

    public PlayerBucketFillEvent(Player player, Block blockClicked) {
        this.blockClicked = blockClicked;
    }

    public Block getBlockClicked() {
        return blockClicked;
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
