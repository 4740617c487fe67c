// Stand-in for any entity; LivingEntity holds what the plugin calls.
package org.bukkit.entity;

public interface Entity {}
