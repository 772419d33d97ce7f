// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
