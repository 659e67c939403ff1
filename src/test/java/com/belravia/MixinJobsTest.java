/*
 * Checks the portable terminal slot and the large-count display that the host's woven mixins add
 * to the player and its inventory screen. Tests reach the slot through PortableTerminalHolder on
 * the player and through menu index SLOT, and read drawn items, text and tooltips by rendering a
 * fresh inventory screen. Every test resets the player at both ends, because the host and its
 * world are shared with the other test classes.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.entity.DistanceTerminalBlockEntity;
import com.belravia.entity.PortableTerminalHolder;
import com.belravia.item.PortableStorageTerminalItem;
import com.belravia.screen.StorageTerminalScreenHandler;
import java.util.List;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_490;
import org.junit.jupiter.api.Test;

/** J31 (the portable terminal slot) and J32 (large counts) through the mixins the host wove. */
class MixinJobsTest {
    static final int SLOT = 46; // added after the 46 slots of the player's inventory menu
    final StandInHost host = StandInHost.get();

    /**
     * The cast only works on players the mixins extended with PortableTerminalHolder.
     */
    static class_1799 terminalOf(class_1657 player) {
        return ((PortableTerminalHolder) player).belravia$getTerminalStack();
    }

    List<class_1542> dropped() {
        // Lists the item entities in the world holding a portable terminal, whatever their
        // position.
        return host.world.entities().stream().filter(e -> e instanceof class_1542 i && i.method_6983().method_7909() == Barrels.PORTABLE_STORAGE_TERMINAL).map(e -> (class_1542) e).toList();
    }

    class_332 renderInventory(int mouseX, int mouseY) {
        // A fresh inventory screen on the client player's own menu is opened, rendered once, then
        // closed with null so no screen is left open for later steps.
        host.client.method_1507(new class_490(host.clientPlayer, host.clientPlayer.field_7498));
        class_332 context = new class_332();
        host.client.field_1755.method_25394(context, mouseX, mouseY, 0);
        host.client.method_1507(null);
        return context;
    }

    @Test
    void terminalSlotTakesShiftClicksIsSavedAndOpensTheLinkedTerminalWithKeyP() {
        host.resetPlayer();
        // The distance terminal east of the storage terminal gets the infinite upgrade in its slot
        // 0.
        class_2338 terminal = new class_2338(7000, 64, 0), distance = terminal.method_10069(1, 0, 0);
        host.world.method_8652(terminal, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        host.world.method_8652(distance, Barrels.DISTANCE_TERMINAL.method_9564(), 3);
        ((DistanceTerminalBlockEntity) host.world.method_8321(distance)).method_5447(0, new class_1799(Barrels.DISTANCE_UPGRADE_INFINITE));
        host.hold(new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL));
        host.sneak(true);
        // Sneak-using the portable terminal on the storage terminal links it; sneaking is released
        // at once so later uses act normally.
        host.useOnBlock(terminal, class_2350.field_11036);
        host.sneak(false);

        // With the terminal slot empty, a shift-click from hotbar slot 0 (menu index 36) moves the
        // item into the terminal slot, leaving the inventory empty.
        host.clickSlot(36, 0, class_1713.field_7794); // shift-click from the hotbar
        class_1799 linked = terminalOf(host.player).method_7972();
        assertTrue(PortableStorageTerminalItem.isLinked(linked));
        assertTrue(host.player.method_31548().method_5442());
        // The terminal slot is drawn at (77, 44) in the inventory screen.
        assertTrue(renderInventory(0, 0).items.stream().anyMatch(d -> d.x() == 77 && d.y() == 44 && d.stack().method_7909() == Barrels.PORTABLE_STORAGE_TERMINAL));

        class_3222 loaded = new class_3222(host.world, "Loaded");
        // Writing the player to a new compound and reading it into a second player shows the
        // slot's stack is carried in the saved data.
        loaded.method_5651(host.player.method_5647(new class_2487()));
        assertTrue(class_1799.method_31577(linked, terminalOf(loaded)));

        host.clickSlot(SLOT, 0, class_1713.field_7794);
        assertTrue(terminalOf(host.player).method_7960());
        // Shift-clicking out of the terminal slot puts the stack in inventory slot 9, the first
        // slot of the main inventory.
        assertTrue(class_1799.method_31577(linked, host.player.method_31548().method_5438(9)));
        assertEquals(List.of(List.of("Portable Storage Terminal slot")), renderInventory(206, 85).tooltips); // over the empty slot
        host.clickSlot(9, 0, class_1713.field_7794);
        assertTrue(class_1799.method_31577(linked, terminalOf(host.player)));

        // 80 is the code of the open-portable-terminal key; two ticks let the request reach the
        // server and open the linked terminal's menu.
        host.pressKey(80);
        host.tick(2);
        assertInstanceOf(StorageTerminalScreenHandler.class, host.player.field_7512);
        host.resetPlayer();
    }

