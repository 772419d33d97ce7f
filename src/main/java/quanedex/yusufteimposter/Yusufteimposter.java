/*
 * Bukkit plugin entry point that, on enable, fills static fields that other classes read as shared
 * game state, registers the commands through Lamp and a player event listener, and on disable
 * resets the scoreboard teams.
 */
package quanedex.yusufteimposter;

import quanedex.yusufteimposter.Commands.Commands;
import quanedex.yusufteimposter.Compass.CompassManager;
import quanedex.yusufteimposter.Gui.GUIManager;
import quanedex.yusufteimposter.Listeners.PlayerListener;
import quanedex.yusufteimposter.Scoreboard.ScoreboardManager;
import quanedex.yusufteimposter.Utils.MessageManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

import revxrsal.commands.Lamp;
import revxrsal.commands.bukkit.BukkitLamp;
import revxrsal.commands.bukkit.actor.BukkitCommandActor;

public final class Yusufteimposter extends JavaPlugin {
    public static Yusufteimposter instance;
    public static CompassManager compassManager;
    public static ScoreboardManager scoreboardManager;
    /**
     * Names of players currently marked as imposters, shared statically and starting empty on each
     * server start.
     */
    public static List<String> imposterPlayers = new ArrayList<>();
    public static NamespacedKey itemData;
    public static boolean isGameStarted = false;
    public static GUIManager guiManager;

    @Override
    public void onEnable() {
        // Set first so that code run by the later setup steps can already reach the plugin through
        // this static field.
        instance = this;
        this.saveDefaultConfig();
        MessageManager.loadMessages();
        itemData = new NamespacedKey(this, "imposterItem");
        compassManager = new CompassManager();
        scoreboardManager = new ScoreboardManager();
        Lamp<BukkitCommandActor> lamp = BukkitLamp.builder(this).build();
        lamp.register(new Commands());
        guiManager = new GUIManager(this);
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);
    }

    @Override
    public void onDisable() {
        // The null check covers a disable that happens before onEnable created the scoreboard
        // manager, for example after an earlier setup step threw.
        if (scoreboardManager != null) {
            scoreboardManager.resetAllTeams();
        }
    }
}
