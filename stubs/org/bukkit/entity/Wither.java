// Stand-in for a wither.
package org.bukkit.entity;

import org.bukkit.Location;

public class Wither extends LivingEntity {
    public Wither(Location location) { super(EntityType.WITHER, 3.5, 300, location); }
}
