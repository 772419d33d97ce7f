// Stand-in for a Minecraft server's player, with the host actions the console types for it.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

@Getter
public class StandInPlayer implements Player {
    @Getter(AccessLevel.NONE)
    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    /**
     * 36 slots only; Bukkit's player inventory adds armour and off-hand, so getSize gives 41
     * there.
     */
    private final StandInInventory inventory = new StandInInventory("inventory", 36);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    /** Everything this player was shown, as "kind: text". */
    private final List<String> shown = new ArrayList<>();
    StandInInventory menu;
    Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    /**
     * Lombok's setter takes any value; Bukkit rejects health outside 0 to the maximum.
     */
    @Setter
    private double health = 20;
    private double maxHealth = 20;
    @Setter
    private boolean flying;
    @Setter
    private boolean allowFlight;
    private String listName;
    @Setter
    private Scoreboard scoreboard;

    StandInPlayer(StandInServer server, String name, World world) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.location = world.getSpawnLocation();
        this.listName = name;
        this.scoreboard = server.getMainScoreboard();
    }

    /** As on a server: spectators fly, survival players can't. */
    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
        // Creative also loses flight here; on a server creative players may fly.
        allowFlight = flying = mode == GameMode.SPECTATOR;
    }

    void show(String kind, String text) {
        shown.add(kind + ": " + text);
        server.out.println("[" + name + "] " + kind + ": " + ChatColor.stripColor(text));
    }

    @Override
    public void sendMessage(String message) {
        show("chat", message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title", title + " / " + subtitle);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                show(position == ChatMessageType.ACTION_BAR ? "action bar" : "chat", component.toPlainText());
            }
        };
    }

    @Override
    public void setPlayerListName(String name) {
        listName = name == null ? this.name : name;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Every attribute gives an instance that sets maximum health; Bukkit keeps one per
        // attribute.
        return value -> maxHealth = value;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        menu = (StandInInventory) inventory;
        // Fires after menu is set and cannot undo it; on a server it fires first and can cancel.
        server.call(new InventoryOpenEvent(this, inventory));
        show("menu", menu.title);
        return menu;
    }

    @Override
    public void closeInventory() {
        Inventory closed = menu;
        if (closed != null) {
            menu = null;
            server.call(new InventoryCloseEvent(this, closed));
        }
    }

    // The host actions: what a player does on a real server.

    public InventoryClickEvent click(int rawSlot) {
        return click(rawSlot, InventoryAction.PICKUP_ALL);
    }

    /** A shift-click is MOVE_TO_OTHER_INVENTORY, a double-click COLLECT_TO_CURSOR. */
    public InventoryClickEvent click(int rawSlot, InventoryAction action) {
        if (menu == null) {
            throw new IllegalStateException(name + " has no menu open");
        }
        Inventory clicked = rawSlot < menu.getSize() ? menu : inventory;
        // Nothing moves whether or not a listener cancels; only the outcome is printed.
        return report(server.call(new InventoryClickEvent(this, menu, clicked, rawSlot, action)), "click " + rawSlot + " " + action);
    }

    public InventoryDragEvent drag(Set<Integer> rawSlots) {
        if (menu == null) {
            throw new IllegalStateException(name + " has no menu open");
        }
        return report(server.call(new InventoryDragEvent(this, menu, rawSlots)), "drag " + rawSlots);
    }

    private <T extends Cancellable> T report(T event, String what) {
        server.out.println("[" + name + "] " + what + (event.isCancelled() ? ": cancelled" : ": allowed"));
        return event;
    }

    public void hold(int hotbarSlot) {
        inventory.heldSlot = hotbarSlot;
    }

    public PlayerInteractEvent rightClick() {
        return server.call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR));
    }

    public void moveTo(World world, double x, double y, double z) {
        PlayerMoveEvent event = server.call(new PlayerMoveEvent(this, getLocation(), new Location(world, x, y, z)));
        if (!event.isCancelled()) {
            location = event.getTo();
        }
    }

    public PlayerDeathEvent die(StandInPlayer killer) {
        closeInventory();
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        String message = killer == null ? name + " died" : name + " was slain by " + killer.getName();
        PlayerDeathEvent event = server.call(new PlayerDeathEvent(this, () -> killer, drops, message));
        health = 0;
        // Cleared whatever listeners did; the drops are only printed, not put in the world.
        inventory.clear();
        effects.clear();
        if (event.getDeathMessage() != null) {
            server.broadcast(event.getDeathMessage());
        }
        server.out.println("[" + name + "] dropped: " + event.getDrops());
        return event;
    }

    public void respawn() {
        // Always the first world's spawn; Bukkit's PlayerRespawnEvent can change the place, this
        // one can't.
        location = server.getWorlds().get(0).getSpawnLocation();
        health = maxHealth;
        server.call(new PlayerRespawnEvent(this));
    }

    public void quit() {
        closeInventory();
        // Removed before PlayerQuitEvent; on a server the player is still online during it.
        server.online.remove(this);
        PlayerQuitEvent event = server.call(new PlayerQuitEvent(this, "§e" + name + " left the game"));
        if (event.getQuitMessage() != null) {
            server.broadcast(event.getQuitMessage());
        }
    }

    public void command(String line) {
        server.dispatch(this, line);
    }

    public String describe() {
        return name + ": " + gameMode + (flying ? " flying" : "") + (allowFlight ? " (may fly)" : "")
                + ", health " + health + "/" + maxHealth + ", at " + location
                + "\n list name: " + listName + ", team: " + ((StandInScoreboard) scoreboard).teamOf(name)
                + "\n effects: " + effects.values()
                + "\n held slot " + inventory.heldSlot + ", inventory:" + inventory
                + (menu == null ? "" : "\n menu \"" + menu.title + "\":" + menu);
    }
}
