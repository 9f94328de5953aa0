// Stand-in for Bukkit's JavaPlugin: what a plug-in gets from the server that loaded it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin {

    private String name;
    private Server server;
    private File dataFolder;

    public final void init(String name, Server server, File dataFolder) {
        this.name = name;
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        // A plain JDK logger; Bukkit's plug-in logger also prefixes each record with the plug-in's
        // name.
        return Logger.getLogger(name);
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

}
