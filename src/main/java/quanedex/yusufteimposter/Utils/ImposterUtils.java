/*
 * Switches a player's imposter mode on and off through the toggle item. Activation turns the item
 * lime and applies the tier's effects for a duration chosen by the current dimension. When that
 * duration is finite, it also schedules an automatic switch-off. Both paths cancel any pending
 * timer first. Switching off, manually or by timer, restores the grey item, removes the effects
 * and starts a cooldown in the listener's map.
 */
package quanedex.yusufteimposter.Utils;

import quanedex.yusufteimposter.Listeners.PlayerListener;
import quanedex.yusufteimposter.Yusufteimposter;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Sınıf: ImposterUtils
 * Imposter yeteneğini açma ve kapatma
 * işlemlerini yapar.
 */
public class ImposterUtils {

    /**
     * Holds at most one pending auto-off task per player; activation replaces the entry and manual
     * deactivation removes it.
     */
    public static final HashMap<Player, BukkitTask> playerTasks = new HashMap<>();

    public static void activateImposterAbility(Player player, ItemStack item) {
        int cooldownDuration = Yusufteimposter.instance.getConfig().getInt("imposter-cooldown", 60);

        item.setType(Material.LIME_DYE);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName("§cKapat");
            item.setItemMeta(itemMeta);
        }

        // Cancelling an earlier timer keeps a stale auto-off from ending this new activation
        // early.
        if (playerTasks.containsKey(player)) {
            BukkitTask task = playerTasks.get(player);
            if (task != null) {
                task.cancel();
            }
            playerTasks.remove(player);
        }

        String playerTier = TierUtils.getPlayerTier(player.getName());
        World.Environment environment = player.getWorld().getEnvironment();
        String duration;
        // Durations are seconds held as strings; anything other than "unlimited" must parse as an
        // integer here and in the tier lookup, or parsing throws.
        if (environment == World.Environment.NETHER) {
            duration = Yusufteimposter.instance.getConfig().getString("effects-durations.nether", "300");
        } else if (environment == World.Environment.THE_END) {
            duration = Yusufteimposter.instance.getConfig().getString("effects-durations.end", "300");
        } else {
            duration = Yusufteimposter.instance.getConfig().getString("effects-durations.overworld", "unlimited");
        }

        List<PotionEffect> effects = TierUtils.getTierEffects(playerTier, duration);
        EffectUtils.applyEffects(player, effects);

        // The delay matches the effect length: 300 seconds becomes 6000 ticks at 20 ticks per
        // second, so the item resets when the effects run out. "unlimited" schedules nothing and
        // leaves the mode on until deactivated.
        if (!duration.equals("unlimited")) {
            BukkitScheduler scheduler = Bukkit.getScheduler();
            BukkitTask task = scheduler.runTaskLater(Yusufteimposter.instance, () -> {
                // The item is looked up again from the player when the timer fires, instead of
                // reusing the passed stack; if none is found the task does nothing.
                ItemStack itemFinal = ItemUtils.getImposterItem(player);
                if (itemFinal == null) return;

                itemFinal.setType(Material.GRAY_DYE); // Griye döndür
                ItemMeta meta = itemFinal.getItemMeta();
                if (meta != null) {
                    meta.setDisplayName("§aAktif Et");
                    itemFinal.setItemMeta(meta);
                }

                EffectUtils.removeImposterEffects(player);
                player.sendMessage("§cImposter modu kapatıldı.");

                // The cooldown end is an absolute millisecond time: with the default 60 seconds it
                // is now plus 60000.
                long cooldownEndTime = System.currentTimeMillis() + (cooldownDuration * 1000L);
                PlayerListener.imposterAbilityCooldowns.put(player, cooldownEndTime);

            }, Integer.parseInt(duration) * 20L);
            playerTasks.put(player, task);
        }

        player.sendMessage(MessageManager.getMessage("messages.imposter-ability-active"));
    }

    public static void deactivateImposterAbility(Player player, ItemStack item) {
        int cooldownDuration = Yusufteimposter.instance.getConfig().getInt("imposter-cooldown", 60);

        item.setType(Material.GRAY_DYE);
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName("§aAktif Et");
            item.setItemMeta(itemMeta);
        }

        if (playerTasks.containsKey(player)) {
            BukkitTask task = playerTasks.get(player);
            if (task != null) {
                task.cancel();
            }
            playerTasks.remove(player);
        }

        EffectUtils.removeImposterEffects(player);
        player.sendMessage(MessageManager.getMessage("messages.imposter-ability-inactive"));

        // A manual switch-off starts the same cooldown as the timer does.
        long cooldownEndTime = System.currentTimeMillis() + (cooldownDuration * 1000L);
        PlayerListener.imposterAbilityCooldowns.put(player, cooldownEndTime);
    }
}
