// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    /**
     * Abstract here, unlike Bukkit, which implements save itself.
     */
    public abstract void save(File file) throws IOException;
}
