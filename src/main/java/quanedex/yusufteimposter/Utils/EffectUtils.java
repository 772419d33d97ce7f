/*
 * Adds a given list of potion effects to a player, and strips imposter effects by looking up the
 * player's tier and removing each effect type that tier lists in the config.
 */
package quanedex.yusufteimposter.Utils;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Sınıf: EffectUtils
 * Oyuncuların üzerindeki efektleri ekler ve kaldırır.
 */
public class EffectUtils {

    public static void applyEffects(Player player, List<PotionEffect> effects) {
        for (PotionEffect effect : effects) {
            player.addPotionEffect(effect);
        }
    }

    public static void removeImposterEffects(Player player) {
        // The tier is read again at removal time, so the removed types follow the current config.
        String playerTier = TierUtils.getPlayerTier(player.getName());
        List<PotionEffectType> effects = TierUtils.getRawTierEffects(playerTier);

        for (PotionEffectType effect : effects) {
            player.removePotionEffect(effect);
        }
    }
}
