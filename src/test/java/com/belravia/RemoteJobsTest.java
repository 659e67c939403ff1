/*
 * Drives importers, exporters, wireless transceivers with network cards, distance terminals and
 * portable storage terminals through the shared host as a player would: placing blocks by
 * sneak-use, opening menus by use, clicking slots and screen buttons, ticking and powering blocks.
 * Each setup is built at its own x so tests do not overlap in the shared world; row lays out a
 * barrel–connector–machine–chest line, while transceiverNetwork and remoteNetwork build networks
 * reached from afar. Results are read back from block inventories, from the client's terminal
 * listing through listed, and from the player's latest chat message through last.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.entity.*;
import com.belravia.client.screen.*;
import com.belravia.item.NetworkCardItem;
import com.belravia.screen.StorageTerminalScreenHandler;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SnapshotParticipant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** J27–J29: importer/exporter, transceiver with network card, distance and portable terminals. */
class RemoteJobsTest {
    static final StandInHost host = StandInHost.get();
    static final class_2350 UP = class_2350.field_11036, EAST = class_2350.field_11034, WEST = class_2350.field_11039;

    /** Sneak-uses a block item on a face, so the block goes next to it facing the clicked block. */
    static void put(class_1935 item, class_2338 on, class_2350 side) {
        // Sneak is held only around the use, and the hand is emptied afterwards, so the next
        // useOnBlock is a plain bare-handed use such as opening a menu.
        host.hold(new class_1799(item));
        host.sneak(true);
        host.useOnBlock(on, side);
        host.sneak(false);
        host.hold(class_1799.field_8037);
    }

    /**
     * Places the block, then fills its entity's slots 0, 1, … in the order of stacks; the entity
     * at pos must be an inventory, or the cast fails.
     */
    static class_1263 block(class_1937 world, class_2338 pos, class_2248 block, class_1799... stacks) {
        world.method_8652(pos, block.method_9564(), 3);
        class_1263 inv = (class_1263) world.method_8321(pos);
        for (int i = 0; i < stacks.length; i++) inv.method_5447(i, stacks[i]);
        return inv;
    }

    static class_1799 stack(class_1935 item, int n) { return new class_1799(item, n); }

    /**
     * The newest chat message; with no messages yet, get(-1) throws IndexOutOfBoundsException.
     */
    static String last() { return host.player.messages.get(host.player.messages.size() - 1).toString(); }

    /** What the client's open terminal lists, e.g. "7 minecraft:diamond". */
    static String listed() {
        // Ten ticks pass before the client-side list is read; entries are joined with ", ", so an
        // empty network lists as "".
        host.tick(10);
        return ((StorageTerminalScreenHandler) host.clientPlayer.field_7512).getClientStoredItems().stream()
                .map(i -> i.getCount() + " " + class_7923.field_41178.method_10221(i.getStack().method_7909())).collect(Collectors.joining(", "));
    }

    /** barrel - connector - importer/exporter (facing east) - chest, in a row from x. */
    static class_2338 row(int x, class_2248 machine, class_1799... barrel) {
        // Layout along z 0: barrel at x, connector at x+1 placed against the barrel's east face,
        // machine at x+2 placed against the chest's west face, chest at x+3; the player then
        // stands at x+2, z 2.
        class_2338 b = new class_2338(x, 64, 0), chest = b.method_10069(3, 0, 0);
        block(host.world, b, Barrels.IRON_BARREL, barrel);
        block(host.world, chest, class_2246.field_10034);
        put(Barrels.STORAGE_CONNECTOR.method_8389(), b, EAST);
        put(machine.method_8389(), chest, WEST);
        host.player.method_5814(x + 2, 64, 2);
        return b;
    }

    static class_1263 inv(class_2338 pos) { return (class_1263) host.world.method_8321(pos); }

