/*
 * Base menu that maps raw slot numbers to Buttons. Slots with a button draw and handle clicks
 * through its handler; other slots show fillerItem and have their clicks cancelled. A one-shot
 * render flag is set by triggerRender and consumed by shouldRender, which GUIManager polls each
 * tick.
 */
package quanedex.yusufteimposter.Gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUI implements IGUI{
    protected final String title;
    protected final int size;
    /**
     * Slots missing from this map render fillerItem and cancel clicks.
     */
    protected final Map<Integer,Button> buttons = new HashMap<>();
    /**
     * AIR by default, so slots without a button look empty.
     */
    protected ItemStack fillerItem=new ItemStack(Material.AIR);
    public GUI(String title, int size) {

        // Turns '&' colour codes into section-sign colour codes.
        this.title = ChatColor.translateAlternateColorCodes('&',title);
        assert size % 9 == 0 : "Size must be multiple of 9";
        this.size = size;
    }
    public GUI setFillerItem(ItemStack fillerItem) {
        this.fillerItem = fillerItem;
        return this;
    }
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        // GUIManager only forwards clicks made inside the menu, so the raw slot equals the menu
        // slot index.
        int slot = event.getRawSlot();
        if (!buttons.containsKey(slot)) {
            event.setCancelled(true);
            return;
        }
        buttons.get(slot).getHandler().handle(event);

    }

    @Override
    public ItemStack handleRender(Player player , int slot) {
        if (!buttons.containsKey(slot)) {
            return fillerItem;
        }
        return buttons.get(slot).getHandler().render(player,slot);
    }

    @Override
    public Inventory createInventory() {
        return Bukkit.createInventory(null,size,title);
    }

    @Override
    public void handleClose(InventoryCloseEvent event) {

    }

    @Override
    public boolean isButton(int slot) {
        return buttons.containsKey(slot);
    }

    /**
     * Starts true so the first tick after opening draws the menu.
     */
    private boolean render=true;

    @Override
    public boolean shouldRender() {
        // Returns true once per request: a second call without a new triggerRender gives false, so
        // the menu is redrawn at most once per request.
        if(render){
            render = false;
            return true;
        }
        return false;
    }

    @Override
    public void triggerRender(){
        render=true;
    }

    @Override
    public IGUI addButton(int slot, Button button) {
        buttons.put(slot,button);
        return this;
    }


}
