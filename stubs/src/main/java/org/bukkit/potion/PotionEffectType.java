// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.potion;

import java.util.Arrays;

public abstract class PotionEffectType {
    private static final PotionEffectType[] VALUES = Arrays.stream(("SPEED SLOWNESS HASTE MINING_FATIGUE STRENGTH"
            + " INSTANT_HEALTH INSTANT_DAMAGE JUMP_BOOST NAUSEA REGENERATION RESISTANCE FIRE_RESISTANCE"
            + " WATER_BREATHING INVISIBILITY BLINDNESS NIGHT_VISION HUNGER WEAKNESS POISON WITHER HEALTH_BOOST"
            + " ABSORPTION SATURATION GLOWING LEVITATION LUCK UNLUCK SLOW_FALLING CONDUIT_POWER DOLPHINS_GRACE"
            + " BAD_OMEN HERO_OF_THE_VILLAGE DARKNESS TRIAL_OMEN RAID_OMEN WIND_CHARGED WEAVING OOZING INFESTED")
            .split(" ")).map(name -> new PotionEffectType() {
                @Override
                public String getName() {
                    return name;
                }
            }).toArray(PotionEffectType[]::new);
    public static final PotionEffectType DARKNESS = getByName("DARKNESS");

    public abstract String getName();

    public PotionEffect createEffect(int duration, int amplifier) {
        return new PotionEffect(this, duration, amplifier);
    }

    public static PotionEffectType getByName(String name) {
        return Arrays.stream(VALUES).filter(t -> t.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static PotionEffectType[] values() {
        return VALUES.clone();
    }
}
