// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

@Getter
@RequiredArgsConstructor
public class PlayerInteractEvent extends Event implements Cancellable {
    private final Player player;
    private final Action action;
    @Setter
    private boolean cancelled;
}
