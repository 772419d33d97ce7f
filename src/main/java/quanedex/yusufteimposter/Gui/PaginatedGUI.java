package quanedex.yusufteimposter.Gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shows itemList one page at a time in the slots listed in slotsToRender, with next and previous
 * buttons at fixed slots. The previous button exists only past the first page and the next button
 * only when items remain after this page. triggerRender recomputes trimmedList, the current page's
 * slice, along with which page buttons exist; handleRender then draws each content slot from that
 * slice by its position in slotsToRender. Clicks on content slots holding a real item go to the
 * click handler, while all other clicks use the GUI's button logic.
 */
public class PaginatedGUI extends GUI {

    /**
     * Order matters: the n-th slot here shows the n-th item of the current page.
     */
    private List<Integer> slotsToRender=new ArrayList<>();
    private List<ItemStack> itemList = new ArrayList<>();
    private int currentPage =0;
    /**
     * Used until setHandler replaces it; it cancels the click and messages the clicker.
     */
    private Consumer<InventoryClickEvent> handler = (event) -> {
        event.setCancelled(true);
        event.getWhoClicked().sendMessage("handler ayarla. (PaginatedGUI.setHandler)");
    };
    private final Button nextPageButton;
    private final Button prevPageButton;
    private ItemStack nextPageItem = new ItemStack(Material.GREEN_WOOL);
    private ItemStack prevPageItem = new ItemStack(Material.RED_WOOL);

    private final int nextPageSlot;
    private final int prevPageSlot;

