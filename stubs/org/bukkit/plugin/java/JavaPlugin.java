// Stand-in for a plugin's base class, which the server enables.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.*;

public abstract class JavaPlugin {
    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }
}
