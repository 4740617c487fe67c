// Stand-in for a living entity, loaded on the server from its creation until remove().
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;

public class LivingEntity implements Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final double height, maxHealth;
    private final Location location;
    private double health;
    private String customName;

    public LivingEntity(EntityType type, double height, double maxHealth, Location location) {
        this.type = type;
        this.height = height;
        this.maxHealth = maxHealth;
        this.location = location;
        health = maxHealth;
        Bukkit.getServer().getEntities().add(this);
    }

    public UUID getUniqueId() { return uniqueId; }
    public EntityType getType() { return type; }
    public double getHeight() { return height; }
    public World getWorld() { return location.world(); }
    public Location getLocation() { return location; }
    public String getCustomName() { return customName; }
    public void setCustomName(String customName) { this.customName = customName; }
    public double getHealth() { return health; }
    /**
     * Stores any value, unlike Bukkit, which throws for health below zero or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }
    public double getMaxHealth() { return maxHealth; }
    public boolean isDead() { return health <= 0; }
    public void remove() { Bukkit.getServer().getEntities().remove(this); }

    /**
     * Compares locations axis by axis, unlike Bukkit, which grows the entity's bounding box by x,
     * y and z.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return Bukkit.getServer().getEntities().stream().filter(e -> e != this && e.getWorld() == getWorld()
                && Math.abs(e.location.x() - location.x()) <= x && Math.abs(e.location.y() - location.y()) <= y
                && Math.abs(e.location.z() - location.z()) <= z).map(Entity.class::cast).toList();
    }
}
