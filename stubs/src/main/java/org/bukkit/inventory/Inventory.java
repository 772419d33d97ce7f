// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.entity.HumanEntity;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    List<HumanEntity> getViewers();
}
