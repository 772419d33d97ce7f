// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();

    void onDisable();
}
