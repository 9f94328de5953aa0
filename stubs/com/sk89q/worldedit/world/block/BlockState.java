// Stand-in for FastAsyncWorldEdit's block state: here, the Bukkit material it places.
package com.sk89q.worldedit.world.block;

import org.bukkit.Material;

public record BlockState(Material material) {
}
