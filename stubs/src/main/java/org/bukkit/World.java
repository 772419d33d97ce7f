// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Environment getEnvironment();

    WorldBorder getWorldBorder();

    <T> boolean setGameRule(GameRule<T> rule, T newValue);

    Location getSpawnLocation();

    Block getHighestBlockAt(Location location);

    /**
     * Bukkit's Environment also has CUSTOM, which this stub leaves out.
     */
    enum Environment {
        NORMAL, NETHER, THE_END
    }
}
