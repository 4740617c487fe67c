// Stand-in for the Bukkit API's entry point: it hands on the one stand-in Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title);
        server.getBossBars().add(bar);
        return bar;
    }

    public static Entity getEntity(UUID id) {
        return server.getEntities().stream().filter(e -> e.getUniqueId().equals(id)).findFirst().orElse(null);
    }
}
