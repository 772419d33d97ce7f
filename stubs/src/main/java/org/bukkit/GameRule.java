// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit;

import java.util.List;

public final class GameRule<T> {
    public static final GameRule<Boolean> ANNOUNCE_ADVANCEMENTS = new GameRule<>("announceAdvancements");
    public static final GameRule<Boolean> SHOW_DEATH_MESSAGES = new GameRule<>("showDeathMessages");
    /**
     * Only two rules are known here, so getByName gives null for the rest.
     */
    private static final List<GameRule<?>> RULES = List.of(ANNOUNCE_ADVANCEMENTS, SHOW_DEATH_MESSAGES);
    private final String name;

    private GameRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static GameRule<?> getByName(String rule) {
        return RULES.stream().filter(r -> r.name.equals(rule)).findFirst().orElse(null);
    }
}
