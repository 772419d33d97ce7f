/*
 * Binds one open inventory to its GUI, viewing player and parent view, the parent being used to
 * reopen the previous menu. Close, click, shouldRender and triggerRender reach the GUI only while
 * enabled, so a closed view ignores late calls. Drawing fills every slot from the GUI's
 * handleRender.
 */
package quanedex.yusufteimposter.Gui;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

@Getter
public class GUIView {
    private final Inventory inventory;
    private final GUIView parent;
    private final IGUI igui;
    private final Player player;
    @Setter
    private boolean enabled;

    /**
     * Not gated by enabled; GUIManager stops calling it once the view is unregistered.
     */
    public void handleRender() {
        for (int i=0;i<inventory.getSize();i++){
            inventory.setItem(i,igui.handleRender(player,i));
        }
    }

    public void handleClose(InventoryCloseEvent event) {
        if (!enabled) { return; }
        igui.handleClose(event);
    }

    public void handleClick(InventoryClickEvent event) {
        if (!enabled) { return; }
        igui.handleClick(event);
    }

    public boolean shouldRender() {
        if (!enabled) { return false; }
        return igui.shouldRender();
    }

    public void triggerRender() {
        if (!enabled) { return; }
        igui.triggerRender();
    }

    public GUIView(Inventory inventory, GUIView parent, IGUI igui,Player player) {
        this.inventory = inventory;
        this.parent = parent;
        this.igui = igui;
        this.player=player;
    }

}
