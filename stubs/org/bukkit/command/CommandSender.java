// Stand-in for Paper's command sender, an adventure Audience; undeclared permissions default to op.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {

    boolean isOp();

    String getName();

    default boolean hasPermission(String permission) {
        return isOp();
    }

}
