// Stand-in for FastAsyncWorldEdit's block types.
package com.sk89q.worldedit.world.block;

import org.bukkit.Material;

public final class BlockTypes {

    public static final BlockType LAVA = new BlockType(Material.LAVA);

    private BlockTypes() {
    }

    /**
     * Nested here; WorldEdit's BlockType is top-level.
     */
    public record BlockType(Material material) {

        public BlockState getDefaultState() {
            return new BlockState(material);
        }

    }

}
