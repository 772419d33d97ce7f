// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.entity;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

@Getter
@AllArgsConstructor
public class PlayerDeathEvent extends Event {
    private final Player entity;
    private final DamageSource damageSource;
    private final List<ItemStack> drops;
    @Setter
    private String deathMessage;
}
