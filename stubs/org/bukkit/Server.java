// Stand-in for a Minecraft server: it loads the plugin, keeps entities and boss bars, and runs timers tick by tick.
package org.bukkit;

import java.util.*;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<LivingEntity> entities = new ArrayList<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    // Each timer's next tick and period.
    private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
    private long ticks;

    public Server() { Bukkit.server = this; }

    public PluginManager getPluginManager() { return pluginManager; }
    public List<LivingEntity> getEntities() { return entities; }
    public List<BossBar> getBossBars() { return bossBars; }

    public JavaPlugin enablePlugin() throws Exception {
        // plugin.yml's flat "key: value" lines read as properties.
        Properties yml = new Properties();
        try (var in = getClass().getResourceAsStream("/plugin.yml")) { yml.load(in); }
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /**
     * Scheduling the same task again replaces its timer, whereas Bukkit's BukkitRunnable throws
     * IllegalStateException once it is already scheduled.
     */
    public void runTaskTimer(Runnable task, long delay, long period) { timers.put(task, new long[] {ticks + delay, period}); }
    public void cancelTask(Runnable task) { timers.remove(task); }

    public void tick() {
        ticks++;
        for (Runnable task : List.copyOf(timers.keySet())) {
            long[] timer = timers.get(task);
            if (timer[0] <= ticks) {
                timer[0] += timer[1];
                task.run();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enablePlugin();
        World world = new World();
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, 1.95, 20, new Location(world, 0, 64, 0));
        new Player(new Location(world, 3, 64, 0));
        zombie.setHealth(12);
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(zombie));
        for (int i = 0; i < 20; i++) server.tick();
        BossBar bar = server.getBossBars().get(0);
        System.out.println(bar.getTitle() + " progress " + bar.getProgress() + ", viewers " + bar.getPlayers().size());
    }
}
