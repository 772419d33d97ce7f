/*
 * Checks a whole round of the game. Start resets every player to survival and puts them on
 * imposter or innocent teams with hidden name tags and list names. It also gives each player the
 * compass, 40 health and darkness, and places them 100 blocks from spawn; 80 ticks later the roles
 * are shown and imposters get the dye. Further tests cover how many imposters are picked, what a
 * death does depending on the killer, and that joining, quitting and respawning keep the game's
 * state.
 */
package quanedex.yusufteimposter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class GameTest extends PluginTest {

    @Test
    void startHandsOutRolesItemsAndTheGameSettings() {
        config.set("set-imposters", List.of("ayse"));
        StandInPlayer ali = join("ali");
        StandInPlayer veli = join("veli");
        StandInPlayer ayse = join("ayse");
        ali.setGameMode(GameMode.SPECTATOR);
        // veli, a player rather than the console, starts the game, and ali's spectator mode is
        // reset to survival.
        veli.command("/imposter start");

        for (StandInPlayer p : List.of(ali, veli, ayse)) {
            assertEquals(GameMode.SURVIVAL, p.getGameMode());
            assertTrue(p.describe().contains("team: " + (p == ayse ? "imposter" : "innocent") + " {NAME_TAG_VISIBILITY=NEVER}"));
            assertEquals("§7Gizli Oyuncu", p.getListName());
            assertEquals("§bTakip Pusulası", name(p.getInventory().getItem(7)));
            assertEquals("§eRolün belirleniyor... / §7Gözlerini kapat", last(p, "title"));
            assertTrue(p.getEffects().containsKey(PotionEffectType.DARKNESS));
            assertEquals(40, p.getMaxHealth());
            assertEquals(40, p.getHealth());
            // Each player lands 100 blocks from spawn, give or take one block.
            assertEquals(100, p.getLocation().distance(p.getWorld().getSpawnLocation()), 1);
        }
        // Being more than 150 apart shows that ali and veli are spread around spawn rather than
        // sent to one spot.
        assertTrue(ali.getLocation().distance(veli.getLocation()) > 150);
        // The first world gets a 1000-block border centred on 0, 0, with death and advancement
        // messages turned off.
        assertTrue(server.getWorlds().get(0).toString().contains("border 1000.0 around 0.0 0.0, rules {showDeathMessages=false, announceAdvancements=false}"));

        // At tick 79 the imposter still has no dye. The 80th tick shows the role titles, gives the
        // dye to the imposter only and lifts ayse's darkness.
        server.tick(79);
        assertNull(ayse.getInventory().getItem(8));
        server.tick(1);
        assertEquals("§cIMPOSTER / §7Masumları gizlice avla!", last(ayse, "title"));
        assertEquals("§aMASUM / §7Imposter'ı bul ve hayatta kal!", last(ali, "title"));
        assertEquals(Material.GRAY_DYE, ayse.getInventory().getItem(8).getType());
        assertEquals("§aAktif Et", name(ayse.getInventory().getItem(8)));
        assertNull(ali.getInventory().getItem(8));
        assertFalse(ayse.getEffects().containsKey(PotionEffectType.DARKNESS));
    }

    @Test
    void imposterCountFollowsTheSettingWithAtLeastOneInnocent() {
        List<StandInPlayer> players = Stream.of("p1", "p2", "p3").map(PluginTest::join).toList();
        // Four random entries with three players give two imposters, leaving one innocent.
        config.set("set-imposters", List.of("random", "random", "random", "random"));
        server.dispatch(server.console, "/imposter start");
        assertEquals(2, Yusufteimposter.imposterPlayers.size());

        // Starting again replaces the imposters. The name that is not online is skipped, so only
        // p3 is picked and p1 is innocent.
        config.set("set-imposters", List.of("p3", "nobody"));
        server.dispatch(server.console, "/imposter start");
        assertEquals(List.of("p3"), Yusufteimposter.imposterPlayers);
        assertTrue(players.get(0).describe().contains("team: innocent"));
    }

    @Test
    void aVictimOfAnImposterSpectatesAndDropsNoGameItems() {
        config.set("set-imposters", List.of("katil"));
        StandInPlayer katil = join("katil");
        StandInPlayer kurban = join("kurban");
        StandInPlayer masum = join("masum");
        server.dispatch(server.console, "/imposter start");
        server.tick(80);

        // masum is killed by kurban, an innocent: the death message is hidden, only the stone
        // drops with the compass kept out, kurban gets no chat line, and masum stays in survival
        // after respawning.
        masum.getInventory().setItem(0, new ItemStack(Material.STONE));
        PlayerDeathEvent death = masum.die(kurban);
        assertNull(death.getDeathMessage());
        assertEquals(List.of(Material.STONE), death.getDrops().stream().map(ItemStack::getType).toList());
        assertNull(last(kurban, "chat"));
        masum.respawn();
        server.tick(2);
        assertEquals(GameMode.SURVIVAL, masum.getGameMode());

        // Killed by the imposter, kurban drops nothing and katil is told of the kill. One tick
        // after respawning kurban is still in survival; on the second tick kurban becomes a flying
        // spectator.
        assertTrue(kurban.die(katil).getDrops().isEmpty());
        assertEquals("§cBir masumu öldürdün!", last(katil, "chat"));
        kurban.respawn();
        server.tick(1);
        assertEquals(GameMode.SURVIVAL, kurban.getGameMode());
        server.tick(1);
        assertEquals(GameMode.SPECTATOR, kurban.getGameMode());
        assertTrue(kurban.isFlying());

        // The spectator state survives a rejoin: even after being set to survival while away,
        // kurban comes back as a flying spectator.
        kurban.quit();
        kurban.setGameMode(GameMode.SURVIVAL);
        join("kurban");
        assertEquals(GameMode.SPECTATOR, kurban.getGameMode());
        assertTrue(kurban.isFlying());

        // After a new start, a death with no killer leaves kurban in survival.
        server.dispatch(server.console, "/imposter start");
        kurban.die(null);
        kurban.respawn();
        server.tick(2);
        assertEquals(GameMode.SURVIVAL, kurban.getGameMode());
    }

    @Test
    void joinQuitAndRespawnKeepTheGameGoing() {
        // With the imposter list emptied, a newcomer gets the hidden list name but no team, and no
        // quit line reaches ali.
        Yusufteimposter.imposterPlayers.clear();
        StandInPlayer ali = join("ali2");
        StandInPlayer veli = join("veli2");
        assertEquals("§7Gizli Oyuncu", veli.getListName());
        assertTrue(veli.describe().contains("team: none"));
        veli.quit();
        assertNull(last(ali, "chat"));

        config.set("set-imposters", List.of("ali2"));
        ali.command("/imposter start");
        server.tick(80);
        // Rejoining during the game puts veli on the innocent team, with no join line in chat.
        join("veli2");
        assertTrue(veli.describe().contains("team: innocent"));
        assertNull(last(ali, "chat"));

        ali.die(null);
        // Lowering the base max health before respawning shows when it is restored. The compass
        // and dye come back at once, but max health stays 20 for four ticks and is 40, with full
        // health, on the fifth.
        ali.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20);
        ali.respawn();
        assertEquals(Material.COMPASS, ali.getInventory().getItem(7).getType());
        assertEquals(Material.GRAY_DYE, ali.getInventory().getItem(8).getType());
        server.tick(4);
        assertEquals(20, ali.getMaxHealth());
        server.tick(1);
        assertEquals(40, ali.getMaxHealth());
        assertEquals(40, ali.getHealth());
        // An innocent's respawn brings no dye.
        veli.die(null);
        veli.respawn();
        assertNull(veli.getInventory().getItem(8));
    }
}
