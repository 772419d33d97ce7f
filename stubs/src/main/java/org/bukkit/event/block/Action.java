// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
