// Stand-in for a Minecraft server's plug-in loader: reads plugin.yml and creates the class it names as `main`.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Loads the plug-in in {@code file} (a jar, or a folder of classes) with its data folder in {@code pluginsFolder}. */
    public static JavaPlugin load(File file, File pluginsFolder, Server server) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        URL description = loader.findResource("plugin.yml");
        if (description == null) {
            throw new IllegalArgumentException(file + " has no plugin.yml");
        }
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        String name = String.valueOf(yml.get("name"));
        JavaPlugin plugin = Class.forName(String.valueOf(yml.get("main")), true, loader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(pluginsFolder, name), loader);
        return plugin;
    }
}
