// Stand-in for Bukkit's plug-in manager: loads plug-ins as a server does and dispatches events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private record Handler(Listener listener, Method method) {
    }

    private final Server server;
    private final Map<String, JavaPlugin> enabled = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public JavaPlugin loadPlugin(String descriptor) throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(descriptor)) {
            description = new Yaml().load(in);
        }
        Class<?> main = Class.forName((String) description.get("main"));
        return loadPlugin((String) description.get("name"), main.asSubclass(JavaPlugin.class));
    }

    public JavaPlugin loadPlugin(String name, Class<? extends JavaPlugin> main) throws Exception {
        JavaPlugin plugin = main.getConstructor().newInstance();
        plugin.init(name, server, new File(server.getFolder(), "plugins/" + name));
        plugin.onLoad();
        enabled.put(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    public boolean isPluginEnabled(String name) {
        return enabled.containsKey(name);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Bukkit also unregisters the plug-in's listeners and cancels its tasks on disable; here
        // its handlers and scheduled tasks stay.
        if (enabled.remove(plugin.getName(), plugin)) plugin.onDisable();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new Handler(listener, method));
        }
    }

    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // An exception from a handler stops the remaining handlers and reaches the caller;
                // Bukkit logs it and goes on to the next handler.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
            }
        }
    }

}
