/*
 * Runs the player side of an imposter round. On death, dyes and compasses are kept out of the
 * drops, and a victim killed by an imposter is added to killedPlayers. Join and respawn then use
 * that list to put the victim into spectator flight, and they also assign scoreboard teams. A
 * right-click with a gray or lime dye switches the imposter ability on or off, subject to a
 * 2-second throttle and an end time from imposterAbilityCooldowns. A right-click with a compass
 * either opens a target menu (imposters) or points at the nearest player (others). Block-level
 * moves are forwarded to compassManager.updatePlayer.
 */
package quanedex.yusufteimposter.Listeners;

import quanedex.yusufteimposter.Gui.Button;
import quanedex.yusufteimposter.Gui.GUI;
import quanedex.yusufteimposter.Utils.GenerateItem;
import quanedex.yusufteimposter.Utils.ImposterUtils;
import quanedex.yusufteimposter.Utils.ItemUtils;
import quanedex.yusufteimposter.Utils.MessageManager;
import quanedex.yusufteimposter.Yusufteimposter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerListener implements Listener{
    /**
     * Holds each player's cooldown end time in epoch milliseconds; this class only reads and
     * compares it and never adds entries.
     */
    public static final HashMap<Player, Long> imposterAbilityCooldowns = new HashMap<>(); // Yetenek cooldownlarını takip etmek için HashMap
    /**
     * Holds the time of each player's last accepted dye click, for a 2000 ms throttle that is
     * separate from the ability cooldown; no entry is removed here.
     */
    private final HashMap<Player, Long> lastItemUsage = new HashMap<>(); // Item kullanımı için bekleme süresi
    /**
     * Holds victims of imposter kills; join and respawn check this list to force spectator mode.
     */
    public static List<Player> killedPlayers = new ArrayList<>();

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // Loops over a copy so that removing from the live drop list inside the loop does not
        // break the iteration.
        List<ItemStack> drops = new ArrayList<>(event.getDrops());

        for (ItemStack item : drops) {
            // Game items never drop on death; onPlayerRespawn hands the compass, and the imposter
            // item, back out again.
            if (item != null && (item.getType() == Material.GRAY_DYE ||
                    item.getType() == Material.LIME_DYE ||
                    item.getType() == Material.COMPASS)) {
                event.getDrops().remove(item);
            }
        }

        // A null message hides the death broadcast entirely.
        event.setDeathMessage(null);

        // Check if the killer is an imposter
        if (event.getDamageSource().getCausingEntity() instanceof Player killer) {
            // Only a kill by a name in imposterPlayers records the victim, so deaths to innocents
            // or to the environment leave the player out of spectator mode.
            if (Yusufteimposter.imposterPlayers.contains(killer.getName())) {
                // If the killer is an imposter, mark the victim as killed and send a message to the killer
                killedPlayers.add(event.getEntity());
                killer.sendMessage(MessageManager.getMessage("commands.kill-message"));
            }
        }
    }


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.setJoinMessage(null);
        Player player = event.getPlayer();
        player.setPlayerListName(MessageManager.getMessage("messages.player-name"));

        // While imposterPlayers is empty, no team is assigned.
        if (!Yusufteimposter.imposterPlayers.isEmpty()) {
            boolean isImposter = Yusufteimposter.imposterPlayers.contains(player.getName());
            Yusufteimposter.scoreboardManager.addPlayerToTeam(player, isImposter);
        }

        // A recorded victim who joins again goes straight back into spectator mode.
        if(killedPlayers.contains(player)) {
            player.setFlying(true);
            player.setAllowFlight(true);
            player.setGameMode(GameMode.SPECTATOR);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        event.setQuitMessage(null);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Yalnızca sağ tıklamalara müdahale
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        // One timestamp serves both the throttle check and the cooldown check.
        long currentTime = System.currentTimeMillis();

        // Gri veya yeşil boya ve imposter oyuncu kontrolü
        if ((item.getType() == Material.GRAY_DYE || item.getType() == Material.LIME_DYE) && Yusufteimposter.imposterPlayers.contains(player.getName())) {
            // For example, a last use at 10,000 and a click at 11,500 gives a gap of 1,500, which
            // is under 2000, so the click is ignored without any message.
            if (lastItemUsage.containsKey(player) && currentTime - lastItemUsage.get(player) < 2000) {
                return; // 2 saniyelik cooldown
            }

            // Cooldown kontrolü
            if (imposterAbilityCooldowns.containsKey(player)) {
                long cooldownEnd = imposterAbilityCooldowns.get(player);
                if (currentTime < cooldownEnd) {
                    // Integer division truncates, so 2,999 ms left shows as 2 seconds and anything
                    // under 1,000 ms shows as 0.
                    long remainingSeconds = (cooldownEnd - currentTime) / 1000;
                    String actionBarMessage = MessageManager.getMessage("messages.ability-cooldown", "seconds", String.valueOf(remainingSeconds));
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(actionBarMessage));
                    return; // Cooldown süresinde aktif etmeyi engelle
                }
            }

            // The time is recorded only after both checks pass, so blocked clicks do not push the
            // throttle window forward.
            lastItemUsage.put(player, currentTime); // Yeni kullanım zamanını kaydet

            // Gri veya yeşil boyaya göre aksiyonu yönet
            if (item.getType() == Material.GRAY_DYE) {
                // Gri boya - Yetenek aktif et
                ImposterUtils.activateImposterAbility(player, item);
            } else if (item.getType() == Material.LIME_DYE) {
                // Gray activates and lime deactivates; the held item is passed along with the
                // player.
                ImposterUtils.deactivateImposterAbility(player, item);
            }
        } // Pusula kontrolü
        else if (item.getType() == Material.COMPASS) {
            if (Yusufteimposter.imposterPlayers.contains(player.getName())) {
                // Imposter pusula için özel işlem
                ItemMeta meta = item.getItemMeta();
                // Only a compass whose persistent data holds the compass manager's key opens the
                // menu, and cancelling the event stops the normal item interaction.
                if (meta != null && meta.getPersistentDataContainer().has(Yusufteimposter.compassManager.getCompassKey())) {
                    event.setCancelled(true);
                    openCompassMenu(player);
                }
            } else {
                // Masum oyuncular için en yakın oyuncuyu otomatik takip
                Player nearestPlayer = Yusufteimposter.compassManager.getNearestPlayer(player);
                if (nearestPlayer != null) {
                    Yusufteimposter.compassManager.setCompassTarget(player.getUniqueId(), nearestPlayer.getUniqueId());
                    updateCompassDisplayName(player, MessageManager.getMessage("messages.compass-target-nearest"));
                    // Oyuncuya bilgi ver
                    player.sendMessage(MessageManager.getMessage("messages.compass-set-nearest"));
                } else {
                    player.sendMessage(MessageManager.getMessage("messages.no-other-players"));
                }
            }
        }
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Falls back to 40.0 when the config key is missing.
        double maxHealth = Yusufteimposter.instance.getConfig().getDouble("player.max-health", 40.0);

        // Apply max health after a short delay
        Bukkit.getScheduler().runTaskLater(Yusufteimposter.instance, () -> {
            // The base max health is set before setHealth, because setHealth rejects values above
            // the current maximum.
            if (player.getAttribute(Attribute.GENERIC_MAX_HEALTH) != null) {
                player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(maxHealth);
            }
            // This runs 5 ticks after the respawn event, once the respawn itself has finished, so
            // the health applies to the respawned player.
            player.setHealth(maxHealth);
        }, 5L);

        // Ensure the player is added to the correct team
        if (!Yusufteimposter.imposterPlayers.isEmpty()) {
            boolean isImposter = Yusufteimposter.imposterPlayers.contains(player.getName());
            Yusufteimposter.scoreboardManager.addPlayerToTeam(player, isImposter);
        }

        // If the player was killed, set flight and spectator mode
        if (killedPlayers.contains(player)) {
            // The game mode is also deferred, here by 2 ticks, so it is applied after the respawn
            // completes.
            Bukkit.getScheduler().runTaskLater(Yusufteimposter.instance, () -> {
                player.setAllowFlight(true);
                player.setFlying(true);
                player.setGameMode(GameMode.SPECTATOR);
            }, 2L);
        }

        // Every respawning player gets a compass, and imposters also get their ability item,
        // replacing what was kept out of the death drops.
        ItemUtils.giveCompass(player);
        if(Yusufteimposter.imposterPlayers.contains(player.getName())) {
            ItemUtils.giveImposterItem(player);
        }

    }

    /**
     * This is the menu's "nearest" action; it matches the innocent compass path in
     * onPlayerInteract but also closes the open inventory.
     */
    private void handleNearestPlayerTarget(Player player) {
        Player nearestPlayer = Yusufteimposter.compassManager.getNearestPlayer(player);

        if (nearestPlayer != null) {
            // En yakın oyuncuyu hedefle
            Yusufteimposter.compassManager.setCompassTarget(player.getUniqueId(), nearestPlayer.getUniqueId());

            // Pusula ismini güncelle
            updateCompassDisplayName(player, MessageManager.getMessage("messages.compass-target-nearest"));

            // Bilgilendirme mesajı
            player.sendMessage(MessageManager.getMessage("messages.compass-set-nearest"));

            // Menüyü kapat
            player.closeInventory();
        } else {
            player.sendMessage(MessageManager.getMessage("messages.no-other-players"));
        }
    }

    private void updateCompassDisplayName(Player player, String newName) {
        // Only the first compass that has meta is renamed; the loop stops there.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.COMPASS) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null) {
                    meta.setDisplayName(newName);
                    item.setItemMeta(meta);
                    break;
                }
            }
        }
    }

    private void openCompassMenu(Player player) {
        // Targets exclude the menu owner and anyone in spectator mode.
        List<Player> validPlayers = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p != player && !p.getGameMode().equals(GameMode.SPECTATOR)) {
                validPlayers.add(p);
            }
        }

        int playerCount = validPlayers.size();
        // One slot is reserved for the nearest button, and the size is rounded to whole rows: 3
        // targets give (4/9+1)*9 = 9 slots, and 8 targets give (9/9+1)*9 = 18.
        int slotCount = ((playerCount + 1) / 9 + 1) * 9;
        // 54 slots, six rows, is the largest chest inventory.
        if (slotCount > 54) {
            slotCount = 54;
        }
        GUI compassGui = new GUI("Oyuncu Seç", slotCount);
        Button nearestButton = new Button();
        nearestButton.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                List<String> lore = new ArrayList<>();
                lore.add(MessageManager.getMessage("menus.compass-target.nearest-player.description"));
                return GenerateItem.generateItem(
                        "GREEN_WOOL",
                        MessageManager.getMessage("menus.compass-target.nearest-player.name"),
                        lore,
                        0
                );
            }

            @Override
            public void handle(InventoryClickEvent event) {
                // Cancelling the click keeps the button item from being taken out of the menu.
                event.setCancelled(true);
                handleNearestPlayerTarget((Player) event.getWhoClicked());
                event.getWhoClicked().closeInventory();
            }
        });
        compassGui.addButton(0, nearestButton);

        // Add buttons for specific players
        int index = 1;
        // Player buttons fill slots 1 upward in the order of validPlayers.
        for (Player p : validPlayers) {
            Button playerButton = getTargetButton(player, p);
            compassGui.addButton(index, playerButton);
            index++;
        }

        Yusufteimposter.guiManager.open(player, compassGui, null);
    }

    /**
     * Builds a head button for target p; clicking it points the menu owner's compass at p. Inside
     * render the parameter player shadows the owner, while handle uses the captured owner.
     */
    private Button getTargetButton(Player player, Player p) {
        Button playerButton = new Button();
        playerButton.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                List<String> lore = new ArrayList<>();
                lore.add(MessageManager.getMessage("menus.compass-target.specific-player.description"));
                return GenerateItem.getPlayerHead(p, p.getName(), lore);
            }

            @Override
            public void handle(InventoryClickEvent event) {
                event.setCancelled(true);
                // The target is stored by UUID first, and then the owner's compass is updated to
                // point at p.
                Yusufteimposter.compassManager.setCompassTarget(player.getUniqueId(), p.getUniqueId());
                Yusufteimposter.compassManager.updateCompassPlayer(player, p);
                updateCompassDisplayName(player, MessageManager.getMessage("messages.compass-target-player", "player", p.getName()));
                player.sendMessage(MessageManager.getMessage("messages.compass-set-player", "player", p.getName()));
                player.closeInventory();
                event.getWhoClicked().closeInventory();
            }
        });
        return playerButton;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        try {
            // Updates happen only when the block coordinates change, so head turns and movement
            // within a block do not trigger them; any exception from the update is swallowed.
            if(e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockZ() != e.getTo().getBlockZ() || e.getFrom().getBlockY() != e.getTo().getBlockY()){
                Yusufteimposter.compassManager.updatePlayer(e.getPlayer());
            }
        } catch (Exception e1) {
            //ignore
        }
    }
}
