/*
 * Keeps a map from each hunter's UUID to the UUID of the player they track, and aims that hunter's
 * marked compass at the target's current location. A marked compass is a COMPASS whose persistent
 * data has a STRING under the key from getCompassKey; ordinary compasses are never changed.
 * setCompassTarget records a pairing and aims the compass once. updatePlayer is called with a
 * target whose position changed and re-aims every online hunter tracking them. A hunter whose
 * target is in another world loses the pairing instead.
 */
package quanedex.yusufteimposter.Compass;

import quanedex.yusufteimposter.Listeners.PlayerListener;
import quanedex.yusufteimposter.Yusufteimposter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.persistence.PersistentDataType;

public class CompassManager {
    /**
     * Key is the hunter's UUID, value the target's UUID; an entry stays after the hunter logs off
     * until it is removed.
     */
    private final HashMap<UUID, UUID> playerCompassMap = new HashMap<>();

    /**
     * Scans the contents in slot order and returns the first marked compass, or null when the
     * player has none.
     */
    private ItemStack findHunterCompassInInventory(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.COMPASS && item.getItemMeta() != null) {
                if (item.getItemMeta().getPersistentDataContainer().has(getCompassKey(), PersistentDataType.STRING)) {
                    return item;
                }
            }
        }
        return null; // Pusula bulunamadı
    }




    /**
     * Created lazily by getCompassKey.
     */
    private NamespacedKey compassKey;
    /**
     * The pairing is stored even when the hunter is offline; the compass is only re-aimed when the
     * hunter is online and carries a marked compass.
     */
    public void setCompassTarget(UUID playerUUID, UUID targetUUID) {
        playerCompassMap.put(playerUUID, targetUUID);
        Player player = Bukkit.getPlayer(playerUUID);
        if (Objects.nonNull(player)) {
            ItemStack itemStack = findHunterCompassInInventory(player);
            if (Objects.nonNull(itemStack) && itemStack.getItemMeta() instanceof CompassMeta compassMeta) {
                // With tracking off, the compass points at the stored location even though no
                // lodestone block stands there.
                compassMeta.setLodestoneTracked(false);
                compassMeta.setLodestone(Bukkit.getPlayer(targetUUID).getLocation());
                itemStack.setItemMeta(compassMeta);
            }
        }
    }
    /**
     * Lazy, so Yusufteimposter.instance must be set before the first call.
     */
    public NamespacedKey getCompassKey() {
        if (compassKey == null) {
            compassKey = new NamespacedKey(Yusufteimposter.instance, "compass_target");
        }
        return compassKey;
    }

    public UUID getCompassTarget(UUID playerUUID) {
        return playerCompassMap.get(playerUUID);
    }
    public void removeCompassTarget(UUID playerUUID) {
        playerCompassMap.remove(playerUUID);
    }

    /**
     * Filtering to the same world comes before the distance comparison because Location.distance
     * rejects locations in different worlds; returns null when no other living player shares the
     * world.
     */
    public Player getNearestPlayer(Player player) {
        return Bukkit.getOnlinePlayers().stream()
                .filter(p -> !p.equals(player) && p.getWorld().equals(player.getWorld()) && !PlayerListener.killedPlayers.contains(p))
                .min(Comparator.comparing(p -> p.getLocation().distance(player.getLocation())))
                .orElse(null);
    }
    public void updatePlayer(Player target){
        // iterate over a copy, updateCompassPlayer removes entries
        for (UUID playerUUID : new ArrayList<>(playerCompassMap.keySet())) {
            // A copied key can point to no value by now, hence the null check below.
            UUID targetUUID = playerCompassMap.get(playerUUID);
            Player player= Bukkit.getPlayer(playerUUID);
            if (Objects.nonNull(player) && Objects.nonNull(targetUUID) && targetUUID.equals(target.getUniqueId())) {
                updateCompassPlayer(player, target);
            }
        }
    }
    public void updateCompassPlayer(Player player, Player target) {
        ItemStack itemStack = findHunterCompassInInventory(player);
        // The world check runs before the compass check, so the pairing is dropped even if the
        // hunter holds no compass; updatePlayer then skips this hunter.
        if (!player.getWorld().equals(target.getWorld())) {
            playerCompassMap.remove(player.getUniqueId());
            player.sendMessage(ChatColor.RED + "Hedef oyuncu farklı bir dünyada! Pusula hedefi kaldırıldı.");
        } else if (Objects.nonNull(itemStack) && itemStack.getItemMeta() instanceof CompassMeta compassMeta) {
            compassMeta.setLodestoneTracked(false);
            compassMeta.setLodestone(target.getLocation());
            itemStack.setItemMeta(compassMeta);
        }
    }
}
