/*
 * Applies match settings from the plugin config to loaded worlds and online players: square
 * borders centred on the origin for the overworld and nether, hidden death messages and locator
 * bar, optional silencing of advancement broadcasts, and a shared maximum health. Each method acts
 * only on what is loaded or online when it runs.
 */
package quanedex.yusufteimposter.Utils;

import quanedex.yusufteimposter.Yusufteimposter;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

/**
 * Sınıf: GameUtils
 * Bu sınıf,
 * genel oyun ayarlamalarında
 * kullanılmaktadır.
 */
public class GameUtils {

    public static void setupWorldBorders() {

        int overworldBorder = Yusufteimposter.instance.getConfig().getInt("world.overworld.border", 500);
        int netherBorder = Yusufteimposter.instance.getConfig().getInt("world.nether.border", 500);

        for (World world : Bukkit.getWorlds()) {
            WorldBorder border = world.getWorldBorder();

            if (world.getEnvironment() == World.Environment.NORMAL) {
                // The config value is a half-width, so 500 gives a 1000-block border running from
                // -500 to 500 on both axes; worlds of other environments, such as the End, keep
                // their border.
                border.setSize(overworldBorder * 2);
                border.setCenter(0, 0);
            } else if (world.getEnvironment() == World.Environment.NETHER) {
                border.setSize(netherBorder * 2);
                border.setCenter(0, 0);
            }

            // The rule is looked up by name, so servers without it skip this step; the game rules
            // set below apply to every world, including the End.
            GameRule<?> locatorBar = GameRule.getByName("locator_bar");
            if (locatorBar != null) {
                try {
                    @SuppressWarnings("unchecked")
                    GameRule<Boolean> locatorBarRule = (GameRule<Boolean>) locatorBar;
                    world.setGameRule(locatorBarRule, false);
                } catch (ClassCastException e) {
                }
            }

            world.setGameRule(GameRule.SHOW_DEATH_MESSAGES, false);
        }
    }

    public static void disableAdvancementAnnouncements() {
        boolean disableAnnouncements = Yusufteimposter.instance.getConfig().getBoolean("disable-advancement-announcements", true);
        if (disableAnnouncements) {
            for (World world : Bukkit.getWorlds()) {
                world.setGameRule(GameRule.ANNOUNCE_ADVANCEMENTS, false); // Advancement duyurularını devre dışı bırak
            }
        }
    }

    public static void setupPlayerHealth() {
        double maxHealth = Yusufteimposter.instance.getConfig().getDouble("player.max-health", 40);

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Sets the base max health and then heals the player to it; the default 40 means
            // twenty hearts. Players who join later are outside this loop.
            player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(maxHealth);
            player.setHealth(maxHealth);
        }
    }
}
