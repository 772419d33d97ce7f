// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {
    Location getLocation();
}
