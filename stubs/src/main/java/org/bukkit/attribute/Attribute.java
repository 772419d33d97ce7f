// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
