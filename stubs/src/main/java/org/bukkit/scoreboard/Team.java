// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    void setSuffix(String suffix);

    void setAllowFriendlyFire(boolean enabled);

    void setCanSeeFriendlyInvisibles(boolean enabled);

    void setOption(Option option, OptionStatus status);

    void addEntry(String entry);

    boolean removeEntry(String entry);

    Set<String> getEntries();

    enum Option {
        NAME_TAG_VISIBILITY
    }

    enum OptionStatus {
        NEVER
    }
}