    @Test
    void deathDropsTheTerminalUnlessKeepInventoryAndRespawnCopiesIt() {
        host.resetPlayer();
        host.player.field_7498.field_7761.get(SLOT).method_53512(new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL));
        // Without keep-inventory, the terminal is neither kept by the dead player nor copied to
        // the respawned one.
        class_3222 respawned = host.dieAndRespawn();
        assertTrue(terminalOf(host.player).method_7960());
        assertTrue(terminalOf(respawned).method_7960());
        // The dropped terminal is removed so the empty check later in this test sees only new
        // drops.
        dropped().get(0).method_31472();

        host.player.field_7498.field_7761.get(SLOT).method_53512(new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL));
        host.world.method_8450().set(class_1928.field_19389, true);
        try {
            respawned = host.dieAndRespawn();
        } finally {
            // The finally block turns the rule back off even if respawning fails, so other tests
            // in the shared world do not inherit it.
            host.world.method_8450().set(class_1928.field_19389, false);
        }
        assertSame(Barrels.PORTABLE_STORAGE_TERMINAL, terminalOf(respawned).method_7909());
        assertTrue(dropped().isEmpty());
        host.resetPlayer();
    }

    @Test
    void largeCountsAreShortenedAndScaled() {
        host.resetPlayer();
        int[] counts = {1500, 12345, 1_500_000, 64};
        // Counts 1500, 12345, 1 500 000 and 64 go into inventory slots 9 to 12.
        for (int i = 0; i < counts.length; i++) host.player.method_31548().method_5447(9 + i, new class_1799(class_1802.field_20402, counts[i]));
        host.sync();
        var texts = renderInventory(0, 0).texts;
        // Each pair is the shortened text and its drawn scale: 1500 shows as 1.5k at 0.6, 12345 as
        // 12k at 0.7222222, 1 500 000 as 1.5M at 0.6, and 64 stays 64 at 1.0.
        for (String[] expected : new String[][] {{"1.5k", "0.6"}, {"12k", "0.7222222"}, {"1.5M", "0.6"}, {"64", "1.0"}}) {
            // Float.toString is compared as text, so the scale must match these digits exactly.
            assertTrue(texts.stream().anyMatch(t -> t.text().equals(expected[0]) && Float.toString(t.scale()).equals(expected[1])), expected[0] + " in " + texts);
        }
        host.resetPlayer();
    }

    @Test
    void keyPFallsBackToTheInventoryAndAFilledSlotLeavesShiftClicksToTheMenu() {
        host.resetPlayer();
        host.pressKey(80);
        host.tick(2);
        host.player.method_31548().method_5447(9, new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL)); // not linked
        host.pressKey(80);
        host.tick(2);
        // The first press finds no terminal anywhere; the second finds the unlinked one in
        // inventory slot 9, so the two messages come in this order.
        assertEquals(List.of("You carry no portable storage terminal", "This portable terminal is not linked"),
                host.player.messages.stream().map(m -> m.getString()).toList());

        host.player.field_7498.field_7761.get(SLOT).method_53512(new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL));
        // With the terminal slot already filled, the shift-click from slot 9 goes to the hotbar
        // instead of the terminal slot.
        host.clickSlot(9, 0, class_1713.field_7794);
        assertSame(Barrels.PORTABLE_STORAGE_TERMINAL, host.player.method_31548().method_5438(0).method_7909()); // to the hotbar
        host.resetPlayer();
    }
}
