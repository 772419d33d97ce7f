/*
 * Tests the tracking compass in hotbar slot 7 in a game where ayse is the only imposter, with ali,
 * veli and ayse in the overworld and can in the nether. Each compass is checked through its text,
 * which names the lodestone point it aims at. An innocent's click aims at the nearest other living
 * player in the same world, and an imposter's click opens a menu to pick a target. The compass
 * then follows the target's moves until the two are in different worlds.
 */
package quanedex.yusufteimposter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class CompassTest extends PluginTest {
    StandInPlayer ali;
    StandInPlayer veli;
    StandInPlayer ayse;
    StandInPlayer can;
    World world;

    @BeforeEach
    void startWithAyseAsImposter() {
        config.set("set-imposters", List.of("ayse"));
        config.set("distant-teleport.enabled", false);
        ali = join("ali");
        veli = join("veli");
        ayse = join("ayse");
        can = server.join("can", server.world("world_nether"));
        server.dispatch(server.console, "/imposter start");
        server.tick(80);
        world = ali.getWorld();
        ali.teleport(world.getSpawnLocation());
        veli.moveTo(world, 10, 65, 0);
        ayse.moveTo(world, 30, 65, 0);
        List.of(ali, veli, ayse, can).forEach(p -> p.hold(7));
    }

    static String compass(StandInPlayer player) {
        return player.getInventory().getItem(7).toString();
    }

    @Test
    void anInnocentsCompassAimsAtTheNearestPlayerAndFollowsThem() {
        ali.rightClick();
        // veli at x 10 is picked over ayse at x 30, and can, in the nether, is not considered.
        assertTrue(compass(ali).contains("lodestone world 10.0 65.0 0.0"));
        assertEquals("§bPusula: §aEn Yakın Oyuncu", name(ali.getInventory().getItem(7)));
        assertEquals("§aPusula en yakın oyuncuyu gösteriyor.", last(ali, "chat"));
        // the move event fires before the move, so the compass points where the target stood before its last step
        veli.moveTo(world, 12, 65, 3);
        veli.moveTo(world, 13, 65, 3);
        assertTrue(compass(ali).contains("lodestone world 12.0 65.0 3.0"));
    }

    @Test
    void everyTrackerFollowsTheTargetWhenAnotherIsInAnotherWorldOrOffline() {
        ali.moveTo(world, 25, 65, 0);
        veli.moveTo(world, 30, 65, 5);
        can.moveTo(world, 30, 65, -6);
        // ayse at (30, 0) is nearest for all three: 5 blocks from ali and from veli, and 6 from
        // can, while ali and veli are about 7.1 apart.
        List.of(ali, veli, can).forEach(StandInPlayer::rightClick);
        ayse.moveTo(world, 31, 65, 0);
        // veli leaving the world and can going offline must not disturb ali's tracking.
        veli.moveTo(server.world("world_nether"), 0, 65, 0);
        can.quit();
        ayse.moveTo(world, 32, 65, 0);
        assertEquals("§cHedef oyuncu farklı bir dünyada! Pusula hedefi kaldırıldı.", last(veli, "chat"));
        // The compass reads 31, where ayse stood before her step to 32.
        assertTrue(compass(ali).contains("lodestone world 31.0 65.0 0.0"));
    }

    @Test
    void theNearestPlayerIsAnotherLivingPlayerOfTheSameWorld() {
        // With veli dead, ayse at x 30 is ali's nearest, and can, alone in the nether, has no one
        // to track.
        veli.die(ayse);
        ali.rightClick();
        assertTrue(compass(ali).contains("lodestone world 30.0 65.0 0.0"));
        can.rightClick();
        assertEquals("§cTakip edilecek başka oyuncu yok!", last(can, "chat"));
    }

    @Test
    void anImpostersCompassOpensTheTargetMenuAndTracksTheChosenPlayer() {
        // Spectator can and ayse herself are left out of the menu: slot 0 holds the nearest-player
        // choice, and slots 1 and 2 hold the other players.
        can.setGameMode(GameMode.SPECTATOR);
        ayse.rightClick();
        assertEquals("Oyuncu Seç", last(ayse, "menu"));
        assertEquals(Material.GREEN_WOOL, ayse.getMenu().getItem(0).getType());
        assertEquals("ali", name(ayse.getMenu().getItem(1)));
        assertEquals("veli", name(ayse.getMenu().getItem(2)));
        assertNull(ayse.getMenu().getItem(3));

        ayse.click(1);
        assertNull(ayse.getMenu());
        assertEquals("§bPusula: §eali", name(ayse.getInventory().getItem(7)));
        assertEquals("§aPusula artık ali oyuncusunu gösteriyor.", last(ayse, "chat"));
        ali.moveTo(world, 40, 65, 7);
        ali.moveTo(world, 41, 65, 7);
        assertTrue(compass(ayse).contains("lodestone world 40.0 65.0 7.0"));

        // Once ali is in the nether the target is dropped, so ali's later overworld moves leave
        // ayse's compass at 41, 65, 7.
        ali.moveTo(server.world("world_nether"), 0, 65, 0);
        ali.moveTo(server.world("world_nether"), 1, 65, 0);
        assertEquals("§cHedef oyuncu farklı bir dünyada! Pusula hedefi kaldırıldı.", last(ayse, "chat"));
        ali.moveTo(world, 50, 65, 0);
        ali.moveTo(world, 51, 65, 0);
        assertTrue(compass(ayse).contains("lodestone world 41.0 65.0 7.0"));

        ayse.rightClick();
        // Slot 0 switches back to nearest: with ali now at x 51, 21 blocks from ayse, veli at x 10
        // is one block nearer.
        ayse.click(0);
        assertTrue(compass(ayse).contains("lodestone world 10.0 65.0 0.0"));
    }
}
