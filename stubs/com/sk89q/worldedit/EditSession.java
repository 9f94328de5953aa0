// Stand-in for FastAsyncWorldEdit's edit session: it sets the blocks of the stand-in world at once.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.world.block.BlockState;

import org.bukkit.World;

public class EditSession implements AutoCloseable {

    private final World world;

    EditSession(World world) {
        this.world = world;
    }

    public void setBlocks(CuboidRegion region, BlockState state) {
        BlockVector3 min = region.min();
        BlockVector3 max = region.max();
        for (int x = min.x(); x <= max.x(); x++) {
            for (int y = min.y(); y <= max.y(); y++) {
                for (int z = min.z(); z <= max.z(); z++) {
                    world.setType(x, y, z, state.material());
                }
            }
        }
    }

    /**
     * Blocks are written by setBlocks itself, so this does nothing; WorldEdit may hold edits until
     * the session is flushed or closed.
     */
    public void flushQueue() {
    }

    @Override
    public void close() {
    }

}
