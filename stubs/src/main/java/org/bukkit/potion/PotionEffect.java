// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.potion;

import lombok.Getter;

public class PotionEffect {
    @Getter
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * This stub discards ambient, particles and icon, unlike Bukkit, which keeps them.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, true, true, true);
    }

    @Override
    public String toString() {
        return type.getName() + ":" + (amplifier + 1) + (duration < 0 ? " (infinite)" : " (" + duration + " ticks)");
    }
}
