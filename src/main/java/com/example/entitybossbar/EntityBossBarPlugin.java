/*
 * Shows a health boss bar for non-player living entities, other than ender dragons and withers,
 * once they are damaged, regain health or are right-clicked. Event handlers create bars lazily in
 * a shared map keyed by entity UUID. A repeating task refreshes each bar's progress and title,
 * adds or removes viewers by distance, and drops records for entities that are gone or dead. Each
 * record remembers which players hid its bar by right-clicking, and those players are not re-added
 * until they click again.
 */
package com.example.entitybossbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class EntityBossBarPlugin extends JavaPlugin implements Listener {
    /**
     * Holds one record per tracked entity. Entries are added by ensureBar and removed on death, by
     * the update task, or all at once on disable.
     */
    private final Map<UUID, BossBarRecord> bars = new ConcurrentHashMap<>();
    private UpdateTask updateTask;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        updateTask = new UpdateTask();
        // Starts after one tick and repeats every four ticks, so progress and viewer lists can lag
        // behind health changes by up to that period.
        updateTask.runTaskTimer(this, 1L, 4L); // every 4 ticks (~0.2s)
        getLogger().info("EntityBossBarPlugin enabled");
    }

    @Override
    public void onDisable() {
        // Cancel the timer first so it cannot re-add players to the bars being emptied below.
        if (updateTask != null) updateTask.cancel();
        for (BossBarRecord r : bars.values()) {
            r.removeAllPlayers();
        }
        bars.clear();
        getLogger().info("EntityBossBarPlugin disabled");
    }

    /**
     * Returns the existing record, or creates one with a red solid bar. Returns null for players,
     * ender dragons and withers, so every caller must check. Because the map is checked first, an
     * entity never gets a second bar.
     */
    private BossBarRecord ensureBar(LivingEntity entity) {
        if (entity instanceof Player) return null;
        if (entity instanceof EnderDragon || entity instanceof Wither) return null;
        UUID id = entity.getUniqueId();
        BossBarRecord rec = bars.get(id);
        if (rec == null) {
            BossBar bar = Bukkit.createBossBar(buildTitle(entity), BarColor.RED, BarStyle.SOLID);
            rec = new BossBarRecord(entity, bar);
            bars.put(id, rec);
        }
        return rec;
    }

    private String buildTitle(LivingEntity entity) {
        // For example, an unnamed ZOMBIE_VILLAGER with 12.5 of 20 health gives "ZOMBIE VILLAGER
        // §7[12.5/20.0]" in a locale that uses a dot as the decimal separator.
        String name = entity.getCustomName() != null ? entity.getCustomName() : entity.getType().name().replace('_',' ');
        double cur = entity.getHealth();
        double max = entity.getMaxHealth();
        return String.format("%s §7[%.1f/%.1f]", name, cur, max);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof LivingEntity victim)) return;
        if (victim instanceof Player) return;
        BossBarRecord rec = ensureBar(victim);
        if (rec == null) return;

        // Show to players within 20 blocks, or 7 blocks for small entities
        for (Player p : victim.getWorld().getPlayers()) {
            // Entities shorter than 1.5 blocks use the 7-block radius: a height of 0.9 gives 7,
            // and a height of 1.95 gives 20.
            double max = victim.getHeight() < 1.5 ? 7 : 20;
            if (victim.getLocation().distance(p.getLocation()) <= max) {
                // addPlayer skips players in hiddenBy, so damage never overrides a right-click
                // hide.
                rec.addPlayer(p);
            }
        }
    }

    @EventHandler
    public void onEntityRegain(EntityRegainHealthEvent e) {
        if (!(e.getEntity() instanceof LivingEntity entity)) return;
        if (entity instanceof Player) return;
        // Only registers the record. Viewers within range are added by the next update pass.
        ensureBar(entity);
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        if (!(e.getEntity() instanceof LivingEntity entity)) return;
        UUID id = entity.getUniqueId();
        // Removing the entry here keeps later update passes from touching this entity. Entities
        // that never had a record are ignored.
        BossBarRecord r = bars.remove(id);
        if (r != null) r.removeAllPlayers();
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
        if (!(e.getRightClicked() instanceof LivingEntity entity)) return;
        if (entity instanceof Player) return;
        Player player = e.getPlayer();
        BossBarRecord rec = ensureBar(entity);
        if (rec == null) return;
        // Toggles the bar for this player. A current viewer hides it and is recorded in hiddenBy.
        // Otherwise the hide is cleared and the bar is shown at any distance, until the next
        // update pass removes the player if they are out of range.
        if (rec.isPlayerShown(player)) {
            rec.removePlayer(player);
            rec.hiddenBy.add(player.getUniqueId());
            player.sendMessage("§aBoss bar hidden for that entity.");
        } else {
            rec.hiddenBy.remove(player.getUniqueId());
            rec.addPlayer(player);
            player.sendMessage("§aBoss bar shown for that entity.");
        }
    }

    private class UpdateTask extends BukkitRunnable {
        @Override
        public void run() {
            // Uses an explicit iterator so stale entries can be removed during the loop, which the
            // concurrent map's iterator allows.
            Iterator<Map.Entry<UUID, BossBarRecord>> it = bars.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, BossBarRecord> e = it.next();
                BossBarRecord rec = e.getValue();
                LivingEntity entity = rec.getEntity();
                // getEntity returns null when no loaded entity has the UUID, so unloaded entities
                // also lose their record.
                if (entity == null || entity.isDead() || entity instanceof Player) {
                    rec.removeAllPlayers();
                    it.remove();
                    continue;
                }

                // Hide the bar when more than two other non-player living entities are within 5 blocks
                long count = entity.getNearbyEntities(5,5,5).stream().filter(x -> x instanceof LivingEntity && !(x instanceof Player)).count();
                // A crowd hides the bar but keeps the record. Once the crowd thins, a later pass
                // re-adds viewers, and addPlayer makes the bar visible again.
                if (count > 2) {
                    rec.removeAllPlayers();
                    continue;
                }

                // Clamped to 0..1 because setProgress rejects values outside that range; for
                // example, 30 health over a max of 20 gives 1.0.
                double frac = Math.max(0.0, Math.min(1.0, entity.getHealth() / entity.getMaxHealth()));
                rec.getBar().setProgress(frac);
                rec.getBar().setTitle(buildTitle(entity));

                // Add/remove players based on proximity (20 blocks, 7 for small entities)
                double maxDist = entity.getHeight() < 1.5 ? 7 : 20;
                for (Player p : entity.getWorld().getPlayers()) {
                    if (entity.getLocation().distance(p.getLocation()) <= maxDist) {
                        rec.addPlayer(p);
                    } else {
                        rec.removePlayer(p);
                    }
                }
                // Copies the viewer list because removePlayer changes it. Players who changed
                // world are not covered by the loop above, so they are dropped here.
                for (Player p : new ArrayList<>(rec.getBar().getPlayers())) {
                    if (!p.getWorld().equals(entity.getWorld())) rec.removePlayer(p);
                }
            }
        }
    }

    /**
     * Stores the UUID rather than the entity, so each getEntity call looks the entity up again.
     */
    private static class BossBarRecord {
        private final UUID entityId;
        private final BossBar bar;
        // Players who hid this bar with a right-click.
        private final Set<UUID> hiddenBy = ConcurrentHashMap.newKeySet();

        BossBarRecord(LivingEntity entity, BossBar bar) {
            this.entityId = entity.getUniqueId();
            this.bar = bar;
        }

        LivingEntity getEntity() {
            return Bukkit.getEntity(entityId) instanceof LivingEntity entity ? entity : null;
        }

        BossBar getBar() { return bar; }

        void addPlayer(Player p) {
            // Players in hiddenBy are not added. The right-click path clears the entry before
            // calling this.
            if (hiddenBy.contains(p.getUniqueId())) return;
            if (!bar.getPlayers().contains(p)) bar.addPlayer(p);
            // removeAllPlayers hides the bar, so make it visible again when shown
            if (!bar.isVisible()) bar.setVisible(true);
        }

        void removePlayer(Player p) {
            if (bar.getPlayers().contains(p)) bar.removePlayer(p);
        }

        boolean isPlayerShown(Player p) {
            return bar.getPlayers().contains(p);
        }

        void removeAllPlayers() {
            for (Player p : new ArrayList<>(bar.getPlayers())) {
                bar.removePlayer(p);
            }
            // Any failure while hiding is swallowed so that disable and cleanup loops keep going.
            try { bar.setVisible(false); } catch (Throwable ignored) {}
        }
    }
}
