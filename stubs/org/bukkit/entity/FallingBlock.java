// Stand-in for a falling gravity block entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class FallingBlock extends Entity {

    public FallingBlock(Location location) {
        super(location);
    }

}
