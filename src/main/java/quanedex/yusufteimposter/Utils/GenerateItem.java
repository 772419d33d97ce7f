/*
 * Builds display items: plain items from a material name with colour-coded name, lore and custom
 * model data, and player heads whose skin comes from a texture URL or from a player's profile.
 * Lore lists passed in are colour-translated in place, and errors while building the item fall
 * back to a plain or placeholder item instead of propagating.
 */
package quanedex.yusufteimposter.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * Sınıf: GenerateItem
 * Eşya ve kafa oluşturma işlemlerini yapar.
 */
public class GenerateItem {

    public static ItemStack generateItem(String material, String name, List<String> lores, int customModelData) {
        // The caller's own list is rewritten with '&' codes turned into section-sign colours, so
        // it must be mutable and the caller sees the translated text afterwards.
        if (lores != null) {
            lores.replaceAll(textToTranslate -> ChatColor.translateAlternateColorCodes('&', textToTranslate));
        }

        try {
            // Material.valueOf needs the exact enum name, for example "DIAMOND_SWORD"; an unknown
            // name such as "diamond" throws and lands in the catch, which returns a stone item
            // named Error.
            ItemStack item = new ItemStack(Material.valueOf(material));
            // AIR has no meta to decorate, so an empty air stack is returned as is.
            if (item.getType() == Material.AIR) return new ItemStack(Material.AIR);

            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                if (name != null) meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                if (lores != null) meta.setLore(lores);
                meta.setCustomModelData(customModelData);
                item.setItemMeta(meta);
            }
            return item;

        } catch (Exception e) {
            ItemStack item = new ItemStack(Material.STONE);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("Error");
                meta.setLore(List.of("An error occurred while generating the item."));
            }
            item.setItemMeta(meta);
            return item;
        }
    }

    public static ItemStack getCustomHead(String urlString, String name) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        if (meta != null) {
            // A random UUID gives each call its own profile, so the skin comes only from the URL;
            // a malformed URL leaves the head without a skin or a name.
            PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID(), "CustomHead");
            try {
                URL url = new URL(urlString);
                profile.getTextures().setSkin(url);
                meta.setOwnerProfile(profile);
                meta.setDisplayName(name);
            } catch (MalformedURLException e) {

            }
            head.setItemMeta(meta);
        }
        return head;
    }

    public static ItemStack getPlayerHead(Player player, String name, List<String> lores) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();

        if (lores != null) {
            lores.replaceAll(textToTranslate -> ChatColor.translateAlternateColorCodes('&', textToTranslate));
        }

        if (meta != null) {
            try {
                // The profile is built from the player's UUID and name; if that fails, the head
                // keeps its default look but still gets the name and lore.
                PlayerProfile profile = Bukkit.createPlayerProfile(player.getUniqueId(), player.getName());
                meta.setOwnerProfile(profile);
            } catch (Exception e) {
            }
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
            meta.setLore(lores);
        }
        head.setItemMeta(meta);
        return head;
    }
}
