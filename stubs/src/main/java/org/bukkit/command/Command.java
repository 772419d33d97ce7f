// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.command;

import lombok.Getter;

@Getter
public abstract class Command {
    private final String name;
    private String description = "";
    /**
     * Empty by default here; Bukkit defaults usage to "/" plus the command name.
     */
    private String usage = "";

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }
}
