// Stand-in for the FastAsyncWorldEdit plug-in, so the server can report it as enabled.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
