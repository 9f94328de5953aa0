// Stand-in for FastAsyncWorldEdit's entry point.
package com.sk89q.worldedit;

import org.bukkit.World;

public final class WorldEdit {

    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    /**
     * Takes a Bukkit world here; WorldEdit's method takes its own World type.
     */
    public EditSession newEditSession(World world) {
        return new EditSession(world);
    }

}
