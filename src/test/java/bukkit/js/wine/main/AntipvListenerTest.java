package bukkit.js.wine.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Test;

public class AntipvListenerTest extends StandInTest {

    @Test
    public void vaultCommandOnLilyPadIsCancelledAndCounted() {
        // The vault check acts only while a plugin named PlayerVaults is enabled.
        enablePlayerVaults();
        Player admin = join("Alex", "dupeprotect.admin");
        Player player = join("Steve");
        player.getLocation().getBlock().setType(Material.LILY_PAD);
        // Standing on a lily pad while using a vault command cancels it and counts in
        // antipvoffenses. Admins get the name, and the player gets the block type.
        assertTrue(call(new PlayerCommandPreprocessEvent(player, "/pv 1")).isCancelled());
        assertEquals(1, offenses(player, "antipvoffenses"));
        assertTrue(admin.getMessages().get(0).contains("Steve"));
        assertTrue(player.getMessages().get(0).contains("LILY_PAD"));
    }

    @Test
    public void vaultCommandOnCarpetKicksOnceStoredCountIsAboveFive() throws Exception {
        enablePlayerVaults();
        Player player = join("Steve");
        player.getLocation().getBlock().setType(Material.WHITE_CARPET);
        storeOffenses(player, "antipvoffenses", 6);
        // /chest counts as a vault command too. After the kick the test expects 4 stored.
        assertTrue(call(new PlayerCommandPreprocessEvent(player, "/chest")).isCancelled());
        assertNotNull(player.getKickMessage());
        assertEquals(4, offenses(player, "antipvoffenses"));
    }

    @Test
    public void vaultCommandIsLeftAloneWithoutVaultPluginOrOnOtherBlocks() {
        Player player = join("Steve");
        player.getLocation().getBlock().setType(Material.LILY_PAD);
        // Without PlayerVaults even the lily pad passes. With it, stone is no trigger.
        assertFalse(call(new PlayerCommandPreprocessEvent(player, "/pv 1")).isCancelled());

        enablePlayerVaults();
        player.getLocation().getBlock().setType(Material.STONE);
        assertFalse(call(new PlayerCommandPreprocessEvent(player, "/pv 1")).isCancelled());
        assertEquals(0, offenses(player, "antipvoffenses"));
    }
}
