/*
 * Tests the tier commands and menus, checking what they save through the config file on disk.
 * "/imposter tier ekle" adds a tier, and "/imposter tier duzenle" opens a 36-slot menu listing the
 * tiers. A click there opens the tier's edit menu, where slot 1 adds an effect, slot 2 lists
 * effects, slot 6 lists players and slot 7 adds a player. Each choice is saved, and the edit menu
 * reopens a tick later.
 */
package quanedex.yusufteimposter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class TierTest extends PluginTest {
    StandInPlayer ali;

    @BeforeEach
    void joinAli() {
        ali = join("ali");
    }

    /** Opens the editing menu of the tier through the tier menu, as a player does. */
    void editTier(String tier, List<String> effects, List<String> players) {
        // List.of values are immutable, so mutable copies go into the config.
        config.set("tiers." + tier + ".effects", new ArrayList<>(effects));
        config.set("tiers." + tier + ".players", new ArrayList<>(players));
        ali.command("/imposter tier duzenle");
        // The tier menu lists tiers from slot 0 in the order of the config keys, so a tier's index
        // is also its slot.
        int slot = new ArrayList<>(config.getConfigurationSection("tiers").getKeys(false)).indexOf(tier);
        ali.click(slot);
        assertEquals("§8Tier Düzenle: " + tier, last(ali, "menu"));
    }

    @Test
    void addTierSavesAnEmptyTierAndRefusesAnExistingOne() {
        // A new tier is saved with empty effect and player lists, and adding it again is refused.
        ali.command("/imposter tier ekle altin");
        assertEquals("§a✓ Tier 'altin' başarıyla eklendi!", last(ali, "chat"));
        assertEquals(List.of(), saved().get("tiers.altin.effects"));
        assertEquals(List.of(), saved().get("tiers.altin.players"));

        ali.command("/imposter tier ekle altin");
        assertEquals("§cBu tier zaten mevcut!", last(ali, "chat"));
    }

    @Test
    void tierMenuListsTheTiersAndOpensTheEditingMenu() {
        ali.command("/imposter tier duzenle");
        Inventory menu = ali.getMenu();
        assertEquals(36, menu.getSize());
        assertEquals(Material.ENCHANTED_BOOK, menu.getItem(0).getType());
        assertEquals("§6default (varsayılan)", name(menu.getItem(0)));
        // The lore counts the default tier's two effects and its zero players.
        assertEquals(List.of("§7Efektler: §e2", "§7Oyuncular: §e0", "§aDüzenlemek için tıkla!"), menu.getItem(0).getItemMeta().getLore());

        ali.click(0);
        menu = ali.getMenu();
        assertEquals("§8Tier Düzenle: default", last(ali, "menu"));
        assertEquals("§aEfekt Ekle", name(menu.getItem(1)));
        assertEquals("§eEfektleri Düzenle", name(menu.getItem(2)));
        assertEquals("§eOyuncuları Düzenle", name(menu.getItem(6)));
        assertEquals("§aOyuncu Ekle", name(menu.getItem(7)));
    }

    @Test
    void withNoTiersTheTierMenuSaysSo() {
        Object tiers = config.get("tiers");
        // Tiers are restored right after the command and before the checks, so a failing check
        // cannot leave later tests without tiers.
        config.set("tiers", null);
        ali.command("/imposter tier duzenle");
        config.set("tiers", tiers);
        assertEquals("§cHiç tier yok! Önce /imposter tier ekle <tier> ile bir tier ekle.", last(ali, "chat"));
        assertNull(ali.getMenu());
    }

    @Test
    void addEffectSavesTheChosenEffectAndLevelAndReopensTheTier() {
        editTier("bronz", List.of(), List.of());
        // Effect slot 2 is HASTE, and level slot 2 gives level 3, one more than the slot number.
        ali.click(1);
        assertEquals("§8Efekt Seç", last(ali, "menu"));
        assertEquals("§6HASTE", name(ali.getMenu().getItem(2)));
        ali.click(2);
        assertEquals("Efekt Seviyesi Seç", last(ali, "menu"));
        ali.click(2);

        assertEquals(List.of("HASTE:3"), saved().getStringList("tiers.bronz.effects"));
        assertEquals("§a✓ HASTE (Seviye 3) başarıyla eklendi!", last(ali, "chat"));
        // The menu closes on saving, and the tier menu comes back a tick later.
        assertNull(ali.getMenu());
        server.tick(1);
        assertEquals("§8Tier Düzenle: bronz", last(ali, "menu"));
    }

    @Test
    void editEffectsRemovesTheClickedEffect() {
        editTier("demir", List.of("SPEED:1", "HASTE:2"), List.of());
        // Effects are listed in order, so slot 1 is HASTE at level 2, and clicking it removes only
        // that entry.
        ali.click(2);
        assertEquals("§8Efektler: demir", last(ali, "menu"));
        assertEquals(List.of("§7Seviye: §e2", "§cKaldırmak için tıkla!"), ali.getMenu().getItem(1).getItemMeta().getLore());
        ali.click(1);

        assertEquals(List.of("SPEED:1"), saved().getStringList("tiers.demir.effects"));
        assertEquals("§a✓ HASTE:2 efekti tier'den kaldırıldı!", last(ali, "chat"));
    }

    @Test
    void addPlayerSavesTheClickedOnlinePlayerOnAnyPage() {
        // With 39 more players online, the player chooser needs a second page.
        for (int i = 1; i < 40; i++) {
            join("p" + i);
        }
        editTier("gumus", List.of(), List.of());
        ali.click(7);
        assertEquals("§8Oyuncu Seç", last(ali, "menu"));
        // Slot 44 turns the page, which is drawn a tick later; a player picked from the second
        // page is saved.
        ali.click(44);
        server.tick(1);
        assertEquals("§7p37", name(ali.getMenu().getItem(1)));
        ali.click(1);

        assertEquals(List.of("p37"), saved().getStringList("tiers.gumus.players"));
        assertEquals("§a✓ p37 başarıyla eklendi!", last(ali, "chat"));
        server.tick(1);
        assertEquals("§8Tier Düzenle: gumus", last(ali, "menu"));
    }

    @Test
    void editPlayersRemovesTheClickedPlayerEvenWhenOffline() {
        editTier("elmas", List.of(), List.of("veli", "ayse"));
        // veli never joined, yet is listed from the config and can still be removed.
        ali.click(6);
        assertEquals("§7veli", name(ali.getMenu().getItem(0)));
        ali.click(0);

        assertEquals(List.of("ayse"), saved().getStringList("tiers.elmas.players"));
        assertEquals("§a✓ veli tier'den kaldırıldı!", last(ali, "chat"));
    }

    @Test
    void aRepeatedEffectOrPlayerIsRefused() {
        editTier("zumrut", List.of("SPEED:2"), List.of("ali"));
        // Adding the first effect at level slot 1, which is level 2, rebuilds SPEED:2, which the
        // tier already has.
        ali.click(1);
        ali.click(0);
        ali.click(1);
        assertEquals("§cBu efekt zaten bu tier'de mevcut!", last(ali, "chat"));
        ali.closeInventory();

        editTier("zumrut", List.of("SPEED:2"), List.of("ali"));
        // ali, the only player online, is offered in slot 0 and is already listed.
        ali.click(7);
        ali.click(0);
        assertEquals("§cali zaten bu tier'de mevcut!", last(ali, "chat"));
        // Neither refusal changed the live config.
        assertEquals(List.of("SPEED:2"), config.getStringList("tiers.zumrut.effects"));
        assertEquals(List.of("ali"), config.getStringList("tiers.zumrut.players"));
    }

    @Test
    void effectMenuPagesShowTheirOwnEffects() {
        PotionEffectType[] types = PotionEffectType.values();
        editTier("yakut", List.of(), List.of());
        ali.click(1);
        Inventory menu = ali.getMenu();
        // Page one shows effects 0 to 35 in the order of PotionEffectType.values, with a next-page
        // button at slot 44 and nothing at slot 36.
        assertEquals("§6" + types[35].getName(), name(menu.getItem(35)));
        assertEquals("§aSonraki Sayfa (2/2)", name(menu.getItem(44)));
        assertNull(menu.getItem(36));

        // menu still refers to the inventory fetched on page one, yet shows page two after the
        // turn, so turning the page redraws that same inventory.
        ali.click(44);
        server.tick(1);
        assertEquals("§6" + types[36].getName(), name(menu.getItem(0)));
        // Page two starts with effect 36, so the slot after the last effect is empty, and a click
        // on it is cancelled.
        assertNull(menu.getItem(types.length - 36));
        assertEquals("§cÖnceki Sayfa (1/2)", name(menu.getItem(36)));
        assertNull(menu.getItem(44));
        assertTrue(ali.click(types.length - 36).isCancelled());
        // Slot 0 and then level slot 0 save effect 36 at level 1.
        ali.click(0);
        ali.click(0);
        assertEquals(List.of(types[36].getName() + ":1"), saved().getStringList("tiers.yakut.effects"));

        server.tick(1);
        // Reopening the chooser, going forward and then back returns to page one, which has no
        // previous-page button.
        ali.click(1);
        ali.click(44);
        server.tick(1);
        ali.click(36);
        server.tick(1);
        assertEquals("§6" + types[0].getName(), name(ali.getMenu().getItem(0)));
        assertNull(ali.getMenu().getItem(36));
    }
}
