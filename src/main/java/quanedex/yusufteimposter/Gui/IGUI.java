/*
 * Contract GUIManager and GUIView rely on: per-slot drawing and clicks, inventory creation,
 * buttons, and a render flag that triggerRender sets and shouldRender consumes.
 */
package quanedex.yusufteimposter.Gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface IGUI {
    String getTitle();
    int size();
    void handleClick(InventoryClickEvent event);
    ItemStack handleRender(final Player player, final int slot);
    Inventory createInventory();
    void handleClose(final InventoryCloseEvent event);
    IGUI addButton(int slot, Button button);
    boolean isButton(int slot);
    boolean shouldRender();

    void triggerRender();
}
