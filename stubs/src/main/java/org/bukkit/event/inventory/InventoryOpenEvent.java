// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Not cancellable here, unlike Bukkit's.
 */
@Getter
@RequiredArgsConstructor
public class InventoryOpenEvent extends Event {
    private final HumanEntity player;
    private final Inventory inventory;
}
