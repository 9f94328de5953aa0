// Stand-in for FastAsyncWorldEdit's Bukkit adapter: the stand-in edits the Bukkit world itself.
package com.sk89q.worldedit.bukkit;

import org.bukkit.World;

public final class BukkitAdapter {

    private BukkitAdapter() {
    }

    public static World adapt(World world) {
        return world;
    }

}
