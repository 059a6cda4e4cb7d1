package bukkit.js.wine.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bukkit.js.wine.main.utils.Utils;

import java.util.Collections;
import java.util.Date;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.Test;

/**
 * The deprecated Bukkit events and constructors used below would otherwise raise warnings.
 */
@SuppressWarnings("deprecation")
public class AntibookListenerTest extends StandInTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;

    private Player joinWithBook(String name, String... permissions) {
        Player player = join(name, permissions);
        // A book and quill in the inventory is what the switch, drop and interact handlers look
        // for.
        player.getInventory().addItem(new ItemStack(Material.WRITABLE_BOOK));
        return player;
    }

    @Test
    public void editingBookIsCancelledAndAdminsToldButBypassIsOnlyTold() {
        Player admin = join("Alex", "dupeprotect.antibook.admin");
        Player player = join("Steve");
        assertTrue(call(new PlayerEditBookEvent(player)).isCancelled());
        assertEquals(Collections.singletonList(message("admin_message", "Steve")), admin.getMessages());
        assertEquals(Collections.singletonList(message("disallow_message", "Steve")), player.getMessages());

        Player bypass = join("Bea", "dupeprotect.antibook.bypass");
        assertFalse(call(new PlayerEditBookEvent(bypass)).isCancelled());
        assertEquals(Collections.singletonList(message("admin_message_bypass", "Bea")), bypass.getMessages());
        assertEquals(1, admin.getMessages().size());
    }

    @Test
    public void adminsAreWarnedOnJoinOnlyOnOtherVersions() {
        // The warning depends on the MC version in the server's version string. 1.12.2 warns
        // admins with dupeprotect.admin, and 1.13.2 does not.
        server.setVersion("git-Bukkit (MC: 1.12.2)");
        Player admin = join("Alex", "dupeprotect.admin");
        Player player = join("Steve");
        assertTrue(admin.getMessages().get(0).contains("not fully compatible"));
        assertTrue(player.getMessages().isEmpty());

        server.setVersion("git-Bukkit (MC: 1.13.2)");
        assertTrue(join("Ann", "dupeprotect.admin").getMessages().isEmpty());
    }

    @Test
    public void switchingWithBookRemovesItAndCountsOffense() {
        Player player = joinWithBook("Steve");
        // The switch is cancelled and the book taken. One offense is stored under
        // offenders.<uuid>, with lastoffense set.
        assertTrue(call(new PlayerItemHeldEvent(player)).isCancelled());
        assertFalse(player.getInventory().contains(Material.WRITABLE_BOOK));
        assertEquals(1, offenses(player, "offenses"));
        assertEquals("AntiBook Switch Item", offenders().getString("offenders." + player.getUniqueId() + ".lastoffense"));
    }

    /** Stored count before the switch, whether it kicks, and the ban length in hours (-1 none, 0 for good). */
    @Test
    public void storedCountsKickAndBanOnTheirThresholds() throws Exception {
        Player admin = join("Alex", "dupeprotect.antibook.admin");
        // Each row gives the stored count, whether a kick follows, and the ban hours. For example,
        // 9 stored leads to a kick and a 24-hour ban, and 13 leads to a ban for good.
        int[][] cases = {{4, 0, -1}, {5, 1, -1}, {7, 1, 1}, {9, 1, 24}, {10, 1, 168}, {13, 1, 0}};
        for (int[] c : cases) {
            Player player = joinWithBook("Player" + c[0]);
            storeOffenses(player, "offenses", c[0]);
            // The expiry is timed from when the handler ran, so it must lie between before and
            // now, plus the hours.
            long before = System.currentTimeMillis();
            call(new PlayerItemHeldEvent(player));
            assertEquals("kick at " + c[0], c[1] == 1, player.getKickMessage() != null);
            BanEntry ban = server.getBanList(BanList.Type.NAME).getBanEntry(player.getName());
            if (c[2] < 0) {
                assertNull("ban at " + c[0], ban);
            } else if (c[2] == 0) {
                assertNotNull(ban);
                assertNull(ban.getExpiration());
            } else {
                long expiry = ban.getExpiration().getTime();
                // For 24 hours the bound is 24 * 3600000 = 86,400,000 ms past the start.
                assertTrue("ban at " + c[0], expiry >= before + c[2] * HOUR && expiry <= new Date().getTime() + c[2] * HOUR);
            }
            // Every switch adds one to the stored count, punished or not.
            assertEquals(c[0] + 1, offenses(player, "offenses"));
        }
        // The warning quotes the count before the switch (9), though 10 is stored afterwards.
        assertTrue(admin.getMessages().contains(
                Utils.chat("§c§lDupeProtect §8❙ &eWarning, Player9 was banned for 24 hours with 9 offenses of duping!")));
    }

    @Test
    public void creativeSwitchIsNotCounted() {
        Player player = joinWithBook("Steve");
        // In creative mode the book is still taken, but no offense is counted.
        player.setGameMode(GameMode.CREATIVE);
        call(new PlayerItemHeldEvent(player));
        assertFalse(player.getInventory().contains(Material.WRITABLE_BOOK));
        assertEquals(0, offenses(player, "offenses"));
    }

    @Test
    public void pickingUpBookIsCancelledItemRemovedAndCounted() {
        Player player = join("Steve");
        Item book = new Item(new ItemStack(Material.WRITABLE_BOOK));
        // The pickup is cancelled and the item entity removed, so it can't be picked up again.
        assertTrue(call(new PlayerPickupItemEvent(player, book)).isCancelled());
        assertTrue(book.isDead());
        assertEquals(1, offenses(player, "offenses"));
    }

    @Test
    public void withPunishmentsOffNobodyIsKickedAndPickupsAreNotCounted() throws Exception {
        // With punishments off, a switch still counts (5 becomes 6) but kicks nobody, and pickups
        // are cancelled without counting.
        plugin.getConfig().set("punishments", false);
        Player player = joinWithBook("Steve");
        storeOffenses(player, "offenses", 5);
        call(new PlayerItemHeldEvent(player));
        assertNull(player.getKickMessage());
        assertEquals(6, offenses(player, "offenses"));
        assertTrue(call(new PlayerPickupItemEvent(player, new Item(new ItemStack(Material.WRITABLE_BOOK)))).isCancelled());
        assertEquals(6, offenses(player, "offenses"));
    }

    @Test
    public void interactingWithBookClosesInventoryExceptForBypass() {
        Player admin = join("Alex", "dupeprotect.antibook.admin");
        Player player = joinWithBook("Steve");
        player.openInventory(new Inventory(27));
        // Holding a book while interacting closes any open inventory. Bypass players keep it open
        // and get no message.
        call(new PlayerInteractEvent(player));
        assertNull(player.getOpenInventory());
        assertEquals(Collections.singletonList(message("disallow_message", "Steve")), player.getMessages());
        assertEquals(Collections.singletonList(message("admin_message", "Steve")), admin.getMessages());

        Player bypass = joinWithBook("Bea", "dupeprotect.antibook.bypass");
        bypass.openInventory(new Inventory(27));
        call(new PlayerInteractEvent(bypass));
        assertNotNull(bypass.getOpenInventory());
        assertTrue(bypass.getMessages().isEmpty());
    }

    @Test
    public void craftingBookEmptiesResultOnlyForThreeIngredients() {
        Player player = join("Steve");
        Recipe recipe = new Recipe(new ItemStack(Material.WRITABLE_BOOK));
        CraftingInventory three = new CraftingInventory(recipe, new ItemStack(Material.BOOK),
                new ItemStack(Material.INK_SAC), new ItemStack(Material.FEATHER));
        call(new PrepareItemCraftEvent(player.openInventory(three)));
        assertEquals(Material.AIR, three.getResult().getType());
        assertEquals(message("disallow_message_craft", "Steve"), player.getMessages().get(0));

        CraftingInventory two = new CraftingInventory(recipe, new ItemStack(Material.BOOK), new ItemStack(Material.INK_SAC));
        call(new PrepareItemCraftEvent(player.openInventory(two)));
        assertEquals(Material.WRITABLE_BOOK, two.getResult().getType());
    }

    @Test
    public void droppingBookIsCancelledButAdminIsOnlyWarned() {
        Player player = joinWithBook("Steve");
        // A plain player's drop is cancelled and the book removed anyway. An admin may drop it and
        // is only warned.
        assertTrue(call(new PlayerDropItemEvent(player, new Item(new ItemStack(Material.WRITABLE_BOOK)))).isCancelled());
        assertFalse(player.getInventory().contains(Material.WRITABLE_BOOK));

        Player admin = joinWithBook("Alex", "dupeprotect.antibook.admin");
        assertFalse(call(new PlayerDropItemEvent(admin, new Item(new ItemStack(Material.WRITABLE_BOOK)))).isCancelled());
        assertTrue(admin.getInventory().contains(Material.WRITABLE_BOOK));
        assertTrue(admin.getMessages().get(0).contains("Warning! you just dropped"));
    }
}
