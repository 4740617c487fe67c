/*
 * Drives the boss bar plugin through the stub server: mobs stand at x 0 and players 3, 10 and 25
 * blocks away, events go through the plugin manager, the clock is advanced, and the bars' viewers,
 * progress and titles are checked. JUnit builds a new instance for each test, so each test gets
 * its own Server, which Bukkit then returns. The plugin is enabled from plugin.yml before every
 * test.
 */
package com.example.entitybossbar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.*;
import org.junit.jupiter.api.*;

class EntityBossBarPluginTest {
    Server server = new Server();
    World world = new World();
    Player near = new Player(at(3)), mid = new Player(at(10)), far = new Player(at(25));
    JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception { plugin = server.enablePlugin(); }

    Location at(double x) { return new Location(world, x, 0, 0); }
    LivingEntity zombie() { return new LivingEntity(EntityType.ZOMBIE, 1.95, 20, at(0)); }
    void call(Object event) { server.getPluginManager().callEvent(event); }
    void hit(LivingEntity mob) { call(new EntityDamageByEntityEvent(mob)); }
    /**
     * Bars are indexed in creation order, because the stub's createBossBar appends each new bar to
     * the server's list.
     */
    List<Player> viewers(int bar) { return server.getBossBars().get(bar).getPlayers(); }
    /**
     * Four ticks give any plugin timer that falls due within them the chance to run.
     */
    void ticks() { for (int i = 0; i < 4; i++) server.tick(); }

    @Test
    void hitMobShowsBarNearbyAndFollowsHealth() {
        LivingEntity zombie = zombie();
        zombie.setCustomName("Bob");
        hit(zombie);
        // A zombie's bar reaches the players 3 and 10 blocks away but not the one at 25.
        assertEquals(List.of(near, mid), viewers(0));
        zombie.setHealth(15);
        ticks();
        // 15 of 20 health gives 15 / 20 = 0.75.
        assertEquals(0.75, server.getBossBars().get(0).getProgress());
        assertEquals("Bob §7[15.0/20.0]", server.getBossBars().get(0).getTitle());
    }

    @Test
    void smallMobsReachLessAndWithersOrPlayersGetNoBar() {
        hit(new LivingEntity(EntityType.CAVE_SPIDER, 0.5, 12, at(0)));
        // The 0.5-high cave spider reaches only the player 3 blocks away.
        assertEquals(List.of(near), viewers(0));
        ticks();
        assertEquals(List.of(near), viewers(0));
        // With no custom name, the title uses the type name with a space in place of the
        // underscore.
        assertEquals("CAVE SPIDER §7[12.0/12.0]", server.getBossBars().get(0).getTitle());
        hit(new Wither(at(0)));
        hit(near);
        // Neither the wither nor the player adds a bar, so the cave spider's stays the only one.
        assertEquals(1, server.getBossBars().size());
    }

    @Test
    void crowdHidesBarUntilItThins() {
        hit(zombie());
        LivingEntity leaving = zombie();
        zombie();
        zombie();
        ticks();
        // Four zombies at the same spot hide the bar from everyone.
        assertEquals(List.of(), viewers(0));
        leaving.remove();
        ticks();
        // With three zombies left, the next update shows the bar again.
        assertEquals(List.of(near, mid), viewers(0));
    }

    @Test
    void barGoesOnDeathUnloadAndDisable() {
        LivingEntity dead = zombie(), unloaded = zombie();
        hit(dead);
        hit(unloaded);
        hit(zombie());
        call(new EntityDeathEvent(dead));
        // The death event empties the bar at once, with no tick needed.
        assertEquals(List.of(), viewers(0));
        unloaded.remove();
        ticks();
        // A mob that is no longer loaded loses its viewers on the next update.
        assertEquals(List.of(), viewers(1));
        assertEquals(List.of(near, mid), viewers(2));
        plugin.onDisable();
        ticks();
        // After disabling, bar 2 is empty and later ticks do not refill it.
        assertEquals(List.of(), viewers(2));
    }

    @Test
    void rightClickTogglesBarAndUpdateDropsFarPlayers() {
        LivingEntity zombie = zombie();
        call(new PlayerInteractEntityEvent(far, zombie));
        // A right-click shows the bar to the clicking player even from 25 blocks away.
        assertEquals(List.of(far), viewers(0));
        ticks();
        // The update then keeps only the players in reach.
        assertEquals(List.of(near, mid), viewers(0));
        call(new PlayerInteractEntityEvent(near, zombie));
        ticks();
        // A second click by the near player hides the bar from them, and updates leave it hidden.
        assertEquals(List.of(mid), viewers(0));
        call(new PlayerInteractEntityEvent(near, zombie));
        // A third click adds them back after mid, in the order they were added.
        assertEquals(List.of(mid, near), viewers(0));
    }

    @Test
    void healedMobGetsBarThatNextUpdateShows() {
        call(new EntityRegainHealthEvent(zombie()));
        // Healing creates a bar with no viewers, and the next update fills it.
        assertEquals(List.of(), viewers(0));
        ticks();
        assertEquals(List.of(near, mid), viewers(0));
    }
}
