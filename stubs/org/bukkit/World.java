// Stand-in for a world: its players are the loaded players located in it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class World {
    public List<Player> getPlayers() {
        return Bukkit.getServer().getEntities().stream().filter(e -> e instanceof Player && e.getWorld() == this).map(e -> (Player) e).toList();
    }
}
