// Stand-in for a task that a plugin puts on the server's clock.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { plugin.getServer().runTaskTimer(this, delay, period); }
    public void cancel() { Bukkit.getServer().cancelTask(this); }
}
