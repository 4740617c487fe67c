// Stand-in for a boss bar style.
package org.bukkit.boss;

public enum BarStyle { SOLID }