    public PaginatedGUI(String title, int size, int nextSlot, int prevSlot) {
        super(title, size);
        this.nextPageSlot = nextSlot;
        this.prevPageSlot = prevSlot;

        // These handlers read currentPage and call updatePage on this instance; setNextPageButton
        // and setPrevPageButton replace them entirely.
        this.nextPageButton = new Button();
        nextPageButton.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(final Player player, final int slot) {
                return applyPagePlaceholders(nextPageItem);
            }

            @Override
            public void handle(final InventoryClickEvent event) {
                event.setCancelled(true);
                updatePage(currentPage + 1);
            }
        });

        this.prevPageButton = new Button();
        prevPageButton.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(final Player player, final int slot) {
                return applyPagePlaceholders(prevPageItem);
            }

            @Override
            public void handle(final InventoryClickEvent event) {
                event.setCancelled(true);
                updatePage(currentPage - 1);
            }
        });
    }
    /**
     * Works on a clone so the stored item keeps its placeholders for later pages. With 20 items, 9
     * slots and currentPage 1, maxPage is ceil(20/9) = 3, current 2, prev 1 and next 3; prev stays
     * at 1 on the first page and next stays at maxPage on the last.
     */
    private ItemStack applyPagePlaceholders(ItemStack item) {
        if (item == null) return null;
        ItemStack clone = item.clone();
        ItemMeta meta = clone.getItemMeta();
        if (meta == null) return clone;
        int maxPage = (int) Math.ceil((double) itemList.size() / slotsToRender.size());
        int current = currentPage + 1;
        int prev = (current > 1) ? current - 1 : 1;
        int next = (current < maxPage) ? current + 1 : maxPage;
        if (meta.hasDisplayName()) {
            meta.setDisplayName(meta.getDisplayName()
                    .replace("%page%", String.valueOf(current))
                    .replace("%maxpage%", String.valueOf(maxPage))
                    .replace("%nextpage%", String.valueOf(next))
                    .replace("%prevpage%", String.valueOf(prev)));
        }
        if (meta.hasLore()) {
            List<String> lore = meta.getLore();
            if (lore != null) {
                lore = lore.stream()
                        .map(line -> line
                                .replace("%page%", String.valueOf(current))
                                .replace("%maxpage%", String.valueOf(maxPage))
                                .replace("%nextpage%", String.valueOf(next))
                                .replace("%prevpage%", String.valueOf(prev)))
                        .toList();
                meta.setLore(lore);
            }
        }
        clone.setItemMeta(meta);
        return clone;
    }

    public PaginatedGUI setNextPageItem(ItemStack item) {
        this.nextPageItem = item;
        return this;
    }
    public PaginatedGUI setSlotsToRender(int... slots) {
        this.slotsToRender.clear();
        for (int s : slots) {
            this.slotsToRender.add(s);
        }
        return this;
    }
    public PaginatedGUI setSlotsToRender(List<Integer> slots) {
        // Keeps the caller's list, so later changes to it affect which slots are used.
        this.slotsToRender = slots;
        return this;
    }
    public PaginatedGUI setPrevPageItem(ItemStack item) {
        this.prevPageItem = item;
        return this;
    }
    public PaginatedGUI addItems(ItemStack... itemStack) {
        // Appends to the current list rather than replacing it.
        itemList.addAll(Arrays.stream(itemStack).toList());
        return this;
    }

    public PaginatedGUI setItems(List<ItemStack> items) {
        // Stores the caller's list itself.
        itemList = items;
        return this;
    }
    public PaginatedGUI setHandler(Consumer<InventoryClickEvent> handler) {
        this.handler = handler;
        return this;
    }

    public PaginatedGUI setNextPageButton(Button.ButtonHandler handler) {
        nextPageButton.setHandler(handler);
        return this;
    }
    public PaginatedGUI setPrevPageButton(Button.ButtonHandler handler) {
        prevPageButton.setHandler(handler);
        return this;
    }

    /**
     * Negative pages are ignored; there is no upper limit here, since the next button is only
     * present when a next page exists.
     */
    private void updatePage(final int newPage) {
        if (newPage < 0)  {
            return;
        }


        // iterate over a copy, entries are removed inside the loop
        for (int slot : new ArrayList<>(buttons.keySet())) {
            if (slot == nextPageSlot || slot == prevPageSlot) {
                continue;
            }
            if(slotsToRender.contains(slot)) {
                buttons.remove(slot);
            }
        }

        currentPage=newPage;
        calculateTrimmedList();
        triggerRender();
    }
    private void calculateTrimmedList() {
        int count=slotsToRender.size();
        // With currentPage 2 and 9 slots this skips 18 items and takes up to 9, that is items 18
        // to 26.
        trimmedList = itemList.stream().skip((long) currentPage * count).limit(count).toList();
        if (currentPage>0){
            addButton(prevPageSlot, prevPageButton);
        } else {
            buttons.remove(prevPageSlot);
        }
        // A next page exists only if items remain after this page: with 9 slots and 18 items, on
        // page 1, 2 × 9 = 18 is not below 18, so the button is removed.
        if ((currentPage + 1) * count < itemList.size()){
            addButton(nextPageSlot, nextPageButton);
        } else {
            buttons.remove(nextPageSlot);
        }

    }

    @Override
    public void triggerRender() {
        // The slice is recomputed before the flag is set, so the next render sees the current
        // page.
        calculateTrimmedList();
        super.triggerRender();
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        int slot = event.getRawSlot();
        if (!slotsToRender.contains(slot)) {
            super.handleClick(event);
            return;
        }
        // Empty content slots and slots showing the filler are cancelled without calling the
        // handler.
        if (event.getCurrentItem()==null || event.getCurrentItem().getType().isAir())  {
            event.setCancelled(true);
            return;
        }
        if (fillerItem != null && event.getCurrentItem().isSimilar(fillerItem)) {
            event.setCancelled(true);
            return;
        }
        handler.accept(event);
    }

    @Override
    public PaginatedGUI setFillerItem(ItemStack fillerItem) {
        super.setFillerItem(fillerItem);
        return this;
    }
    /**
     * Null until the first triggerRender or updatePage; the constructor does not compute it.
     */
    private List<ItemStack> trimmedList;
    @Override
    public ItemStack handleRender(final Player player,final int slot) {
        // Called first so that non-content slots still get their button's item or the filler.
        ItemStack is = super.handleRender(player, slot);
        if (!slotsToRender.contains(slot)) {
            return is;
        }
        int indexOfSlot = slotsToRender.indexOf(slot);
        // Computes the slice lazily when a render comes before any page calculation.
        if (trimmedList == null) {
            updatePage(this.currentPage);
        }
        // On a partly filled last page, the leftover slots show the filler.
        if (indexOfSlot >=trimmedList.size()) {
            return fillerItem;
        }
        return trimmedList.get(indexOfSlot);
    }
}
