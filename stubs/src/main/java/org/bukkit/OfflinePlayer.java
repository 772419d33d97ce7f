// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}
