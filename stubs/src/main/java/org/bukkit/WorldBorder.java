// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit;

public interface WorldBorder {
    void setSize(double newSize);

    void setCenter(double x, double z);
}
