// Stand-in for a player, whose chat is standard output.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player extends LivingEntity {
    public Player(Location location) { super(EntityType.PLAYER, 1.8, 20, location); }

    public void sendMessage(String message) { System.out.println(message); }
}
