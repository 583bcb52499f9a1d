// Stand-in for the Paper 1.20.1 API (not the real server): only what the plugin and the console server use.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/** Timers on the server's main thread, 20 ticks a second. */
public class BukkitScheduler {
    private final List<Future<?>> tasks = new ArrayList<>();
    private final ScheduledExecutorService mainThread;
    private final Server server;

    public BukkitScheduler(ScheduledExecutorService mainThread, Server server) {
        this.mainThread = mainThread;
        this.server = server;
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(mainThread.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                server.error("Task of " + plugin.getName() + " failed", e);
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    public void cancelTasks() {
        tasks.forEach(task -> task.cancel(false));
        tasks.clear();
    }
}
