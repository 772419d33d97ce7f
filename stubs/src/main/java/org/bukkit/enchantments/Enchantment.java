// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment UNBREAKING = new Enchantment() {
        @Override
        public String toString() {
            return "unbreaking";
        }
    };
}
