// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.inventory;

public interface InventoryHolder {
}
