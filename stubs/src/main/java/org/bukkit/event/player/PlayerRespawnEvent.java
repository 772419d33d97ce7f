// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public class PlayerRespawnEvent extends Event {
    private final Player player;
}
