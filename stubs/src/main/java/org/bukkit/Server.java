// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getBukkitVersion();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
