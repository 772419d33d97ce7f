// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.event;

/**
 * No getHandlers or HandlerList here, which every Bukkit event must declare.
 */
public abstract class Event {
}
