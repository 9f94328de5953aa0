// Stand-in for Bukkit's block materials: the few this plug-in and its tests use.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    WATER,
    LAVA;

    public boolean isEmpty() {
        return this == AIR;
    }

    public boolean isCollidable() {
        return this == STONE;
    }
}
