// Stand-in for the server's launcher: one world, the plug-in, one operator, 20 ticks a second.
package org.bukkit.craftbukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public final class Main {

    private static final String END = new String("end of input");

    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        String folder = options.stream().filter(a -> !a.startsWith("--")).findFirst().orElse("target/server");
        Server server = new Server(new File(folder));
        World world = server.createWorld("world");
        if (options.contains("--fawe"))
            server.getPluginManager().loadPlugin("FastAsyncWorldEdit", WorldEditPlugin.class);
        // Unlike the real launcher, which loads every plug-in jar in the plugins folder, only the
        // plug-in described by plugin.yml on the class path is loaded, after FastAsyncWorldEdit
        // when --fawe is given.
        server.getPluginManager().loadPlugin("plugin.yml");
        Player player = server.join("Player", true, new Location(world, 0, 64, 0));
        System.out.println("Type /lava ... as " + player.getName() + ", other lines as the console; end of input stops.");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // The server stops as at the end of input.
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long next = System.currentTimeMillis() + 50;
            for (String line; (line = lines.poll()) != null; ) {
                if (line == END) {
                    System.out.println("Server stopped.");
                    return;
                }
                if (line.isBlank()) continue;
                if (line.startsWith("/")) server.dispatchCommand(player, line.substring(1));
                else server.dispatchCommand(server.getConsoleSender(), line);
            }
            server.tick();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

}
