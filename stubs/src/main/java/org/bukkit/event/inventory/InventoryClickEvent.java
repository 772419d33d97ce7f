// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final Inventory clickedInventory;
    private final int rawSlot;
    private final InventoryAction action;
    @Setter
    private boolean cancelled;

    public ItemStack getCurrentItem() {
        // Bottom slots become raw minus top size; Bukkit maps them to 9–35, then 0–8.
        return clickedInventory.getItem(rawSlot < inventory.getSize() ? rawSlot : rawSlot - inventory.getSize());
    }
}
