// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit;

public enum Material {
    AIR, STONE, COMPASS, GRAY_DYE, LIME_DYE, GREEN_DYE, POTION, PLAYER_HEAD, ENCHANTED_BOOK, NETHER_STAR, GREEN_WOOL, RED_WOOL;

    public boolean isAir() {
        return this == AIR;
    }
}