    @Test
    void j27ImporterAndExporterMoveFilteredItems() {
        host.resetPlayer();
        class_2338 barrel = row(6000, Barrels.IMPORTER), chest = barrel.method_10069(3, 0, 0);
        class_1263 box = inv(chest);
        box.method_5447(0, stack(class_1802.field_8477, 5));
        box.method_5447(1, stack(class_1802.field_8600, 5));
        host.player.method_31548().method_5447(0, stack(class_1802.field_8477, 1));
        host.player.method_31548().method_5447(1, stack(Barrels.SPEED_UPGRADE_TIER_1, 1));
        // Using the importer at x+2 opens its menu, whose slots the clicks below address.
        host.useOnBlock(barrel.method_10069(2, 0, 0), UP);
        host.tick(10);
        assertEquals(5, box.method_5438(0).method_7947(), "a whitelist without filters takes nothing");
        host.clickSlot(37, 0, class_1713.field_7790); // pick up the diamond, click the ghost filter, put it back
        host.clickSlot(0, 0, class_1713.field_7790);
        host.clickSlot(37, 0, class_1713.field_7790);
        host.tick(10);
        // With one diamond filter set, 10 ticks move a single diamond out of the chest.
        assertEquals(4, box.method_5438(0).method_7947());
        host.clickSlot(38, 0, class_1713.field_7794); // speed upgrade I: 4 items each 6 ticks
        host.tick(6);
        // The 4 remaining diamonds fit one speed-I batch, so 6 ticks empty the chest's slot 0.
        assertTrue(box.method_5438(0).method_7960());
        assertEquals(5, box.method_5438(1).method_7947());
        // All 5 diamonds land together in barrel slot 0, while the unfiltered sticks stay in the
        // chest.
        assertEquals(5, inv(barrel).method_5438(0).method_7947());

        host.resetPlayer();
        // Here the barrel starts with 10 diamonds in slot 0 and 3 sticks in slot 1, and the
        // exporter pushes toward the chest.
        class_2338 source = row(6010, Barrels.EXPORTER, stack(class_1802.field_8477, 10), stack(class_1802.field_8600, 3));
        host.player.method_31548().method_5447(0, stack(class_1802.field_8477, 1));
        host.useOnBlock(source.method_10069(2, 0, 0), UP);
        host.clickSlot(37, 0, class_1713.field_7790);
        host.clickSlot(0, 0, class_1713.field_7790);
        host.clickSlot(37, 0, class_1713.field_7790);
        host.tick(20);
        // Without an upgrade, 20 ticks move 2 diamonds, the same one-per-10-ticks pace the
        // importer showed.
        assertEquals(2, inv(source.method_10069(3, 0, 0)).method_5438(0).method_7947());
        assertEquals(3, inv(source).method_5438(1).method_7947(), "sticks are not in the filter");
    }

    @Test
    void importerBlacklistAndRedstoneModesFromTheScreen() {
        host.resetPlayer();
        class_2338 barrel = row(6020, Barrels.IMPORTER), chest = barrel.method_10069(3, 0, 0), imp = barrel.method_10069(2, 0, 0);
        class_1263 box = inv(chest);
        box.method_5447(0, stack(class_1802.field_8477, 2));
        box.method_5447(1, stack(class_1802.field_8600, 2));
        host.player.method_31548().method_5447(0, stack(class_1802.field_8477, 1));
        host.useOnBlock(imp, UP);
        host.clickSlot(37, 0, class_1713.field_7794); // shift-click sets a ghost filter too
        ImporterScreen screen = (ImporterScreen) host.client.field_1755;
        screen.method_25402(screen.field_2776 + 10, screen.field_2800 + 28, 0); // filter mode: blacklist
        screen.method_25402(screen.field_2776 + 10, screen.field_2800 + 54, 0); // redstone: needs a signal
        ImporterBlockEntity be = (ImporterBlockEntity) host.world.method_8321(imp);
        // One click on each button has left both modes at 1.
        assertEquals(1, be.getFilterMode());
        assertEquals(1, be.getRedstoneMode());
        host.tick(20);
        assertEquals(2, box.method_5438(1).method_7947(), "no signal, no transfer");
        host.world.setPowered(imp, true);
        host.tick(20);
        host.world.setPowered(imp, false);
        // Twenty powered ticks move both sticks; power is removed again so the block does not stay
        // powered.
        assertTrue(box.method_5438(1).method_7960());
        assertEquals(2, box.method_5438(0).method_7947(), "blacklisted diamonds stay");

        host.resetPlayer();
        class_2338 source = row(6030, Barrels.EXPORTER, stack(class_1802.field_8477, 10)), exp = source.method_10069(2, 0, 0);
        host.player.method_31548().method_5447(0, stack(class_1802.field_8477, 1));
        host.useOnBlock(exp, UP);
        host.clickSlot(37, 0, class_1713.field_7794);
        ExporterScreen es = (ExporterScreen) host.client.field_1755;
        es.method_25402(es.field_2776 + 10, es.field_2800 + 40, 0); // EXPORTER_ACTION 0: needs a signal
        host.tick(20);
        // In mode 0 and unpowered, 20 ticks move no diamond.
        assertTrue(inv(source.method_10069(3, 0, 0)).method_5438(0).method_7960());
        host.world.setPowered(exp, true);
        host.tick(10);
        host.world.setPowered(exp, false);
        // Ten powered ticks move exactly one diamond.
        assertEquals(1, inv(source.method_10069(3, 0, 0)).method_5438(0).method_7947());
    }

