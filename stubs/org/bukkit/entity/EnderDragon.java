// Stand-in for an ender dragon.
package org.bukkit.entity;

public interface EnderDragon extends Entity {}
