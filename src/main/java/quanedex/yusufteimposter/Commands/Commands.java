/*
 * Defines the imposter plugin's command group under three aliases: tier-editing commands that
 * drive a chain of inventory menus, and a start command that assigns roles. Tiers live in the
 * plugin config under tiers.<name>, each with two string lists: effects as NAME:level entries and
 * players as names. Every menu reads these lists when it is built or rendered, and each edit
 * writes the list back and saves the config at once. Menus chain through click handlers: tier
 * list, tier editing, then add or manage screens, with adds returning to tier editing one tick
 * later. The start command resets shared game state, picks imposters, prepares every online player
 * and can spread them on a circle around spawn.
 */
package quanedex.yusufteimposter.Commands;

import quanedex.yusufteimposter.Gui.Button;
import quanedex.yusufteimposter.Gui.GUI;
import quanedex.yusufteimposter.Gui.PaginatedGUI;
import quanedex.yusufteimposter.Listeners.PlayerListener;
import quanedex.yusufteimposter.Utils.GameUtils;
import quanedex.yusufteimposter.Utils.GenerateItem;
import quanedex.yusufteimposter.Utils.ItemUtils;
import quanedex.yusufteimposter.Utils.MessageManager;
import quanedex.yusufteimposter.Yusufteimposter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import revxrsal.commands.annotation.Command;
import revxrsal.commands.annotation.Subcommand;
import revxrsal.commands.bukkit.actor.BukkitCommandActor;

@Command({"yusufteimposter", "teimposter", "imposter"})
public class Commands {
    
    // Entry point for editing tiers; it only opens the first menu of the chain, and every later
    // step happens in button handlers.
    @Subcommand("tier duzenle")
    public void settingsCommand(BukkitCommandActor actor) {
        // Only a player actor gets past this call, since the menus below need an inventory to
        // open.
        Player player = actor.requirePlayer();
        
        // Open tier selection menu
        openTierSelectionMenu(player);
    }
    
    // Builds one button per tier key under tiers, in the order the config section returns its
    // keys, and opens them in a 36-slot menu.
    private void openTierSelectionMenu(Player player) {
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        
        // Get all available tiers
        ConfigurationSection tiersSection = config.getConfigurationSection("tiers");
        // A missing section and a section with no keys are treated the same, so the player gets
        // the no-tiers message instead of an empty menu.
        if (tiersSection == null || tiersSection.getKeys(false).isEmpty()) {
            player.sendMessage(MessageManager.getMessage("game.error-no-tiers"));
            return;
        }
        
        // Create tier selection GUI
        GUI gui = new GUI(MessageManager.getMessage("menus.tier-selection.title"), 36);
        
        // Add tier buttons
        int slot = 0;
        // Only top-level keys are read (getKeys(false)), so each entry is a tier name, not a
        // nested path like default.effects.
        for (String currentTier : tiersSection.getKeys(false)) {
            // Each anonymous handler captures currentTier, so clicks on different buttons open the
            // editor for their own tier.
            Button tierButton = new Button();
            tierButton.setHandler(new Button.ButtonHandler() {
                @Override
                public ItemStack render(Player player, int slot) {
                    // The lists are read inside render rather than once outside, so the effect and
                    // player counts reflect the config as it stands when the item is drawn.
                    List<String> effects = config.getStringList("tiers." + currentTier + ".effects");
                    List<String> players = config.getStringList("tiers." + currentTier + ".players");
                    
                    List<String> lore = new ArrayList<>();
                    // Create the tier name display
                    String tierDisplay = currentTier.equals("default") 
                            ? MessageManager.getMessage("messages.default-tier", "tier", currentTier) 
                            : currentTier;
                    
                    // Add the lore items
                    lore.add(MessageManager.getMessage("menus.tier-selection.effects", "count", String.valueOf(effects.size())));
                    // For a tier with 3 effects and 2 players, the lore shows 3 and 2 in the
                    // effects and players lines.
                    lore.add(MessageManager.getMessage("menus.tier-selection.players", "count", String.valueOf(players.size())));
                    lore.add(MessageManager.getMessage("menus.tier-selection.click-to-edit"));
                    
                    return GenerateItem.generateItem(
                            "ENCHANTED_BOOK",
                            ChatColor.GOLD + tierDisplay,
                            lore,
                            0
                    );
                }

                // Cancelling the click keeps the book from being taken out of the menu before the
                // editor for that tier is opened.
                @Override
                public void handle(InventoryClickEvent event) {
                    event.setCancelled(true);
                    // Open the editing menu for the clicked tier
                    reopenSettingsGUI((Player) event.getWhoClicked(), currentTier);
                }
            });
            
            // Slots are filled from 0 upward; with the check below, a 37th tier and beyond are
            // never shown.
            gui.addButton(slot++, tierButton);
            
            // Limit to 36 tiers
            if (slot >= 36) break;
        }
        
        // Open the GUI
        Yusufteimposter.guiManager.open(player, gui, null);
    }
    
