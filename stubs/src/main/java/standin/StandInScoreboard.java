// Stand-in for a Minecraft server's scoreboard and its teams.
package standin;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {
    final Map<String, StandInTeam> teams = new LinkedHashMap<>();

    @Override
    public Team registerNewTeam(String name) {
        // A name already in use replaces the old team here, unlike Bukkit, which throws.
        StandInTeam team = new StandInTeam(name);
        teams.put(name, team);
        return team;
    }

    String teamOf(String entry) {
        return teams.values().stream().filter(t -> t.entries.contains(entry)).map(String::valueOf).findFirst().orElse("none");
    }

    class StandInTeam implements Team {
        private final String name;
        private final Set<String> entries = new LinkedHashSet<>();
        private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);

        StandInTeam(String name) {
            this.name = name;
        }

        /**
         * This stub drops the suffix, friendly fire and invisible-teammate settings, which
         * Bukkit's Team stores.
         */
        @Override
        public void setSuffix(String suffix) {
        }

        @Override
        public void setAllowFriendlyFire(boolean enabled) {
        }

        @Override
        public void setCanSeeFriendlyInvisibles(boolean enabled) {
        }

        @Override
        public void setOption(Option option, OptionStatus status) {
            options.put(option, status);
        }

        @Override
        public void addEntry(String entry) {
            entries.add(entry);
        }

        @Override
        public boolean removeEntry(String entry) {
            return entries.remove(entry);
        }

        @Override
        public Set<String> getEntries() {
            return Set.copyOf(entries);
        }

        @Override
        public String toString() {
            return name + " " + options;
        }
    }
}
