// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public class PlayerMoveEvent extends Event implements Cancellable {
    private final Player player;
    private final Location from;
    /**
     * Final here; Bukkit offers setTo to change it.
     */
    private final Location to;
    @Setter
    private boolean cancelled;
}