    /** An output slot, as a furnace has: it gives up its diamonds and takes nothing in. */
    static final class OutputSlot extends SnapshotParticipant<Integer> implements SingleSlotStorage<ItemVariant> {
        /**
         * Starts with 5 diamonds, the amount the importer test drains from.
         */
        int count = 5;
        /**
         * Snapshots hold only count, so an aborted transaction restores the count extract took.
         */
        protected Integer createSnapshot() { return count; }
        protected void readSnapshot(Integer s) { count = s; }
        /**
         * Refuses every insertion, so nothing taken from this slot can be handed back to it.
         */
        public long insert(ItemVariant r, long max, TransactionContext tx) { return 0; }
        /**
         * updateSnapshots must run before count changes, so the transaction can roll the
         * extraction back.
         */
        public long extract(ItemVariant r, long max, TransactionContext tx) { updateSnapshots(tx); long n = Math.min(max, count); count -= n; return n; }
        public boolean isResourceBlank() { return count == 0; }
        public ItemVariant getResource() { return ItemVariant.of(new class_1799(class_1802.field_8477)); }
        public long getAmount() { return count; }
        public long getCapacity() { return 64; }
    }

    @Test
    void importerDropsWhatNeitherTheNetworkNorTheSourceTakes() {
        host.resetPlayer();
        class_2338 out = new class_2338(6060, 64, 0), imp = out.method_10069(-1, 0, 0);
        OutputSlot slot = new OutputSlot();
        // Registered for every block entity of this type, but answers only for the one at out; any
        // other position gets null.
        ItemStorage.SIDED.registerForBlockEntity((be, dir) -> be.method_11016().equals(out) ? slot : null, class_2591.field_16411);
        block(host.world, out, class_2246.field_16328);
        // Placed against out's west face, the importer sits at x-1 with nothing connected behind
        // it.
        put(Barrels.IMPORTER_ITEM, out, WEST); // an importer with no network behind it
        ((ImporterBlockEntity) host.world.method_8321(imp)).setFilterMode(1);
        host.tick(10);
        // One diamond taken from 5 leaves 4.
        assertEquals(4, slot.count);
        // With no network to take it and the slot refusing it back, that diamond must appear as a
        // dropped item within 2 blocks of the importer.
        assertEquals(1, host.world.method_8390(class_1542.class, new class_238(imp).method_1014(2),
                e -> e.method_6983().method_7909() == class_1802.field_8477).size());
    }

    @Test
    void menuUpgradeSlotIsTheMachinesOwnAndClosesWhenBroken() {
        // Both machines are rebuilt in turn by row at the same x, each with a freshly reset
        // player.
        for (class_2248 machine : java.util.List.of(Barrels.EXPORTER, Barrels.IMPORTER)) {
            host.resetPlayer();
            class_2338 m = row(6040, machine).method_10069(2, 0, 0);
            host.player.method_31548().method_5447(0, stack(Barrels.SPEED_UPGRADE_TIER_1, 1));
            host.useOnBlock(m, UP);
            host.clickSlot(37, 0, class_1713.field_7794); // the upgrade into slot 9
            host.breakBlock(m); // the block drops its upgrade while the screen is open
            // Clicking slot 9 after the break must leave the cursor empty, so the upgrade the
            // block dropped is not also picked up from the menu.
            host.clickSlot(9, 0, class_1713.field_7790);
            assertTrue(host.player.field_7512.method_34255().method_7960(), "the dropped upgrade is not in the slot too");
            host.tick(1);
            // After one tick the open handler must be field_7498 again, which the message reads as
            // the broken machine's menu closing.
            assertSame(host.player.field_7498, host.player.field_7512, "the broken machine's screen closes");
        }
    }

