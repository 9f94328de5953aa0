// Stand-in for Bukkit's EntitySpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Cancellable is an interface in Bukkit.
 */
public class EntitySpawnEvent extends Cancellable {

    private final Entity entity;

    public EntitySpawnEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

}
