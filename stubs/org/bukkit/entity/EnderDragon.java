// Stand-in for an ender dragon.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderDragon extends LivingEntity {
    public EnderDragon(Location location) { super(EntityType.ENDER_DRAGON, 8, 200, location); }
}
