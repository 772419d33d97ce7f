// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.player;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class PlayerQuitEvent extends Event {
    private final Player player;
    @Setter
    private String quitMessage;
}
