/*
 * Builds a separate scoreboard with an "imposter" team and an "innocent" team, both set to allow
 * friendly fire, show invisible teammates and hide name tags. addPlayerToTeam adds a player's name
 * to one team, remembers that team by UUID and switches the player onto this scoreboard.
 * removePlayerFromTeam and resetAllTeams undo this and give players back the server's main
 * scoreboard. If Bukkit provides no scoreboard manager, the plugin is disabled and the board and
 * both teams stay null.
 */
package quanedex.yusufteimposter.Scoreboard;

import quanedex.yusufteimposter.Yusufteimposter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardManager {
    private final org.bukkit.scoreboard.ScoreboardManager bukkitScoreboardManager;
    private final Scoreboard mainScoreboard;
    private final Team imposterTeam;
    private final Team innocentTeam;
    /**
     * Maps a player's UUID to the team they were put on, so removal knows which team to take the
     * name out of.
     */
    private final Map<UUID, Team> playerTeams = new HashMap<>();

    public ScoreboardManager() {
        bukkitScoreboardManager = Bukkit.getScoreboardManager();
        if (bukkitScoreboardManager == null) {
            // Boş veya varsayılan değerlerle devam et
            Yusufteimposter.instance.getLogger().severe("Bukkit ScoreboardManager bulunamadı, plugin devre dışı bırakılıyor!");
            Bukkit.getPluginManager().disablePlugin(Yusufteimposter.instance);
            mainScoreboard = null;
            imposterTeam = null;
            innocentTeam = null;
            // Final fields must be assigned on every path, so the nulls are set explicitly before
            // returning.
            return;
        }
        mainScoreboard = bukkitScoreboardManager.getNewScoreboard();

        // Ana takımlar
        imposterTeam = mainScoreboard.registerNewTeam("imposter");
        imposterTeam.setSuffix(ChatColor.RESET + "");
        imposterTeam.setAllowFriendlyFire(true);
        imposterTeam.setCanSeeFriendlyInvisibles(true);
        // NEVER hides every player's name tag, so tags cannot reveal identities.
        imposterTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);

        innocentTeam = mainScoreboard.registerNewTeam("innocent");
        innocentTeam.setSuffix(ChatColor.RESET + "");
        innocentTeam.setAllowFriendlyFire(true);
        innocentTeam.setCanSeeFriendlyInvisibles(true);
        innocentTeam.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.NEVER);
    }

    public void addPlayerToTeam(Player player, boolean isImposter) {
        Team team = isImposter ? imposterTeam : innocentTeam;
        // Team membership is stored by player name, while playerTeams stores it by UUID.
        team.addEntry(player.getName());
        playerTeams.put(player.getUniqueId(), team);
        // Without this call, the player would not see this board's teams and their options.
        player.setScoreboard(mainScoreboard);
    }

    public void removePlayerFromTeam(Player player) {
        Team team = playerTeams.get(player.getUniqueId());
        if (team != null) {
            team.removeEntry(player.getName());
            playerTeams.remove(player.getUniqueId());
        }
        if (bukkitScoreboardManager != null) {
            player.setScoreboard(bukkitScoreboardManager.getMainScoreboard());
        }
    }

    /**
     * Empties both teams and the map, and moves every online player back to the main scoreboard;
     * the teams themselves stay registered for reuse.
     */
    public void resetAllTeams() {
        imposterTeam.getEntries().forEach(imposterTeam::removeEntry);
        innocentTeam.getEntries().forEach(innocentTeam::removeEntry);
        playerTeams.clear();

        // Tüm oyunculara ana scoreboard'u ata
        if (bukkitScoreboardManager != null) {
            Bukkit.getOnlinePlayers().forEach(player ->
                    player.setScoreboard(bukkitScoreboardManager.getMainScoreboard())
            );
        }
    }

}
