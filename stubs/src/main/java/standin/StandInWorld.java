// Stand-in for a Minecraft server's world: flat ground at y 64, a border and game rules.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;

/**
 * Serves as its own world border, keeping border size, centre and game rules for toString.
 */
public class StandInWorld implements World, WorldBorder {
    private final String name;
    private final Environment environment;
    final Map<String, Object> gameRules = new LinkedHashMap<>();
    double borderSize = 6.0E7;
    double borderX;
    double borderZ;

    public StandInWorld(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this;
    }

    @Override
    public void setSize(double newSize) {
        borderSize = newSize;
    }

    @Override
    public void setCenter(double x, double z) {
        borderX = x;
        borderZ = z;
    }

    @Override
    public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
        gameRules.put(rule.getName(), newValue);
        return true;
    }

    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 65, 0.5);
    }

    @Override
    public Block getHighestBlockAt(Location location) {
        // Always y 64, unlike Bukkit, which finds the column's highest non-air block.
        return () -> new Location(this, location.getBlockX(), 64, location.getBlockZ());
    }

    @Override
    public String toString() {
        return name + ": border " + borderSize + " around " + borderX + " " + borderZ + ", rules " + gameRules;
    }
}
