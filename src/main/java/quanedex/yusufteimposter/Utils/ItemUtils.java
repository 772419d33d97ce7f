/*
 * Builds the two tagged hotbar items the plug-in hands to players, a tracking compass and a
 * gray-dye imposter item, and finds the imposter item again in an inventory. Each item is
 * recognised by its persistent data entry rather than by its name or material: the compass carries
 * the key from Yusufteimposter.compassManager with the string "target", and the dye carries
 * Yusufteimposter.itemData with a boolean. Both display names come from MessageManager, so
 * loadMessages must have run before either give method is called.
 */
package quanedex.yusufteimposter.Utils;

import quanedex.yusufteimposter.Yusufteimposter;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Sınıf: ItemUtils
 * Takip pusulasını ve imposter eşyasını
 * verir ve envanterde bulur.
 */
public class ItemUtils {

    /**
     * Puts the compass in hotbar slot 7 and replaces whatever item was already there.
     */
    public static void giveCompass(Player player) {
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta compassMeta = compass.getItemMeta();
        if (compassMeta != null) {
            // Adds Unbreaking I; the true third argument lets the level bypass the enchantment's
            // level limits.
            compassMeta.addEnchant(Enchantment.UNBREAKING, 1, true);
            compassMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                    MessageManager.getMessage("messages.compass-name")));
            // Mark the item as the tracking compass
            compassMeta.getPersistentDataContainer().set(
                    Yusufteimposter.compassManager.getCompassKey(), PersistentDataType.STRING, "target");
            // getItemMeta hands back a copy, so the edited meta must be written back here or the
            // name, enchant and tag are lost.
            compass.setItemMeta(compassMeta);
        }
        player.getInventory().setItem(7, compass);
    }

    public static void giveImposterItem(Player player) {
        ItemStack item = new ItemStack(Material.GRAY_DYE);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                    MessageManager.getMessage("messages.imposter-item-activate")));
            itemMeta.getPersistentDataContainer().set(Yusufteimposter.itemData, PersistentDataType.BOOLEAN, true);
            item.setItemMeta(itemMeta);
        }
        // Slot 8 is the last hotbar slot; any item already in it is overwritten.
        player.getInventory().setItem(8, item);
    }

    /**
     * Scans the inventory in slot order and returns the first stack that has itemData stored as a
     * boolean, whatever its name or material, or null when there is none, so callers must check
     * the result.
     */
    public static ItemStack getImposterItem(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            // getContents reports empty slots as null, and air gives null meta, so both are
            // checked before the container is read.
            if (item != null && item.getItemMeta() != null
                    && item.getItemMeta().getPersistentDataContainer().has(Yusufteimposter.itemData, PersistentDataType.BOOLEAN)) {
                return item;
            }
        }
        return null;
    }
}