    // Opens the nine-slot editor for one tier; it is also the return target after an effect or
    // player is added.
    private void reopenSettingsGUI(Player player, String tier) {
        // Check if tier exists
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        // Guards against a tier name that is no longer in the config, which would otherwise
        // produce an editor whose lists read as empty.
        if (!config.contains("tiers." + tier)) {
            player.sendMessage(MessageManager.getMessage("errors.tier-not-found"));
            return;
        }
        
        GUI gui = new GUI(MessageManager.getMessage("menus.tier-editing.title", "tier", tier), 9);

        // Add effect button
        Button addEffect = new Button();
        // The add button holds no config data, so its render only builds a fixed item from
        // messages.
        addEffect.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                List<String> loreList = new ArrayList<>();
                loreList.add(MessageManager.getMessage("menus.tier-editing.add-effect.lore"));
                return GenerateItem.generateItem(
                        "GREEN_DYE",
                        MessageManager.getMessage("menus.tier-editing.add-effect.name"),
                        loreList,
                        0
                );
            }

            @Override
            public void handle(InventoryClickEvent event) {
                // Clicking moves on to the paginated list of all potion effect types for this
                // tier.
                event.setCancelled(true);
                openEffectSelectionMenu((Player) event.getWhoClicked(), tier);
            }
        });

        // Edit effect button
        Button editEffect = new Button();
        editEffect.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                // Read on each render, so the count matches the current effects list; an absent
                // list counts as 0.
                List<String> effectsList = config.getStringList("tiers." + tier + ".effects");
                List<String> loreList = new ArrayList<>();
                loreList.add(MessageManager.getMessage("menus.tier-editing.edit-effects.lore"));
                loreList.add(MessageManager.getMessage("menus.tier-editing.edit-effects.current", 
                        "count", String.valueOf(effectsList.size())));
                
                return GenerateItem.generateItem(
                        "POTION",
                        MessageManager.getMessage("menus.tier-editing.edit-effects.name"),
                        loreList,
                        0
                );
            }

            @Override
            public void handle(InventoryClickEvent event) {
                // Opens the list of this tier's effects, where a click removes one.
                event.setCancelled(true);
                openEffectManagementMenu((Player) event.getWhoClicked(), tier);
            }
        });

        // Add player button
        Button addPlayer = new Button();
        // Leads to the list of online players, from which one can be added to the tier.
        addPlayer.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                List<String> loreList = new ArrayList<>();
                loreList.add(MessageManager.getMessage("menus.tier-editing.add-player.lore"));
                
                return GenerateItem.generateItem(
                        "PLAYER_HEAD",
                        MessageManager.getMessage("menus.tier-editing.add-player.name"),
                        loreList,
                        0
                );
            }

            @Override
            public void handle(InventoryClickEvent event) {
                event.setCancelled(true);
                openPlayerSelectionMenu((Player) event.getWhoClicked(), tier);
            }
        });

        // Edit player button
        Button editPlayer = new Button();
        editPlayer.setHandler(new Button.ButtonHandler() {
            @Override
            public ItemStack render(Player player, int slot) {
                // Read on each render, so after an add the count shown includes the new name.
                List<String> playersList = config.getStringList("tiers." + tier + ".players");
                List<String> loreList = new ArrayList<>();
                loreList.add(MessageManager.getMessage("menus.tier-editing.edit-players.lore"));
                loreList.add(MessageManager.getMessage("menus.tier-editing.edit-players.current", 
                        "count", String.valueOf(playersList.size())));
                
                return GenerateItem.generateItem(
                        "PLAYER_HEAD",
                        MessageManager.getMessage("menus.tier-editing.edit-players.name"),
                        loreList,
                        0
                );
            }

            @Override
            public void handle(InventoryClickEvent event) {
                event.setCancelled(true);
                // Opens the list of names stored on this tier, where a click removes one.
                openPlayerManagementMenu((Player) event.getWhoClicked(), tier);
            }
        });

        // Add buttons to GUI
        gui.addButton(1, addEffect);
        // Effect buttons sit in slots 1 and 2 and player buttons in slots 6 and 7, leaving the
        // other slots of the nine empty.
        gui.addButton(2, editEffect);
        gui.addButton(7, addPlayer);
        gui.addButton(6, editPlayer);
        
        // The menu is handed to the shared GUI manager, which routes later clicks to the buttons'
        // handle methods.
        Yusufteimposter.guiManager.open(player, gui, null);
    }
    
    // Shows each stored effect entry as a potion; clicking one removes that entry from the tier
    // and saves.
    private void openEffectManagementMenu(Player player, String tier) {
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        GUI gui = new GUI(MessageManager.getMessage("menus.effect-management.title", "tier", tier), 36);
        
        // Get current effects
        List<String> effectsList = config.getStringList("tiers." + tier + ".effects");
        
        // Add button for each effect
        int slot = 0;
        // Entries are expected in the NAME:level form written by the level selection menu.
        for (String effect : effectsList) {
            Button effectButton = new Button();
            effectButton.setHandler(new Button.ButtonHandler() {
                @Override
                public ItemStack render(Player player, int slot) {
                    // For an entry such as SPEED:2, parts holds SPEED and 2; the level is only
                    // shown in the lore.
                    String[] parts = effect.split(":");
                    ItemStack effectPotion = new ItemStack(Material.POTION);
                    PotionMeta meta = (PotionMeta) effectPotion.getItemMeta();
                    if (meta == null) return null;

                    // The stored name is looked up back into an effect type so the item can carry
                    // the matching potion effect.
                    PotionEffectType effectType = PotionEffectType.getByName(parts[0]);
                    meta.setDisplayName(ChatColor.GOLD + effectType.getName());
                    List<String> lore = new ArrayList<>();
                    lore.add(MessageManager.getMessage("menus.effect-management.level", "level", parts[1]));
                    lore.add(MessageManager.getMessage("menus.effect-management.remove-hint"));
                    meta.setLore(lore);
                    // The potion always carries a one-minute (20 ticks times 60) effect at
                    // amplifier 0, whatever level is stored; it only sets the item's look.
                    meta.addCustomEffect(new PotionEffect(effectType, 20 * 60, 0), true);
                    effectPotion.setItemMeta(meta);
                    return effectPotion;
                }

                @Override
                public void handle(InventoryClickEvent event) {
                    event.setCancelled(true);
                    // Removes the first entry equal to this string; if the same string was stored
                    // twice, only one copy goes.
                    effectsList.remove(effect);
                    // The whole list is written back under the tier's effects path and saved at
                    // once, so the removal lasts across restarts.
                    config.set("tiers." + tier + ".effects", effectsList);
                    Yusufteimposter.instance.saveConfig();
                    event.getWhoClicked().sendMessage(MessageManager.getMessage("commands.effect-removed", "effect", effect));
                    // The menu is closed after each removal, so a further removal needs the menu
                    // reopened, which reads the list from the config again.
                    event.getWhoClicked().closeInventory();
                }
            });
            
            gui.addButton(slot++, effectButton);
            
            // Limit to 36 effects
            if (slot >= 36) break;
        }
        
        Yusufteimposter.guiManager.open(player, gui, null);
    }
    
    // Mirrors the effect management menu for player names: one head per stored name, and a click
    // removes that name and saves.
    private void openPlayerManagementMenu(Player player, String tier) {
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        GUI gui = new GUI(MessageManager.getMessage("menus.player-management.title", "tier", tier), 36);
        
        // Get current players
        List<String> playersList = config.getStringList("tiers." + tier + ".players");
        
        // Add button for each player
        int playerSlot = 0;
        for (String playerName : playersList) {
            // The cap is checked before the button is made, so at most 36 names fill slots 0 to
            // 35.
            if (playerSlot >= 36) break; // Limit to 36 players
            Button playerButton = new Button();
            playerButton.setHandler(new Button.ButtonHandler() {
                @Override
                public ItemStack render(Player player, int slot) {
                    List<String> lore = new ArrayList<>();
                    lore.add(MessageManager.getMessage("menus.player-management.remove-hint"));
                    // Bukkit.getPlayer returns null when no online player matches, so offline
                    // names reach the head builder with a null player and only the stored name as
                    // label.
                    Player onlinePlayer = Bukkit.getPlayer(playerName);
                    return GenerateItem.getPlayerHead(onlinePlayer, ChatColor.GRAY + playerName, lore);
                }

                @Override
                public void handle(InventoryClickEvent event) {
                    event.setCancelled(true);
                    // Edits the list shared by all buttons of this menu, then writes it back under
                    // the tier's players path.
                    playersList.remove(playerName);
                    config.set("tiers." + tier + ".players", playersList);
                    Yusufteimposter.instance.saveConfig();
                    event.getWhoClicked().sendMessage(MessageManager.getMessage("commands.player-removed", "player", playerName));
                    event.getWhoClicked().closeInventory();
                }
            });
            
            gui.addButton(playerSlot++, playerButton);
        }
        
        Yusufteimposter.guiManager.open(player, gui, null);
    }
    
    // Lists every registered potion effect type; a click carries the chosen type on to the level
    // menu.
    private void openEffectSelectionMenu(Player player, String tier) {
        PaginatedGUI gui = new PaginatedGUI(MessageManager.getMessage("menus.effect-selection.title"), 45, 44, 36);
        
        // Set navigation buttons
        ItemStack nextPageHead = GenerateItem.getCustomHead("http://textures.minecraft.net/texture/f726d288a74e8ac924c58c93f5b35cacd6946a6ccfdbda85fe8acb9e3eecebdb", 
                MessageManager.getMessage("menus.effect-selection.next-page"));
        ItemStack prevPageHead = GenerateItem.getCustomHead("http://textures.minecraft.net/texture/2eff7559102aa8ff9712976b62292ee45e0793c46f668916868207f399effab", 
                MessageManager.getMessage("menus.effect-selection.prev-page"));
        // The same head items serve as next and previous page controls for the paginated list.
        gui.setNextPageItem(nextPageHead);
        gui.setPrevPageItem(prevPageHead);
        
        // Add all potion effects
        List<ItemStack> effectItems = new ArrayList<>();
        List<PotionEffectType> validEffects = new ArrayList<>();

        // Every non-null effect type is turned into a potion item, and its type travels inside the
        // item as its only custom effect.
        for (PotionEffectType effectType : PotionEffectType.values()) {
            if (effectType != null) {
                validEffects.add(effectType);
                ItemStack effectPotion = new ItemStack(Material.POTION);
                PotionMeta meta = (PotionMeta) effectPotion.getItemMeta();
                if (meta != null) {
                    meta.setDisplayName(ChatColor.GOLD + effectType.getName());
                    List<String> lore = new ArrayList<>();
                    lore.add(ChatColor.GRAY + "Seviye seçmek için tıkla!");
                    meta.setLore(lore);
                    meta.addCustomEffect(new PotionEffect(effectType, 20 * 60, 0), true);
                    effectPotion.setItemMeta(meta);
                    effectItems.add(effectPotion);
                }
            }
        }
        
        // The items are paged into the listed slots 0 to 35; which page a click came from does not
        // matter, because the handler reads the type from the clicked item itself.
        gui.setItems(effectItems);
        gui.setSlotsToRender(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 
                        18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35);
    
        gui.setHandler(event -> {
            event.setCancelled(true);
            
            ItemStack item = event.getCurrentItem();
            // Reads the clicked item as a potion; the handler depends on the clicked item being
            // one of the potions built above.
            PotionMeta meta = (PotionMeta) item.getItemMeta();
            if (meta == null) return;
            
            // Takes the first custom effect, which is the single effect added to each potion at
            // build time.
            PotionEffectType selectedEffect = meta.getCustomEffects().get(0).getType();
            
            // Seviye seçim menüsünü aç
            openLevelSelectionMenu((Player) event.getWhoClicked(), tier, selectedEffect);
        });
    
        Yusufteimposter.guiManager.open(player, gui, null);
    }

    // Offers levels 1 to 5 for one effect type and appends the chosen NAME:level entry to the
    // tier.
    private void openLevelSelectionMenu(Player player, String tier, PotionEffectType effectType) {
        GUI gui = new GUI("Efekt Seviyesi Seç", 18);
        
        // Each level gets its own button with currentLevel captured, so level 3 always stores 3.
        for (int level = 1; level <= 5; level++) {
            final int currentLevel = level;
            Button levelButton = new Button();
            levelButton.setHandler(new Button.ButtonHandler() {
                @Override
                public ItemStack render(Player player, int slot) {
                    List<String> lore = new ArrayList<>();
                    lore.add(ChatColor.GRAY + "Seviye: " + currentLevel);
                    return GenerateItem.generateItem(
                            "NETHER_STAR",
                            ChatColor.YELLOW + "Seviye " + currentLevel,
                            lore,
                            0
                    );
                }

                @Override
                public void handle(InventoryClickEvent event) {
                    event.setCancelled(true);
                    
                    FileConfiguration config = Yusufteimposter.instance.getConfig();
                    // The effects list is read fresh at click time, so entries added or removed
                    // since the menu opened are kept.
                    List<String> effects = config.getStringList("tiers." + tier + ".effects");
                    // For speed at level 2 this builds the getName() form followed by :2, the same
                    // form the management menu splits on the colon.
                    String newEffect = effectType.getName() + ":" + currentLevel;
                    // The check is on the exact string, so one effect at two different levels is
                    // stored as two separate entries.
                    if (effects.contains(newEffect)) {
                        player.sendMessage(ChatColor.RED + "Bu efekt zaten bu tier'de mevcut!");
                        return;
                    }

                    // Appended at the end, the new entry shows last in the effect management menu.
                    effects.add(newEffect);
                    config.set("tiers." + tier + ".effects", effects);
                    Yusufteimposter.instance.saveConfig();

                    player.sendMessage(ChatColor.GREEN + "✓ " + effectType.getName() + " (Seviye " + currentLevel + ") başarıyla eklendi!");
                    player.closeInventory();
                    // The editor is reopened one tick later, after the close above and the current
                    // click have finished.
                    Bukkit.getScheduler().runTaskLater(Yusufteimposter.instance, () -> 
                        reopenSettingsGUI(player, tier), 1L);
                }
            });
            
            // Levels 1 to 5 go to slots 0 to 4 of the 18-slot menu.
            gui.addButton(level - 1, levelButton);
        }
        
        Yusufteimposter.guiManager.open(player, gui, null);
    }
    
    // Lists the players online when the menu opens; a click adds the clicked player's name to the
    // tier.
    private void openPlayerSelectionMenu(Player player, String tier) {
        PaginatedGUI gui = new PaginatedGUI(MessageManager.getMessage("menus.player-selection.title"), 45, 44, 36);
        
        // Set navigation buttons
        ItemStack nextPageHead = GenerateItem.getCustomHead("http://textures.minecraft.net/texture/f726d288a74e8ac924c58c93f5b35cacd6946a6ccfdbda85fe8acb9e3eecebdb", 
                MessageManager.getMessage("menus.player-selection.next-page"));
        ItemStack prevPageHead = GenerateItem.getCustomHead("http://textures.minecraft.net/texture/2eff7559102aa8ff9712976b62292ee45e0793c46f668916868207f399effab", 
                MessageManager.getMessage("menus.player-selection.prev-page"));
        gui.setNextPageItem(nextPageHead);
        gui.setPrevPageItem(prevPageHead);
        
        // Add all online players
        List<ItemStack> playerItems = new ArrayList<>();
        List<String> playerNames = new ArrayList<>();
        
        // This is a snapshot taken when the menu opens; players who join later do not appear until
        // it is opened again.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            playerNames.add(onlinePlayer.getName());
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "Eklemek için tıkla!");
            ItemStack item = GenerateItem.getPlayerHead(onlinePlayer, ChatColor.GRAY + onlinePlayer.getName(), lore);
            playerItems.add(item);
        }
        
        gui.setItems(playerItems);
        gui.setSlotsToRender(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 
                       18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35);
        
        gui.setHandler(event -> {
            event.setCancelled(true);
            int slot = event.getRawSlot();
            // Clicks outside slots 0 to 35, or past the number of snapshotted players, are
            // ignored.
            if (slot < 0 || slot >= 36 || slot >= playerNames.size()) return;
            // The name is recovered from the head's display name with the gray color code
            // stripped, since the item was labelled with the gray color plus the name.
            String selectedPlayerName = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());
            FileConfiguration config = Yusufteimposter.instance.getConfig();
            // Read fresh at click time so the duplicate check and the save use the current list.
            List<String> players = config.getStringList("tiers." + tier + ".players");

            // Adding a name that is already stored is refused, so each name appears at most once
            // through this menu.
            if (players.contains(selectedPlayerName)) {
                player.sendMessage(ChatColor.RED + selectedPlayerName + " zaten bu tier'de mevcut!");
                return;
            }

            players.add(selectedPlayerName);
            config.set("tiers." + tier + ".players", players);
            Yusufteimposter.instance.saveConfig();

            player.sendMessage(ChatColor.GREEN + "✓ " + selectedPlayerName + " başarıyla eklendi!");
            player.closeInventory();
            // As with effects, the tier editor comes back one tick after the close.
            Bukkit.getScheduler().runTaskLater(Yusufteimposter.instance, () -> reopenSettingsGUI(player, tier), 1L);
        });
            
        Yusufteimposter.guiManager.open(player, gui, null);
    }

    // Creates a tier with empty effects and players lists, so it appears in the tier menu showing
    // counts of 0.
    @Subcommand("tier ekle")
    public void addTierCommand(BukkitCommandActor actor, String tier) {
        Player player = actor.requirePlayer();
        
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        
        // Kontrol et tier zaten var mı
        if (config.contains("tiers." + tier)) {
            player.sendMessage(ChatColor.RED + "Bu tier zaten mevcut!");
            return;
        }
        
        // Yeni tier oluştur
        config.set("tiers." + tier + ".effects", new ArrayList<>());
        config.set("tiers." + tier + ".players", new ArrayList<>());
        Yusufteimposter.instance.saveConfig();
        
        player.sendMessage(ChatColor.GREEN + "✓ Tier '" + tier + "' başarıyla eklendi!");
    }

    // Starts a round: clears the state of any earlier round, assigns roles and prepares every
    // online player.
    @Subcommand("start")
    public void startCommand(BukkitCommandActor actor) {
        // Reset game state
        Yusufteimposter.imposterPlayers.clear();
        PlayerListener.killedPlayers.clear();
        Yusufteimposter.scoreboardManager.resetAllTeams();
        Yusufteimposter.isGameStarted = true;
        
        // Get settings
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        // Each entry is a player name or the word random; the list's size sets how many imposters
        // are picked.
        List<String> setImposters = config.getStringList("set-imposters");
        
        // Get messages from config
        String youRoleTitle = MessageManager.getMessage("game.role-title");
        String youRoleSubtitle = MessageManager.getMessage("game.role-subtitle");
        
        String imposterTitle = MessageManager.getMessage("game.imposter-title");
        String imposterSubtitle = MessageManager.getMessage("game.imposter-subtitle");
        
        String notImposterTitle = MessageManager.getMessage("game.not-imposter-title");
        String notImposterSubtitle = MessageManager.getMessage("game.not-imposter-subtitle");
        
        // Defaults apply when the keys are absent: teleporting is on and the distance is 100
        // blocks.
        boolean distantTeleport = config.getBoolean("distant-teleport.enabled", true);
        int teleportDistance = config.getInt("distant-teleport.distance", 100);
        
        // Setup game environment
        GameUtils.setupWorldBorders();
        GameUtils.disableAdvancementAnnouncements();
        GameUtils.setupPlayerHealth();
        
        // Get number of imposters to select
        int imposterCount = setImposters.size();
        
        // Get online players
        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
        
        // Adjust imposter count if there aren't enough players
        if (onlinePlayers.size() < imposterCount) {
            // When fewer players are online than entries, the count drops to one under the player
            // count; with five entries and three players it becomes 2.
            imposterCount = Math.max(1, onlinePlayers.size() - 1); // Ensure at least 1 player is not an imposter
        }
        
        // Select imposters
        List<Player> selectedImposters = new ArrayList<>();
        // A new unseeded generator is made each start, so random picks differ from round to round.
        Random random = new Random();
        
        // Use the predefined name, or pick randomly for "random" entries
        for (int i = 0; i < imposterCount && !onlinePlayers.isEmpty(); i++) {
            // A named entry counts only if that player is online and not already picked; otherwise
            // the turn is used up and no imposter is added for it.
            if (setImposters.get(i) != null && !setImposters.get(i).equals("random")) {
                String playerName = setImposters.get(i);
                Player player = Bukkit.getPlayer(playerName);
                if (player != null && onlinePlayers.contains(player)) {
                    selectedImposters.add(player);
                    // Picked players leave the candidate list so a later random entry cannot
                    // choose them again.
                    onlinePlayers.remove(player);
                    Yusufteimposter.imposterPlayers.add(player.getName());
                }
            } else {
                // Random selection
                int randomIndex = random.nextInt(onlinePlayers.size());
                Player imposter = onlinePlayers.get(randomIndex);
                selectedImposters.add(imposter);
                // Removing by index takes out exactly the player just picked.
                onlinePlayers.remove(randomIndex);
                Yusufteimposter.imposterPlayers.add(imposter.getName());
            }
        }
        
        // Now set up players
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The role is decided once here and captured by the delayed task below.
            boolean isImposter = Yusufteimposter.imposterPlayers.contains(player.getName());
            
            // Set player mode
            player.setGameMode(GameMode.SURVIVAL);
            
            // Add to teams
            Yusufteimposter.scoreboardManager.addPlayerToTeam(player, isImposter);
            
            // Set player name
            player.setPlayerListName(MessageManager.getMessage("messages.player-name"));
            
            // Give compass to track other players
            ItemUtils.giveCompass(player);
            
            // Show role title
            player.sendTitle(youRoleTitle, youRoleSubtitle, 10, 70, 20);
            // Darkness lasts 200 ticks at amplifier 1, but the delayed task removes it after 80.
            player.addPotionEffect(PotionEffectType.DARKNESS.createEffect(200, 1));
            
            // Show imposter/not imposter title after delay
            Yusufteimposter.instance.getServer().getScheduler().runTaskLater(Yusufteimposter.instance, () -> {
                player.removePotionEffect(PotionEffectType.DARKNESS);
                
                if (isImposter) {
                    // Show imposter title
                    player.sendTitle(imposterTitle, imposterSubtitle, 10, 70, 20);
                    
                    // Give imposter item
                    ItemUtils.giveImposterItem(player);
                } else {
                    // Show not imposter title
                    player.sendTitle(notImposterTitle, notImposterSubtitle, 10, 70, 20);
                }
            }, 80L);
        }
        
        // Teleport players to distant locations if enabled
        if (distantTeleport) {
            // Players are spread evenly on a circle around each one's world spawn, in the order
            // the server returns them.
            int index = 0;
            for (Player player : Bukkit.getOnlinePlayers()) {
                // With 4 players online, index 1 gives an angle of pi/2, so x is 0 and z is the
                // full distance.
                double angle = 2 * Math.PI * index / Bukkit.getOnlinePlayers().size();
                double x = teleportDistance * Math.cos(angle);
                double z = teleportDistance * Math.sin(angle);
                // The spawn location is cloned so adding the offset does not change the world's
                // stored spawn.
                Location spawnLocation = player.getWorld().getSpawnLocation().clone().add(x, 0, z);
                // The point is moved to the highest block at that column, then 0.5 across on x and
                // z and one block up, which puts the player in the middle of the block above it.
                Location safeLocation = player.getWorld().getHighestBlockAt(spawnLocation).getLocation().add(0.5, 1, 0.5);
                player.teleport(safeLocation);
                index++;
            }
        }
    }
}
