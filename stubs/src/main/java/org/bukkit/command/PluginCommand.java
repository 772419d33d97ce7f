// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.command;

import lombok.Setter;
import org.bukkit.plugin.Plugin;

@Setter
public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    /**
     * This stub ignores owner, unlike Bukkit, which keeps it.
     */
    protected PluginCommand(String name, Plugin owner) {
        super(name);
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