    /** terminal with a transceiver east of it at x; returns the transceiver. */
    static class_2338 transceiverNetwork(int x) {
        class_2338 term = new class_2338(x, 64, 0);
        host.world.method_8652(term, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        // The transceiver is placed against the terminal's east face, at x+1.
        put(Barrels.WIRELESS_TRANSCEIVER_ITEM, term, EAST);
        return term.method_10069(1, 0, 0);
    }

    static void openTerminal(class_2338 term) {
        host.resetPlayer();
        // Stands the player at z 2 in line with the terminal before using it, so its menu opens.
        host.player.method_5814(term.method_10263(), 64, 2);
        host.useOnBlock(term, UP);
    }

    @Test
    void j28NetworkCardInTransceiverReachesLinkedBarrel() {
        host.resetPlayer();
        // Both barrels are far from the transceiver with no connector, so only the card's target
        // can join the network: a holds 3 sticks, b 7 diamonds.
        class_2338 tx = transceiverNetwork(6100), a = new class_2338(6300, 64, 0), b = new class_2338(6310, 64, 0);
        block(host.world, a, Barrels.IRON_BARREL, stack(class_1802.field_8600, 3));
        block(host.world, b, Barrels.IRON_BARREL, stack(class_1802.field_8477, 7));
        host.hold(new class_1799(Barrels.NETWORK_CARD));
        host.sneak(true);
        host.useOnBlock(a, UP);
        // A sneak-use on barrel a links the held card.
        assertTrue(NetworkCardItem.isLinked(host.player.method_6047()));
        host.useItem(); // sneak-use in air clears the link
        assertFalse(NetworkCardItem.isLinked(host.player.method_6047()));
        // Still sneaking, so this use links the cleared card to b.
        host.useOnBlock(b, UP);
        host.sneak(false);
        assertEquals(b, NetworkCardItem.getTargetPos(host.player.method_6047()));
        assertEquals("Card linked to 6310, 64, 0 in overworld", last());
        host.player.method_5814(6101, 64, 2);
        host.useOnBlock(tx, UP);
        host.clickSlot(28, 0, class_1713.field_7794); // the held card into the transceiver's slot
        assertTrue(((WirelessTransceiverBlockEntity) host.world.method_8321(tx)).isLinked());
        openTerminal(tx.method_10069(-1, 0, 0));
        // Only b's 7 diamonds are listed; the earlier link to a was cleared.
        assertEquals("7 minecraft:diamond", listed());
    }

    @Test
    void transceiverReachesOtherDimensionOnlyWhileLoaded() {
        host.resetPlayer();
        class_2338 tx = transceiverNetwork(6120), nb = new class_2338(6120, 64, 0);
        block(host.nether, nb, Barrels.IRON_BARREL, stack(class_1802.field_8600, 3));
        class_1799 card = new class_1799(Barrels.NETWORK_CARD);
        NetworkCardItem.setTarget(card, nb, StandInHost.NETHER.method_29177()); // the link a sneak-use in the nether writes (the one player stays in the overworld)
        ((WirelessTransceiverBlockEntity) host.world.method_8321(tx)).method_5447(0, card);
        openTerminal(tx.method_10069(-1, 0, 0));
        assertEquals("3 minecraft:stick", listed());
        // Marks the chunk at x 6120 unloaded: 6120 >> 4 is 382, shifted into the high 32 bits,
        // with chunk z 0 in the low bits.
        host.nether.unloadedChunks.add((long) (nb.method_10263() >> 4) << 32);
        try {
            assertEquals("", listed());
        } finally {
            // The finally clears the set, so later tests see the nether loaded again.
            host.nether.unloadedChunks.clear();
        }
    }

    /** Terminal at x, distance terminal south, 7 diamonds behind a connector east; returns a portable terminal linked to it (as j29's sneak-use does). */
    static class_1799 remoteNetwork(class_1937 world, int x, class_1935 upgrade) {
        class_2338 term = new class_2338(x, 64, 0), barrel = term.method_10069(2, 0, 0);
        block(world, barrel, Barrels.IRON_BARREL, stack(class_1802.field_8477, 7));
        world.method_8652(term, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        // Set directly with FACING east, so the connector at x+1 joins terminal and barrel without
        // a sneak-use.
        world.method_8652(term.method_10069(1, 0, 0), Barrels.STORAGE_CONNECTOR.method_9564().method_11657(com.belravia.block.StorageConnectorBlock.FACING, EAST), 3);
        // The distance terminal sits at z 1; its slot 0 holds the upgrade, or stays empty when
        // upgrade is null.
        block(world, term.method_10069(0, 0, 1), Barrels.DISTANCE_TERMINAL, upgrade == null ? class_1799.field_8037 : new class_1799(upgrade));
        class_1799 portable = new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL);
        com.belravia.item.PortableStorageTerminalItem.linkTerminal(portable, world, term, false);
        return portable;
    }

    @Test
    void j29PortableTerminalOpensLinkedTerminalInRange() {
        host.resetPlayer();
        class_2338 term = new class_2338(6400, 64, 0), dist = term.method_10069(0, 0, 1), barrel = term.method_10069(2, 0, 0);
        block(host.world, barrel, Barrels.IRON_BARREL, stack(class_1802.field_8477, 7));
        host.world.method_8652(term, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        // Placed against the barrel's west face, so the connector sits at x+1 between barrel and
        // terminal.
        put(Barrels.STORAGE_CONNECTOR.method_8389(), barrel, WEST);
        put(Barrels.DISTANCE_TERMINAL_ITEM, term, class_2350.field_11035);
        host.player.method_5814(6400, 64, 3);
        host.player.method_31548().method_5447(1, new class_1799(Barrels.DISTANCE_UPGRADE_64));
        host.useOnBlock(dist, UP);
        // Shift-clicks the 64-block upgrade from the inventory into the distance terminal opened
        // above.
        host.clickSlot(29, 0, class_1713.field_7794);
        host.resetPlayer();
        host.hold(new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL));
        host.sneak(true);
        host.useOnBlock(term, UP);
        host.sneak(false);
        assertEquals("Linked to the terminal at 6400, 64, 0", last());
        // At z 60 the player is within the 64-block limit.
        host.player.method_5814(6400, 64, 60);
        host.useItem();
        assertTrue(((StorageTerminalScreenHandler) host.player.field_7512).isRemote());
        assertInstanceOf(StorageTerminalScreen.class, host.client.field_1755);
        assertEquals("7 minecraft:diamond", listed());
        host.player.method_5814(6400, 64, 70); // leaving the range closes the menu on the next tick
        host.tick(1);
        assertSame(host.player.field_7498, host.player.field_7512);
        assertNull(host.client.field_1755);
        host.useItem();
        assertSame(host.player.field_7498, host.player.field_7512);
        // The reported 69 is the player's z of 70 less one, just as z 1100 gives 1099 in the tier
        // test.
        assertEquals("Out of range: the limit is 64 blocks and you are 69 blocks away", last());
        host.player.method_5814(6400, 64, 60);
        host.clickSlot(36, 0, class_1713.field_7794); // into the portable terminal slot, then key P
        // The shift-click has moved the portable terminal out of the hand.
        assertTrue(host.player.method_6047().method_7960());
        host.pressKey(80);
        assertEquals("7 minecraft:diamond", listed());
        // The key opens the same remote menu the item use did.
        assertTrue(((StorageTerminalScreenHandler) host.player.field_7512).isRemote());
    }

    @Test
    void distanceTiersDecideRangeAndDimension() {
        host.resetPlayer();
        // Five linked portables built at separate x: no upgrade, 1024, infinite, and two in the
        // nether with infinite and interdimensional upgrades.
        class_1799 none = remoteNetwork(host.world, 6500, null), far = remoteNetwork(host.world, 6510, Barrels.DISTANCE_UPGRADE_1024),
                any = remoteNetwork(host.world, 6520, Barrels.DISTANCE_UPGRADE_INFINITE), other = remoteNetwork(host.nether, 6530, Barrels.DISTANCE_UPGRADE_INFINITE),
                inter = remoteNetwork(host.nether, 6540, Barrels.DISTANCE_UPGRADE_INTERDIMENSIONAL);
        Object[][] cases = { // portable, z of the player, expected message or "open"
                {none, 2, "The distance terminal has no distance upgrade"}, {far, 1000, "open"}, {far, 1100, "Out of range: the limit is 1024 blocks and you are 1099 blocks away"}, {any, 100000, "open"},
                {other, 2, "The terminal is in another dimension: it needs an interdimensional upgrade"}, {inter, 100000, "open"}, {new class_1799(Barrels.PORTABLE_STORAGE_TERMINAL), 2, "This portable terminal is not linked"}};
        for (Object[] c : cases) {
            host.resetPlayer();
            // The player is always at x 6510 in the overworld; only z changes per case.
            host.player.method_5814(6510, 64, (int) c[1]);
            host.hold((class_1799) c[0]);
            host.useItem();
            // Cases expecting "open" must list the 7 diamonds; all others must end on the given
            // chat message, e.g. the infinite tier still refusing a nether terminal.
            if (c[2].equals("open")) assertEquals("7 minecraft:diamond", listed(), "open at z " + c[1]);
            else assertEquals(c[2], last());
        }
    }
}
