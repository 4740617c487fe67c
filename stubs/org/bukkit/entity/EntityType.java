// Stand-in for the kinds of entity.
package org.bukkit.entity;

public enum EntityType { PLAYER, ZOMBIE, CAVE_SPIDER, WITHER }
