/*
 * Loads messages.yml from the plug-in's data folder and serves its strings with & colour codes
 * translated. loadMessages must run before getMessage, because messages stays null until it does.
 */
package quanedex.yusufteimposter.Utils;

import quanedex.yusufteimposter.Yusufteimposter;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Sınıf: MessageManager
 * Mesajları eklentinin klasöründeki
 * messages.yml dosyasından okur.
 */
public class MessageManager {
    private static FileConfiguration messages;

    public static void loadMessages() {
        File file = new File(Yusufteimposter.instance.getDataFolder(), "messages.yml");
        if (!file.exists()) {
            // Copies the bundled default only when no file exists, so an edited copy on the server
            // is kept.
            Yusufteimposter.instance.saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }

    public static String getMessage(String path) {
        // A missing key falls back to the path itself, so an absent messages.compass-name is shown
        // as that text.
        return ChatColor.translateAlternateColorCodes('&', messages.getString(path, path));
    }

    public static String getMessage(String path, String placeholder, String value) {
        // Replaces every occurrence, e.g. placeholder count with value 5 turns "%count% left" into
        // "5 left".
        return getMessage(path).replace("%" + placeholder + "%", value);
    }
}
