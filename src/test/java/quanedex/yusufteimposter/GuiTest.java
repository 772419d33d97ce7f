/*
 * Checks the menu framework. A GUI holds buttons by slot, and guiManager.open shows it and returns
 * a GUIView that can be passed as the parent of a later menu. Clicks and drags that touch the menu
 * are cancelled unless they land on a button, while the player's own inventory stays usable.
 * Paging, the reopening of a parent and scheduled redraws are timed in server ticks.
 */
package quanedex.yusufteimposter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quanedex.yusufteimposter.Gui.Button;
import quanedex.yusufteimposter.Gui.GUI;
import quanedex.yusufteimposter.Gui.GUIView;
import quanedex.yusufteimposter.Gui.PaginatedGUI;
import quanedex.yusufteimposter.Gui.ScheduledGUI;
import standin.StandInPlayer;

class GuiTest extends PluginTest {
    StandInPlayer ali;
    /**
     * Raw slots clicked on the test button, in order. Like renders and closes, this starts fresh
     * for each test, since JUnit makes a new test instance per test method by default.
     */
    final List<Integer> clicks = new ArrayList<>();
    int renders;
    int closes;

    @BeforeEach
    void joinAli() {
        ali = join("ali");
    }

    /** A button that counts its renders and records its clicks, letting them through. */
    Button button() {
        Button button = new Button();
        button.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                // Counts every draw, so the scheduled test can tell when the menu was drawn again.
                renders++;
                return new ItemStack(Material.STONE);
            }

            @Override
            public void handle(InventoryClickEvent event) {
                // Nothing cancels the event here, so a click on the button stays uncancelled.
                clicks.add(event.getRawSlot());
            }
        });
        return button;
    }

    @Test
    void aClickRunsItsButtonAndIsCancelledElsewhereInTheMenu() {
        GUI gui = new GUI("&8Deneme", 9);
        gui.addButton(3, button());
        Yusufteimposter.guiManager.open(ali, gui, null);
        // The & colour code in the title is shown translated to §.
        assertEquals("§8Deneme", last(ali, "menu"));
        assertEquals(Material.STONE, ali.getMenu().getItem(3).getType());
        assertNull(ali.getMenu().getItem(4));

        assertFalse(ali.click(3).isCancelled());
        assertEquals(List.of(3), clicks);
        // A click on an empty slot of the menu is cancelled.
        assertTrue(ali.click(4).isCancelled());
        // Raw slot 20 lies below the 9 menu slots, in the player's own inventory, so a plain click
        // there is allowed. A shift move or a collect-to-cursor from there can reach into the
        // menu, so both are cancelled and neither reaches the button.
        assertFalse(ali.click(20).isCancelled());
        assertTrue(ali.click(20, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        assertTrue(ali.click(20, InventoryAction.COLLECT_TO_CURSOR).isCancelled());
        assertEquals(List.of(3), clicks);
    }

    @Test
    void aDragIntoTheMenuIsCancelled() {
        Yusufteimposter.guiManager.open(ali, new GUI("Deneme", 9), null);
        // Slot 2 is in the menu, so that drag is cancelled; slots 30 and 31 are both in the
        // player's inventory.
        assertTrue(ali.drag(Set.of(2, 30)).isCancelled());
        assertFalse(ali.drag(Set.of(30, 31)).isCancelled());
    }

    @Test
    void aPagedMenuOffersNoPageAfterItsLastItem() {
        PaginatedGUI gui = new PaginatedGUI("Sayfalar", 18, 17, 9);
        // Two render slots and two items fill exactly one page, so slot 17 gets no next-page
        // button.
        gui.setSlotsToRender(0, 1);
        gui.addItems(new ItemStack(Material.STONE), new ItemStack(Material.STONE));
        Yusufteimposter.guiManager.open(ali, gui, null);
        assertNull(ali.getMenu().getItem(17));
    }

    @Test
    void theParentMenuOpensAgainWhenItsChildCloses() {
        GUIView parent = Yusufteimposter.guiManager.open(ali, new GUI("Ana", 9), null);
        GUIView child = Yusufteimposter.guiManager.open(ali, new GUI("Alt", 9) {
            @Override
            public void handleClose(InventoryCloseEvent event) {
                closes++;
            }
        }, parent);
        server.tick(2);
        assertEquals("Alt", last(ali, "menu"));

        // a menu opened from the child stays open; the child's close handler ran
        Yusufteimposter.guiManager.open(ali, new GUI("Alt Alt", 9), child);
        server.tick(2);
        assertEquals("Alt Alt", last(ali, "menu"));
        assertEquals(1, closes);
        // Closing the grandchild reopens its parent, the child menu, two ticks later.
        ali.closeInventory();
        server.tick(2);
        assertEquals("Alt", last(ali, "menu"));

        ali.closeInventory();
        // Closing the child leaves no menu for one tick, and its parent appears on the second.
        server.tick(1);
        assertNull(ali.getMenu());
        server.tick(1);
        assertEquals("Ana", last(ali, "menu"));
        // Ana was opened with no parent, so closing it opens nothing.
        ali.closeInventory();
        server.tick(2);
        assertNull(ali.getMenu());
    }

    @Test
    void aScheduledMenuRendersAgainOnItsSchedule() {
        ScheduledGUI gui = new ScheduledGUI("Saat", 9, 20, 10);
        gui.addButton(0, button());
        Yusufteimposter.guiManager.open(ali, gui, null);
        server.tick(1);
        int opened = renders;
        // The next draw comes on the 21st tick after opening and then every 10 ticks: 31, 41 and
        // 51, which makes four draws by the end of the 30-tick run.
        server.tick(19);
        assertEquals(opened, renders);
        server.tick(1);
        assertEquals(opened + 1, renders);
        server.tick(30);
        assertEquals(opened + 4, renders);
        // Closing the menu stops the scheduled draws.
        ali.closeInventory();
        server.tick(30);
        assertEquals(opened + 4, renders);
    }
}
