// Stand-in for a Minecraft server's inventories: a menu, or a player's own 36 slots (hotbar 0-8).
package standin;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory, InventoryView {
    final String title;
    private final ItemStack[] items;
    int heldSlot;

    public StandInInventory(String title, int size) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Keeps the caller's own ItemStack, so later edits to it show in the slot; Bukkit stores a
        // copy.
        items[index] = item == null || item.getType().isAir() ? null : item;
    }

    /** The stored items themselves, not copies, as a server's inventory mirrors do. */
    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public List<HumanEntity> getViewers() {
        return Bukkit.getOnlinePlayers().stream().filter(p -> ((StandInPlayer) p).menu == this).map(p -> (HumanEntity) p).toList();
    }

    @Override
    public ItemStack getItemInMainHand() {
        return items[heldSlot] == null ? new ItemStack(Material.AIR) : items[heldSlot];
    }

    void clear() {
        java.util.Arrays.fill(items, null);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append("\n  ").append(i).append(": ").append(items[i]);
            }
        }
        return text.length() == 0 ? " (empty)" : text.toString();
    }
}
