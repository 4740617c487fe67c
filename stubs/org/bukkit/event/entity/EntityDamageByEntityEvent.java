// Stand-in for the event of an entity hit by another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityEvent {
    public EntityDamageByEntityEvent(Entity entity) { super(entity); }
}
