/*
 * Reads tier data from the plugin config: which tier lists a player by name, and the tier's effect
 * entries written as NAME:LEVEL. One method turns those entries into ready potion effects with a
 * shared duration for applying. The other returns only the effect types, so they can be removed
 * later.
 */
package quanedex.yusufteimposter.Utils;

import quanedex.yusufteimposter.Yusufteimposter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Sınıf: TierUtils
 * Oyuncuların tierlerini ve
 * tierlere ait efektleri
 * config üzerinden okur.
 */
public class TierUtils {

    public static String getPlayerTier(String playerName){
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        ConfigurationSection tiersSection = config.getConfigurationSection("tiers");

        if (tiersSection != null) {
            // Tiers are checked in the section's key order, and the first one whose players list
            // holds the exact, case-sensitive name wins; unlisted players fall back to "default".
            for (String tierName : tiersSection.getKeys(false)) {
                if (tierName.equals("default")) continue;

                List<String> players = config.getStringList("tiers." + tierName + ".players");
                if (players.contains(playerName)) {
                    return tierName;
                }
            }
        }

        return "default";
    }

    public static List<PotionEffect> getTierEffects(String tier, String duration) {
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        List<String> effects = null;
        List<PotionEffect> returnedData = new ArrayList<>();

        // A tier without its own effects key uses the default tier's list.
        if (config.contains("tiers." + tier + ".effects")) {
            effects = config.getStringList("tiers." + tier + ".effects");
        } else {
            effects = config.getStringList("tiers.default.effects");
        }

        for (String effectStr : effects) {
            String[] parts = effectStr.split(":");
            // Entries without exactly one colon are skipped, as are effect names the server does
            // not know; a non-numeric level throws.
            if (parts.length == 2) {
                String effectName = parts[0];
                // Levels are written from 1 but amplifiers start at 0, so "SPEED:2" yields
                // amplifier 1, which is Speed II.
                int level = Integer.parseInt(parts[1]) - 1;
                PotionEffectType effectType = PotionEffectType.getByName(effectName);

                if (effectType != null) {
                    // Seconds become ticks at 20 per second, so "300" is 6000; "unlimited" maps to
                    // -1, Bukkit's infinite duration. The effects are non-ambient and hide
                    // particles but keep their icon.
                    int ticks = (duration.equals("unlimited")) ? -1 : Integer.parseInt(duration) * 20;
                    returnedData.add(new PotionEffect(effectType, ticks, level, false, false, true));
                }
            }
        }
        return returnedData;
    }

    public static List<PotionEffectType> getRawTierEffects(String tier) {
        FileConfiguration config = Yusufteimposter.instance.getConfig();
        List<String> effects = null;
        List<PotionEffectType> returnedData = new ArrayList<>();

        if (config.contains("tiers." + tier + ".effects")) {
            effects = config.getStringList("tiers." + tier + ".effects");
        } else {
            effects = config.getStringList("tiers.default.effects");
        }

        for (String effectStr : effects) {
            String[] parts = effectStr.split(":");
            // The level part is not parsed here, so removal still works for entries whose level
            // would make the applying method throw.
            if (parts.length == 2) {
                String effectName = parts[0];
                PotionEffectType effectType = PotionEffectType.getByName(effectName);
                if (effectType != null) {
                    returnedData.add(effectType);
                }
            }
        }
        return returnedData;
    }
}
