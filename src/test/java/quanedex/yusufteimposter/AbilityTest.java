/*
 * Exercises the imposter ability dye in hotbar slot 8. start joins each player into the world
 * named after it, holding that slot, sets the imposters, starts the game from the console and runs
 * the 80 ticks after which the dye is handed out. Clicks are spaced by real sleeps of just over
 * two seconds, because an immediate second click is expected to change nothing. The timed end of
 * an activation runs on server ticks instead.
 */
package quanedex.yusufteimposter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import quanedex.yusufteimposter.Listeners.PlayerListener;
import quanedex.yusufteimposter.Utils.ImposterUtils;
import quanedex.yusufteimposter.Utils.ItemUtils;
import quanedex.yusufteimposter.Utils.TierUtils;
import standin.StandInPlayer;

class AbilityTest extends PluginTest {

    /** Starts a game with these imposters, each player in the world named beside it, and hands out the dyes. */
    static void start(List<String> imposters, String... playersAndWorlds) {
        for (int i = 0; i < playersAndWorlds.length; i += 2) {
            server.join(playersAndWorlds[i], server.world(playersAndWorlds[i + 1])).hold(8);
        }
        config.set("set-imposters", imposters);
        server.dispatch(server.console, "/imposter start");
        server.tick(80);
    }

    static ItemStack dye(StandInPlayer player) {
        return player.getInventory().getItem(8);
    }

    @Test
    void theDyeTurnsTheTierEffectsOnThenOffThenWaitsForTheCooldown() throws InterruptedException {
        config.set("tiers.altin.effects", List.of("HASTE:3"));
        config.set("tiers.altin.players", List.of("ayse"));
        start(List.of("ayse"), "ayse", "world", "ali", "world");
        StandInPlayer ayse = server.player("ayse");

        // The second click comes at once and changes nothing: the dye stays lime and the switch-on
        // message is still the last chat line.
        ayse.rightClick();
        ayse.rightClick();
        assertEquals(Material.LIME_DYE, dye(ayse).getType());
        assertEquals("§cKapat", name(dye(ayse)));
        assertEquals("[HASTE:3 (infinite)]", ayse.getEffects().values().toString());
        assertEquals("§cImposter modu açıldı!", last(ayse, "chat"));

        Thread.sleep(2001);
        ayse.rightClick();
        assertEquals(Material.GRAY_DYE, dye(ayse).getType());
        assertTrue(ayse.getEffects().isEmpty());
        assertEquals("§aImposter modu kapatıldı.", last(ayse, "chat"));

        Thread.sleep(2001);
        ayse.rightClick();
        assertEquals(Material.GRAY_DYE, dye(ayse).getType());
        // The pattern accepts 57 or 58 seconds left, which allows for a second of timing drift.
        assertTrue(last(ayse, "action bar").matches("§cYeteneği tekrar kullanmak için 5[78] saniye bekle!"));

        StandInPlayer ali = server.player("ali");
        // ali is not an imposter, so even holding the dye, ali's click changes nothing and sends
        // no chat line.
        ItemUtils.giveImposterItem(ali);
        ali.rightClick();
        assertEquals(Material.GRAY_DYE, dye(ali).getType());
        assertNull(last(ali, "chat"));
    }

    @Test
    void aTimedActivationEndsByItselfAndAnotherImpostersClickLeavesItRunning() throws InterruptedException {
        // Ten seconds in the nether gives 200 ticks, 10 times 20. can and fatma are in no tier, so
        // they get the default effects.
        config.set("effects-durations.nether", "10");
        start(List.of("can", "fatma"), "can", "world_nether", "fatma", "world_nether", "ece", "world");
        StandInPlayer can = server.player("can");
        StandInPlayer fatma = server.player("fatma");
        can.rightClick();
        fatma.rightClick();
        assertEquals("[SPEED:2 (200 ticks), NIGHT_VISION:1 (200 ticks)]", can.getEffects().values().toString());
        Thread.sleep(2001);
        // fatma's second click ends only fatma's own activation.
        fatma.rightClick();

        // The 200 ticks are server ticks counted from can's click, not wall-clock time: after 199
        // the dye is still lime, and on the 200th it turns gray.
        server.tick(199);
        assertEquals(Material.LIME_DYE, dye(can).getType());
        server.tick(1);
        assertEquals(Material.GRAY_DYE, dye(can).getType());
        assertEquals("§aAktif Et", name(dye(can)));
        assertTrue(can.getEffects().isEmpty());
        assertEquals("§cImposter modu kapatıldı.", last(can, "chat"));
        // Ending by itself still starts a cooldown, here more than 50 seconds ahead.
        assertTrue(PlayerListener.imposterAbilityCooldowns.get(can) > System.currentTimeMillis() + 50_000);
    }

    @Test
    void tierLookupEffectParsingAndDurationsPerWorld() {
        config.set("tiers.elmas.effects", List.of("HASTE:3", "BILINMEYEN:1", "SPEED"));
        config.set("tiers.elmas.players", List.of("deniz"));
        assertEquals("elmas", TierUtils.getPlayerTier("deniz"));
        assertEquals("default", TierUtils.getPlayerTier("kimse"));
        // The unknown effect and the entry with no level are dropped, leaving HASTE:3 for 10
        // seconds, 200 ticks. An unknown tier falls back to the default effects.
        assertEquals("[HASTE:3 (200 ticks)]", TierUtils.getTierEffects("elmas", "10").toString());
        assertEquals("[SPEED:2 (infinite), NIGHT_VISION:1 (infinite)]", TierUtils.getTierEffects("yok", "unlimited").toString());

        config.set("effects-durations.end", "15");
        config.set("effects-durations.nether", "20");
        // The overworld stays infinite, while the nether's 20 seconds becomes 400 ticks and the
        // end's 15 becomes 300.
        for (String[] worldAndEffect : new String[][] {{"world", "infinite"}, {"world_nether", "400 ticks"}, {"world_the_end", "300 ticks"}}) {
            StandInPlayer deniz = server.join("deniz", server.world(worldAndEffect[0]));
            // The ability is switched on by calling it directly, without a click.
            ImposterUtils.activateImposterAbility(deniz, new ItemStack(Material.GRAY_DYE));
            assertEquals("[HASTE:3 (" + worldAndEffect[1] + ")]", deniz.getEffects().values().toString());
            deniz.quit();
        }
    }
}
