// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    void setSkin(URL skinUrl);
}
