// Stand-in for a boss bar colour.
package org.bukkit.boss;

public enum BarColor { RED }
