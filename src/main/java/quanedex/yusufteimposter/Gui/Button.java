/*
 * Holds the handler that draws one slot's item and reacts to clicks on it; the default handler
 * draws nothing and cancels every click.
 */
package quanedex.yusufteimposter.Gui;

import lombok.Data;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

@Data
public class Button {
    private ButtonHandler handler = new ButtonHandler() {
    };

    public interface ButtonHandler {
        default ItemStack render(final Player player, final int slot) {
            return null;
        }
        default void handle(InventoryClickEvent event) {
            event.setCancelled(true);
        }
    }
}
