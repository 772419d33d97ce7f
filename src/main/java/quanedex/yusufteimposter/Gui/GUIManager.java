/*
 * Tracks each opened menu by its Inventory instance and routes Bukkit inventory events to the
 * matching GUIView. It registers itself as a listener and as a task that runs every tick. open
 * builds the inventory, registers the view, shows it and draws it at once, and adds a Scheduler
 * when the GUI is an IScheduledGUI. Each tick redraws views that have a pending render request,
 * then advances every scheduler. Closing unregisters the menu and, for a child menu, reopens its
 * parent two ticks later unless the player already has another tracked menu.
 */
package quanedex.yusufteimposter.Gui;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class GUIManager implements Listener, Runnable {
    /**
     * Exactly one entry per menu still open; removed in onClose.
     */
    private Map<Inventory, GUIView> openInventories = new HashMap<>();
    private Map<Inventory, Scheduler> schedulerMap = new HashMap<>();
    private JavaPlugin plugin;

    public GUIManager(final JavaPlugin plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // Delay 0 and period 1, so run is called every server tick.
        plugin.getServer().getScheduler().runTaskTimer(plugin, this, 0L, 1L);
    }

    /**
     * The view is registered before openInventory, so onOpen finds it and requests a render;
     * render is also called right after to fill the slots without waiting a tick.
     */
    public GUIView open(final Player player, final IGUI gui, final GUIView parent) {
        Inventory inventory = gui.createInventory();
        GUIView guiView = new GUIView(inventory, parent, gui, player);
        guiView.setEnabled(true);
        openInventories.put(inventory, guiView);
        player.openInventory(inventory);
        render(inventory);
        if (gui instanceof IScheduledGUI) {
            IScheduledGUI schedule = (IScheduledGUI) gui;
            schedulerMap.put(inventory, new Scheduler(guiView, schedule.delay(), schedule.period()));
        }
        return guiView;
    }

    public void shutdown(){
        try {
            // Closes the menu for each viewer; every close goes through onClose, which unregisters
            // that inventory.
            openInventories.keySet().forEach(i -> i.getViewers().forEach(HumanEntity::closeInventory));
        } catch (ConcurrentModificationException e) {
        }
    }

    public void render(Inventory inventory) {
        if (!openInventories.containsKey(inventory)) {
            return;
        }
        GUIView guiView = openInventories.get(inventory);
        guiView.handleRender();
    }

    public void remove(Inventory inventory) {
        if (openInventories.containsKey(inventory)) {
            openInventories.remove(inventory);
        }
        if (schedulerMap.containsKey(inventory)) {
            schedulerMap.remove(inventory);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Inventory clicked = event.getClickedInventory();
        // The clicked inventory is the player's own inventory, or null for a click outside the
        // window, whenever it is not a tracked menu.
        if(!openInventories.containsKey(clicked)){
            // a shift-click or double-click in the player's own inventory moves items into or out of the menu
            if (openInventories.containsKey(event.getInventory()) && (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY || event.getAction() == InventoryAction.COLLECT_TO_CURSOR)) {
                event.setCancelled(true);
            }
            return;
        }
        GUIView guiView = openInventories.get(clicked);
        guiView.handleClick(event);
    }
    @EventHandler
    public void onDrag(final InventoryDragEvent event) {
        Inventory inventory = event.getInventory();
        Set<Integer> clicked = event.getRawSlots();
        if(!openInventories.containsKey(inventory)) {
            return;
        }
        event.getWhoClicked().sendMessage(Arrays.toString(clicked.toArray()));
        // Raw slots below the menu size belong to the menu. With a 27-slot menu, a drag over slots
        // 30 and 31 stays in the player's inventory and is allowed, while one over 5 and 30 is
        // cancelled.
        if(clicked.stream().anyMatch(i -> i<inventory.getSize())){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onOpen(InventoryOpenEvent event) {
        Inventory inventory = event.getInventory();
        if(!openInventories.containsKey(inventory)) {
            return;
        }
        GUIView guiView = openInventories.get(inventory);
        // Only sets the flag; the redraw happens in run on the next tick.
        guiView.triggerRender();
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        Inventory inventory = event.getInventory();
        if(!openInventories.containsKey(inventory)) {
            return;
        }
        GUIView guiView = openInventories.get(inventory);
        guiView.handleClose(event);
        // The map entries go before the view is disabled, so later ticks neither render nor
        // schedule this menu.
        remove(inventory);
        guiView.setEnabled(false);
        if(guiView.getParent()!=null){
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // not when the child closed because the player opened another menu
                if (openInventories.values().stream().noneMatch(view -> view.getPlayer().equals(event.getPlayer()))) {
                    // Reopens the parent's GUI with the grandparent as its parent, so each close
                    // walks back one level up the chain.
                    open((Player) event.getPlayer(), guiView.getParent().getIgui(), guiView.getParent().getParent());
                }
            }, 2L);
        }

    }

    @Override
    public void run() {
        // Render requests made by schedulers in this tick are drawn on the next tick.
        openInventories.entrySet().stream()
                .filter(entry -> entry.getValue().shouldRender())
                .forEach(entry -> render(entry.getKey()));
        for (Scheduler scheduler : schedulerMap.values()) {
            scheduler.run();
        }


    }
    /**
     * Counts ticks from when the menu opened, one per call from GUIManager.run.
     */
    protected static class Scheduler implements Runnable {
        private final GUIView view;
        private final int delay;
        private final int period;
        private int currentTick=0;

        protected Scheduler(GUIView view, int delay, int period) {
            this.view = view;
            this.delay = delay;
            this.period = period;
        }
        @Override
        public void run() {
            currentTick++;
            if(currentTick<delay){
                return;
            }

            // With delay 20 and period 10, ticks 1 to 19 do nothing and ticks 20, 30, 40 request a
            // render; with delay 5 and period 10 the first request comes at tick 10.
            if (!(currentTick%period == 0)){
                return;
            }
            view.triggerRender();
        }
    }
}
