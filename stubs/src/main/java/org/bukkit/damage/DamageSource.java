// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.damage;

import org.bukkit.entity.Entity;

public interface DamageSource {
    Entity getCausingEntity();
}
