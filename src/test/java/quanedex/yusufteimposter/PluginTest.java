package quanedex.yusufteimposter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import standin.StandInPlayer;
import standin.StandInServer;

/** Starts the stand-in server with the plug-in loaded as the server loads it (one server per test class). */
abstract class PluginTest {
    static StandInServer server;
    static FileConfiguration config;

    @BeforeAll
    static void startServer() throws Exception {
        server = new StandInServer(System.out);
        server.load(new File("target/classes"), Files.createTempDirectory("plugins").toFile());
        // These are the live plug-in settings. Tests edit them in memory, and saved() reads the
        // file on disk.
        config = Yusufteimposter.instance.getConfig();
    }

    @AfterEach
    void quitAll() {
        // Only players are reset after a test; settings and plug-in state carry over. The list is
        // copied so each quit can't change the collection being walked.
        List.copyOf(server.getOnlinePlayers()).forEach(p -> ((StandInPlayer) p).quit());
    }

    static StandInPlayer join(String name) {
        return server.join(name, null);
    }

    /** The settings as saved in the data folder. */
    static FileConfiguration saved() {
        return YamlConfiguration.loadConfiguration(new File(Yusufteimposter.instance.getDataFolder(), "config.yml"));
    }

    /** The last thing of this kind ("chat", "title", "action bar", "menu") the player was shown. */
    static String last(StandInPlayer player, String kind) {
        List<String> shown = player.getShown();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).startsWith(kind + ": ")) {
                // Skips the kind and its ": ".
                return shown.get(i).substring(kind.length() + 2);
            }
        }
        // Null when nothing of that kind was shown.
        return null;
    }

    static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }
}
