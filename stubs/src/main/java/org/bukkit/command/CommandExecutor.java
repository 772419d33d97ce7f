// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
