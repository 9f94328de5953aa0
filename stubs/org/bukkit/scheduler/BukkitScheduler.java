// Stand-in for Bukkit's scheduler: runs each task on the game tick it falls due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static final class Task {
        private final JavaPlugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(JavaPlugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        runTaskLater(plugin, task, delay);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + delay, 0));
    }

    /**
     * No task handle is returned, so these tasks cannot be cancelled as Bukkit's can.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + delay, Math.max(1, period)));
    }

    public void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.nextRun > currentTick) continue;
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                task.plugin.getLogger().log(Level.WARNING, "Task threw an exception", e);
            }
        }
    }

}
