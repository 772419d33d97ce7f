// Stand-in for a Minecraft server's player profile and its skin textures.
package standin;

import java.net.URL;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class StandInProfile implements PlayerProfile, PlayerTextures {
    private final String name;
    private URL skin;

    public StandInProfile(String name) {
        this.name = name;
    }

    @Override
    public PlayerTextures getTextures() {
        return this;
    }

    @Override
    public void setSkin(URL skinUrl) {
        // Stores any URL, unlike Bukkit, which rejects non-Minecraft texture hosts.
        skin = skinUrl;
    }

    @Override
    public String toString() {
        return name + (skin == null ? "" : " (skin " + skin + ")");
    }
}
