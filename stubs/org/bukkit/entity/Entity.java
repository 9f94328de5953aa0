// Stand-in for a Bukkit entity: something at a location.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {

    private Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

}
