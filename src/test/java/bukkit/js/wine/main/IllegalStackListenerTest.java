package bukkit.js.wine.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.junit.Test;
import org.bukkit.inventory.ItemStack;

public class IllegalStackListenerTest extends StandInTest {

    @Test
    public void stackAboveMaxSizeIsRemovedAndLegalStackKept() {
        Player admin = join("Alex", "dupeprotect.admin");
        Player player = join("Steve");
        // Five swords exceed the sword's maximum of 1. Dirt at exactly 64 is kept, so only one
        // message is sent.
        player.getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 5));
        player.getInventory().addItem(new ItemStack(Material.DIRT, 64));
        call(new PlayerItemHeldEvent(player));
        assertFalse(player.getInventory().contains(Material.DIAMOND_SWORD));
        assertTrue(player.getInventory().contains(Material.DIRT));
        assertEquals(1, player.getMessages().size());
        assertTrue(admin.getMessages().get(0).contains("Steve"));
    }
}
