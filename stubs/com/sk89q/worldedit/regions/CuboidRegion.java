// Stand-in for FastAsyncWorldEdit's cuboid region between its lowest and highest corner.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public record CuboidRegion(BlockVector3 min, BlockVector3 max) {
}
