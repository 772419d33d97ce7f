// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ROOT);
        knownCommands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + label, command);
        return knownCommands.putIfAbsent(label, command) == null;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.trim().split(" +");
        Command command = knownCommands.get(args[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            return false;
        }
        // Exceptions from execute pass through unwrapped here, whereas Bukkit wraps them in a
        // CommandException.
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
