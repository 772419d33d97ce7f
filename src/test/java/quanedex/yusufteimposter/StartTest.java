/*
 * Checks that enabling the plug-in writes config.yml and messages.yml, that all three command
 * names reach the same tier command, and that stopping the server takes players off the game
 * teams.
 */
package quanedex.yusufteimposter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class StartTest extends PluginTest {

    @Test
    void enableWritesTheSettingsAndRegistersEachAliasAndDisableResetsTheTeams() {
        File data = Yusufteimposter.instance.getDataFolder();
        assertTrue(new File(data, "config.yml").isFile());
        assertTrue(new File(data, "messages.yml").isFile());

        StandInPlayer ali = join("ali");
        // Each alias adds one tier, saved beside the default tier, whose effects are SPEED:2 and
        // NIGHT_VISION:1.
        ali.command("/yusufteimposter tier ekle a");
        ali.command("/teimposter tier ekle b");
        ali.command("/imposter tier ekle c");
        assertEquals(Set.of("default", "a", "b", "c"), saved().getConfigurationSection("tiers").getKeys(false));
        assertEquals(List.of("SPEED:2", "NIGHT_VISION:1"), saved().getStringList("tiers.default.effects"));

        // ali, alone online, ends up on the imposter team, and after the stop is on none.
        ali.command("/imposter start");
        assertTrue(ali.describe().contains("team: imposter"));
        server.stop();
        assertTrue(ali.describe().contains("team: none"));
    }
}
