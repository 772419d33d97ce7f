// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
    void setLodestone(Location lodestone);

    void setLodestoneTracked(boolean tracked);
}
