// Stand-in for the event of a player right-clicking an entity.
package org.bukkit.event.player;

import org.bukkit.entity.*;

public class PlayerInteractEntityEvent {
    private final Player player;
    private final Entity rightClicked;

    public PlayerInteractEntityEvent(Player player, Entity rightClicked) {
        this.player = player;
        this.rightClicked = rightClicked;
    }

    public Player getPlayer() { return player; }
    public Entity getRightClicked() { return rightClicked; }
}
