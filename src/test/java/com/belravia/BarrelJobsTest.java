/*
 * Drives barrels end to end through one shared host. Most tests place an iron barrel with barrelAt
 * at their own x, act as the player through use, menu clicks, sided-storage inserts or ticks, and
 * then check the server block entity and often the client copy. The host, its world and its player
 * are static and shared by every test, so tests keep apart by x coordinate and reset the player
 * rather than the world. Blocks set beside a barrel are in some tests set back to air at the end.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.entity.*;
import com.belravia.client.screen.GenericBarrelScreen;
import com.belravia.item.*;
import com.belravia.screen.*;
import java.util.Collections;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** J4–J14: barrels and their upgrades, started by the player in the stand-in game. */
class BarrelJobsTest {
    /**
     * One host, world and player serve every test, so whatever a test leaves in the world stays
     * for the next; distinct x values keep their barrels from meeting.
     */
    static final StandInHost host = StandInHost.get();
    static final class_2350 UP = class_2350.field_11036, E = class_2350.field_11034, W = class_2350.field_11039;
    static final class_1792 INGOT = class_1802.field_8620;
    static final class_1713 PICKUP = class_1713.field_7790, QUICK = class_1713.field_7794, SWAP = class_1713.field_7791;

    /** Resets the player, stands it next to (x, 64, 0) and places an iron barrel there. */
    static class_2338 barrelAt(int x) {
        host.resetPlayer();
        // Stands the player at z 2, two blocks from the barrel at z 0 on the same x, before
        // placing the barrel from the held item.
        host.player.method_5814(x, 64, 2);
        class_2338 pos = new class_2338(x, 64, 0);
        host.hold(new class_1799(Barrels.IRON_BARREL_ITEM));
        host.place(pos);
        host.hold(class_1799.field_8037);
        return pos;
    }

    static BaseBarrelBlockEntity be(class_2338 pos) { return (BaseBarrelBlockEntity) host.world.method_8321(pos); }

    /** Right-clicks the barrel with the stack in hand, sneaking if asked. */
    static void use(class_2338 pos, class_1799 held, boolean sneak) {
        host.hold(held);
        host.sneak(sneak);
        host.useOnBlock(pos, UP);
        host.sneak(false);
    }

    static class_1263 inv() { return host.player.method_31548(); }

    /**
     * Sums counts over every slot, so a barrel slot above 64 counts in full; it is used alike for
     * player, barrel, hopper and chest inventories.
     */
    static int count(class_1263 inv, class_1792 item) {
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) n += inv.method_5438(i).method_7947();
        return n;
    }

    static long insert(class_2338 pos, class_1792 item, int n) {
        // Each call opens one outer transaction and commits it at once; the return value is how
        // many the top face accepted, which may be less than n.
        try (Transaction tx = Transaction.openOuter()) {
            long done = ItemStorage.SIDED.find(host.world, pos, UP).insert(ItemVariant.of(new class_1799(item)), n, tx);
            tx.commit();
            return done;
        }
    }

    @Test
    void j4StoreAndTakeThroughMenuHopperAndLookup() {
        class_2338 pos = barrelAt(1000);
        use(pos, new class_1799(Barrels.STACK_UPGRADE_TIER_1), false);
        // After the first use installed the tier 1 stack upgrade, a second use with an empty hand
        // opens the menu.
        use(pos, class_1799.field_8037, false);
        var h = (BaseBarrelScreenHandler) host.player.field_7512;
        var ch = (BaseBarrelScreenHandler) host.clientPlayer.field_7512;
        assertEquals(54, h.getBarrelSize());
        assertEquals(54, ch.getBarrelSize());
        assertInstanceOf(GenericBarrelScreen.class, host.client.field_1755);
        // Player slots 9 to 13 each get 64 ingots. In the menu they are slots 54 to 58, because
        // the 54 barrel slots come first.
        for (int i = 9; i < 14; i++) inv().method_5447(i, new class_1799(INGOT, 64));
        // Carries four stacks onto barrel slot 0, which tier 1 lets hold 4 × 64 = 256. The fifth
        // stack is then quick-moved, finds slot 0 full and lands in slot 1.
        for (int s = 54; s < 58; s++) { host.clickSlot(s, 0, PICKUP); host.clickSlot(0, 0, PICKUP); }
        host.clickSlot(58, 0, QUICK);
        assertEquals(256, be(pos).method_5438(0).method_7947(), "tier 1: 4 x 64");
        assertEquals(64, be(pos).method_5438(1).method_7947());
        // Quick-moving slot 0 back returns all 256 at once; the 64 still in slot 1 make up the
        // rest of the 320 set out.
        host.clickSlot(0, 0, QUICK);
        assertTrue(be(pos).method_5438(0).method_7960());
        assertEquals(256, count(inv(), INGOT));
        be(pos).method_5447(2, new class_1799(class_1802.field_8543, 64));
        // Button 2 with SWAP targets hotbar slot 2; 64 snowballs less the 16 taken leaves 48.
        host.clickSlot(2, 2, SWAP);
        assertEquals(16, inv().method_5438(2).method_7947(), "a number key takes one item stack of snowballs");
        assertEquals(48, be(pos).method_5438(2).method_7947());
        inv().method_5447(4, new class_1799(class_1802.field_8695, 3));
        host.clickSlot(2, 4, SWAP);
        assertEquals(48, be(pos).method_5438(2).method_7947(), "a hotbar slot that is not empty swaps nothing with more than a stack");
        assertEquals("3 minecraft:gold_ingot", inv().method_5438(4).toString());
        // Button 40 is the offhand, which is empty and takes another 16, so 48 − 16 = 32 remain.
        host.clickSlot(2, 40, SWAP);
        assertEquals(16, inv().method_5438(40).method_7947(), "the offhand key takes one item stack too");
        assertEquals(32, be(pos).method_5438(2).method_7947());
        inv().method_5447(0, new class_1799(class_1802.field_8695, 5));
        // Hotbar 0 holds 5 field_8695 and barrel slot 5 is empty, so the swap moves all 5 in.
        host.clickSlot(5, 0, SWAP);
        assertEquals(5, be(pos).method_5438(5).method_7947());
        inv().method_5447(1, new class_1799(Barrels.VOID_UPGRADE));
        host.clickSlot(6, 1, SWAP);
        assertTrue(be(pos).method_5438(6).method_7960(), "an upgrade item stays out of storage");
        // Client menu slot 1 mirrors barrel slot 1, which still holds the 64 ingots that spilled
        // there.
        assertEquals(64, ch.method_7611(1).method_7677().method_7947(), "the client copy follows");
        host.resetPlayer();

        // A hopper above feeds the barrel: the 5 field_8695 swapped in earlier plus the hopper's 3
        // make 8.
        host.world.method_8652(pos.method_10093(UP), class_2246.field_10312.method_9564(), 3);
        ((class_1263) host.world.method_8321(pos.method_10093(UP))).method_5447(0, new class_1799(class_1802.field_8695, 3));
        host.tick(30);
        assertEquals(8, count(be(pos), class_1802.field_8695));
        assertEquals(10, insert(pos, class_1802.field_8477, 10));
        try (Transaction tx = Transaction.openOuter()) {
            // Slot 1 is the only ingot stack left, so extracting 50 from the top face leaves 64 −
            // 50 = 14.
            assertEquals(50, ItemStorage.SIDED.find(host.world, pos, UP).extract(ItemVariant.of(new class_1799(INGOT)), 50, tx));
            tx.commit();
        }
        assertEquals(14, count(be(pos), INGOT));
        host.world.method_8652(pos.method_10093(UP), class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void j5SaveAndLoadKeepExtendedCountAndUpgrades() {
        class_2338 pos = barrelAt(1010);
        use(pos, new class_1799(Barrels.STACK_UPGRADE_TIER_2), false);
        // Tier 2 lets one slot hold past 64 here, so all 300 go into slot 0.
        assertEquals(300, insert(pos, class_1802.field_8281, 300));
        use(pos, new class_1799(Barrels.VOID_UPGRADE), true);
        class_5455 regs = host.world.method_30349();
        // The saved compound keeps 300 under ExtendedCount in the first Items entry. Both a fresh
        // IronBarrelBlockEntity read from it and the client's copy must give back the count, the
        // tier and the void upgrade.
        class_2487 nbt = be(pos).method_38244(regs);
        assertEquals(300, nbt.method_10554("Items", 10).method_10602(0).method_10550("ExtendedCount"));
        var loaded = new IronBarrelBlockEntity(pos, host.world.method_8320(pos));
        loaded.method_58690(nbt, regs);
        for (BaseBarrelBlockEntity b : List.of(loaded, (BaseBarrelBlockEntity) host.clientWorld.method_8321(pos))) {
            assertEquals(300, b.method_5438(0).method_7947());
            assertEquals(2, b.getUpgradeTier());
            assertTrue(b.hasVoidUpgrade());
        }
    }

    @Test
    void j6BreakDropsContentsAndUpgradesAndComparatorFollowsFill() {
        class_2338 pos = barrelAt(1020);
        class_2680 state = host.world.method_8320(pos);
        assertEquals(0, state.method_26204().method_9572(state, host.world, pos));
        use(pos, new class_1799(Barrels.STACK_UPGRADE_TIER_1), false);
        use(pos, new class_1799(Barrels.MAGNET_UPGRADE), true);
        assertEquals(100, insert(pos, INGOT, 100));
        // With tier 1, capacity is 54 × 256 = 13824. 100 ingots read as level 1, and filling the
        // remaining 13724 then reads 15.
        int low = state.method_26204().method_9572(state, host.world, pos);
        assertEquals(54 * 256 - 100, insert(pos, INGOT, 54 * 256));
        assertEquals(1, low);
        assertEquals(15, state.method_26204().method_9572(state, host.world, pos));
        // Overwriting slot 1 discards its 256 ingots, so 53 × 256 = 13568 ingots are expected
        // among the drops, beside 7 field_8695.
        be(pos).method_5447(1, new class_1799(class_1802.field_8695, 7));
        class_1799 tag = new class_1799(class_1802.field_8448);
        tag.method_57379(class_9334.field_49631, class_2561.method_43470("Ingots"));
        use(pos, tag, false);
        host.hold(new class_1799(class_1802.field_8403));
        host.breakBlock(pos); // with an iron pickaxe, as a survival player: the barrel itself comes from its loot table
        int ingots = 0, gold = 0, upgrades = 0;
        List<String> barrels = new java.util.ArrayList<>();
        for (class_1297 e : host.world.entities()) {
            // Only item entities within 4 of the barrel centre, as method_5707 measures it, are
            // counted. Each counted entity is removed, so no drops are left in the shared world.
            if (!(e instanceof class_1542 item) || e.method_5707(new class_243(1020.5, 64.5, 0.5)) > 4) continue;
            class_1799 st = item.method_6983();
            e.method_31472();
            if (st.method_31574(INGOT)) ingots += st.method_7947();
            if (st.method_31574(class_1802.field_8695)) gold += st.method_7947();
            if (st.method_31574(Barrels.STACK_UPGRADE_TIER_1) || st.method_31574(Barrels.MAGNET_UPGRADE)) upgrades++;
            if (st.method_31574(Barrels.IRON_BARREL_ITEM)) barrels.add(st.method_7964().getString());
        }
        assertEquals(53 * 256, ingots);
        assertEquals(7, gold);
        assertEquals(2, upgrades);
        assertEquals(List.of("Ingots"), barrels);
    }

    @Test
    void j7StackUpgradesInstallReplaceAndRefuseTheSameTier() {
        class_2338 pos = barrelAt(1030);
        class_1792[] tiers = {Barrels.STACK_UPGRADE_TIER_1, Barrels.STACK_UPGRADE_TIER_2, Barrels.STACK_UPGRADE_TIER_3, Barrels.STACK_UPGRADE_TIER_4, Barrels.STACK_UPGRADE_TIER_5};
        int[] mult = {4, 16, 64, 256, 1024};
        // Each tier multiplies the item's own limit, 64 for ingots and 16 for snowballs; tier 3,
        // for example, gives 4096 and 1024.
        for (int t = 0; t < 5; t++) {
            use(pos, new class_1799(tiers[t]), false);
            assertEquals(64 * mult[t], be(pos).getMaxCountFor(new class_1799(INGOT)));
            assertEquals(16 * mult[t], be(pos).getMaxCountFor(new class_1799(class_1802.field_8543)), "snowballs: 16 x multiplier");
            assertEquals(0, count(inv(), tiers[t]), "the upgrade is used up");
            if (t > 0) assertEquals(1, count(inv(), tiers[t - 1]), "the old upgrade comes back");
            // Clearing the inventory each round keeps the returned-upgrade count at exactly 1, for
            // the previous tier only.
            inv().method_5448();
        }
        // Tier 5 is still installed after the loop, so a second tier 5 stays in hand. Tier 1 then
        // goes in and lowers the ingot limit to 4 × 64 = 256.
        use(pos, new class_1799(tiers[4]), false);
        assertEquals(1, host.player.method_6047().method_7947(), "the same tier is refused and kept");
        use(pos, new class_1799(tiers[0]), false);
        assertEquals(256, be(pos).getMaxCountFor(new class_1799(INGOT)), "a lower tier replaces a higher one");
    }

    @Test
    void stackUpgradeIsNotUsedUpWhenAllUpgradeSlotsAreTaken() {
        class_2338 pos = barrelAt(1040);
        // Four filter upgrades go in first. The tier 3 upgrade after them is refused, so the tier
        // stays 0 and the held item is kept.
        for (class_1792 f : List.of(Barrels.MINERALS_UPGRADE, Barrels.WOOD_UPGRADE, Barrels.FOOD_UPGRADE, Barrels.BLOCKS_UPGRADE)) use(pos, new class_1799(f), false);
        use(pos, new class_1799(Barrels.STACK_UPGRADE_TIER_3), false);
        assertEquals(0, be(pos).getUpgradeTier());
        assertEquals(1, host.player.method_6047().method_7947());
    }

    @Test
    void j14SneakPopsHighestUpgradeAndNameTagRenames() {
        class_2338 pos = barrelAt(1050);
        use(pos, new class_1799(Barrels.STACK_UPGRADE_TIER_2), false);
        use(pos, new class_1799(Barrels.MINERALS_UPGRADE), false);
        // Sneak-using with an empty hand takes out the minerals upgrade, which went in last, while
        // the tier 2 stack upgrade stays, as the later tier check shows.
        use(pos, class_1799.field_8037, true);
        assertEquals(1, count(inv(), Barrels.MINERALS_UPGRADE));
        assertEquals(class_2561.method_43469("message.barrels_plus.upgrade_removed", new class_1799(Barrels.MINERALS_UPGRADE).method_7964()).method_27692(class_124.field_1054),
                host.player.messages.get(host.player.messages.size() - 1));
        assertFalse(be(pos).hasAnyFilter());
        assertFalse(((BaseBarrelBlockEntity) host.clientWorld.method_8321(pos)).hasAnyFilter(), "the client copy drops it too");
        assertEquals(2, be(pos).getUpgradeTier());
        class_1799 tag = new class_1799(class_1802.field_8448);
        tag.method_57379(class_9334.field_49631, class_2561.method_43470("Ores"));
        // The name tag is used up on the barrel, and the menu opened next takes the new name as
        // its title.
        use(pos, tag, false);
        assertTrue(host.player.method_6047().method_7960());
        use(pos, class_1799.field_8037, false);
        assertEquals("Ores", host.client.field_1755.field_22785.getString());
        class_5455 regs = host.world.method_30349();
        var loaded = new IronBarrelBlockEntity(pos, host.world.method_8320(pos));
        loaded.method_58690(be(pos).method_38244(regs), regs);
        assertEquals("Ores", loaded.method_5476().getString());
        host.resetPlayer();
        // The tier upgrade replaces the block entity with a gold one; the name and stack tier 2
        // carry over.
        use(pos, new class_1799(Barrels.IRON_TO_GOLD_TIER_UPGRADE), false);
        assertInstanceOf(GoldBarrelBlockEntity.class, be(pos));
        assertEquals("Ores", be(pos).method_5476().getString());
        assertEquals(2, be(pos).getUpgradeTier());
    }

    @Test
    void j8FiltersAdmitOnlyWhatTheyMatchAndRankNetworkInserts() {
        class_1792 bamboo = class_1802.field_8648;
        // Each row holds a filter upgrade, an item it must admit and an item it must refuse; the
        // barrels sit 2 apart on x, from 1100 to 1110.
        class_1792[][] cases = {{Barrels.MINERALS_UPGRADE, INGOT, bamboo}, {Barrels.WOOD_UPGRADE, bamboo, INGOT},
                {Barrels.FOOD_UPGRADE, class_1802.field_20417, INGOT}, {Barrels.BLOCKS_UPGRADE, class_1802.field_8858, INGOT},
                {Barrels.STUFF_UPGRADE, class_1802.field_8884, INGOT}, {Barrels.ENCHANTING_UPGRADE, class_1802.field_8598, class_1802.field_8403}}; // an unenchanted pickaxe
        for (int i = 0; i < cases.length; i++) {
            class_2338 pos = barrelAt(1100 + 2 * i);
            use(pos, new class_1799(cases[i][0]), false);
            assertEquals(1, insert(pos, cases[i][1], 1), cases[i][0] + " admits " + cases[i][1]);
            assertEquals(0, insert(pos, cases[i][2], 1), cases[i][0] + " refuses " + cases[i][2]);
        }
        // Three blocks run in a row to the east: a plain barrel at 1120, a storage connector, then
        // a barrel given the minerals filter.
        class_2338 plain = barrelAt(1120), conn = plain.method_10093(E), ores = conn.method_10093(E);
        host.world.method_8652(conn, Barrels.STORAGE_CONNECTOR.method_9564(), 3);
        host.hold(new class_1799(Barrels.IRON_BARREL_ITEM));
        host.place(ores);
        use(ores, new class_1799(Barrels.MINERALS_UPGRADE), false);
        // An empty result means the network placed every item. All 10 ingots go to the filtered
        // barrel, and the 5 bamboo it refuses go to the plain one.
        assertTrue(com.belravia.network.StorageNetworkHelper.insertItem(host.world, conn, new class_1799(INGOT, 10)).method_7960());
        assertTrue(com.belravia.network.StorageNetworkHelper.insertItem(host.world, conn, new class_1799(bamboo, 5)).method_7960());
        assertEquals(10, count(be(ores), INGOT), "the matching filter ranks first");
        assertEquals(5, count(be(plain), bamboo), "a refusing filter is skipped");
    }

    @Test
    void j9HopperUpgradePushesOutOfFacesSetInTheMenuPanel() {
        class_2338 pos = barrelAt(1200), east = pos.method_10093(E), west = pos.method_10093(W);
        host.world.method_8652(east, class_2246.field_10034.method_9564(), 3);
        host.world.method_8652(west, class_2246.field_10034.method_9564(), 3);
        insert(pos, INGOT, 30);
        use(pos, new class_1799(Barrels.HOPPER_UPGRADE), false);
        use(pos, class_1799.field_8037, false);
        var screen = (GenericBarrelScreen<?>) host.client.field_1755;
        class_1735 slot = screen.field_2797.method_7611(screen.field_2797.getUpgradeSlotStartIndex());
        // The gear button sits at field_2776 − 40, level with the first upgrade slot's y plus 8.
        // The panel it opens is centred as 200 × 180, so its buttons are located from px and py.
        screen.method_25402(screen.field_2776 - 40, screen.field_2800 + slot.field_7872 + 8, 0); // gear button
        int px = (screen.field_22789 - 200) / 2, py = (screen.field_22790 - 180) / 2;
        // After None, the east toggle leaves only east set, which the check below reads as 1 <<
        // E.method_10146().
        screen.method_25402(px + 150, py + 120, 0); // "None"
        screen.method_25402(px + 150, py + 90, 0); // EAST toggle
        screen.method_25402(px + 100, py + 150, 0); // Close
        host.resetPlayer();
        assertEquals(1 << E.method_10146(), HopperUpgradeItem.getFacesMask(be(pos).getHopperUpgradeStack()));
        // Only the east bit is set, so the west chest must stay empty; the number pushed is
        // checked only as a lower bound of 4.
        host.tick(40);
        int pushed = count((class_1263) host.world.method_8321(east), INGOT);
        assertTrue(pushed >= 4, "pushed " + pushed);
        assertEquals(0, count((class_1263) host.world.method_8321(west), INGOT));
        assertEquals(30 - pushed, count(be(pos), INGOT));
        // While the barrel is powered for 40 ticks, the east chest must gain nothing beyond the
        // earlier count.
        host.world.setPowered(pos, true);
        host.tick(40);
        host.world.setPowered(pos, false);
        assertEquals(pushed, count((class_1263) host.world.method_8321(east), INGOT), "redstone stops it");
    }

    /**
     * Adds a w × w shaped recipe in which every cell is the one ingredient and the result is a
     * single out, under the barrels_test namespace.
     */
    static void recipe(String id, int w, class_1792 in, class_1792 out) {
        host.server.method_3772().add(new class_8786<>(class_2960.method_60655("barrels_test", id),
                new class_1869(w, w, Collections.nCopies(w * w, class_1856.method_8091(in)), new class_1799(out))));
    }

    @Test
    void j10CompactorCraftsBlocksTogglesModeAndAdvancedIsFaster() {
        recipe("iron_block", 3, INGOT, class_1802.field_8773);
        recipe("quartz_block", 2, class_1802.field_8155, class_1802.field_20402);
        // The advanced barrel at 1302 and the regular one at 1300 each start with 72 ingots,
        // enough for 72 / 9 = 8 blocks.
        class_2338 fast = barrelAt(1302);
        insert(fast, INGOT, 72);
        use(fast, new class_1799(Barrels.ADVANCED_COMPACTOR_UPGRADE), true);
        use(fast, new class_1799(Barrels.ADVANCED_COMPACTOR_UPGRADE), true);
        assertEquals(0, CompactorUpgradeItem.getMode(host.player.method_6047()), "a second compactor is refused and keeps its mode");
        class_2338 pos = barrelAt(1300);
        insert(pos, INGOT, 72);
        insert(pos, class_1802.field_8155, 4);
        use(pos, new class_1799(Barrels.COMPACTOR_UPGRADE), true);
        // In 10 ticks the advanced barrel converts all 72 ingots into 8 blocks, while the regular
        // one makes only 2, leaving 72 − 18 = 54.
        host.tick(10);
        assertEquals(8, count(be(fast), class_1802.field_8773));
        assertEquals(2, count(be(pos), class_1802.field_8773));
        assertEquals(54, count(be(pos), INGOT));
        host.tick(60);
        assertEquals(4, count(be(pos), class_1802.field_8155), "mode 0 leaves 2x2 alone");
        // An empty sneaking hand takes the compactor back out, and using it while sneaking
        // switches it to mode 1. Reinstalled in that mode, it turns the 4 items of the 2 × 2
        // recipe into 1 block.
        use(pos, class_1799.field_8037, true);
        host.sneak(true);
        host.useItem();
        host.sneak(false);
        assertEquals(1, CompactorUpgradeItem.getMode(host.player.method_6047()));
        use(pos, host.player.method_6047(), true);
        host.tick(10);
        assertEquals(0, count(be(pos), class_1802.field_8155));
        assertEquals(1, count(be(pos), class_1802.field_20402));
    }

    @Test
    void j11VoidDeletesOverflowOfHeldItemsAHopperFeeds() {
        class_2338 pos = barrelAt(1400), top = pos.method_10093(UP);
        // With no stack upgrade, each of the 54 slots holds 64 ingots, so 3456 of the 100000 are
        // accepted and the barrel is full.
        assertEquals(54 * 64, insert(pos, INGOT, 100000));
        use(pos, new class_1799(Barrels.VOID_UPGRADE), true);
        host.world.method_8652(top, class_2246.field_10312.method_9564(), 3);
        class_1263 hopper = (class_1263) host.world.method_8321(top);
        hopper.method_5447(0, new class_1799(INGOT, 5));
        hopper.method_5447(1, new class_1799(class_1802.field_8695, 2));
        // The 5 hopper ingots leave the hopper, yet the barrel stays at 3456, so the void upgrade
        // has deleted them.
        host.tick(20);
        assertEquals(0, count(hopper, INGOT));
        assertEquals(2, count(hopper, class_1802.field_8695), "items the barrel does not hold stay");
        assertEquals(54 * 64, count(be(pos), INGOT));
        host.world.method_8652(top, class_2246.field_10124.method_9564(), 3);
    }

    /**
     * Spawns a 3-item entity at height 64.5 and z 0.5, in line with the barrels along x.
     */
    static class_1542 drop(double x, class_1792 item) {
        class_1542 e = new class_1542(host.world, x, 64.5, 0.5, new class_1799(item, 3));
        host.world.method_8649(e);
        return e;
    }

    @Test
    void j12MagnetsPullItemEntitiesAndAdvancedReachesFartherAtOnce() {
        class_2338 adv = barrelAt(1540);
        use(adv, new class_1799(Barrels.ADVANCED_MAGNET_UPGRADE), true);
        class_2338 pos = barrelAt(1500);
        use(pos, new class_1799(Barrels.MAGNET_UPGRADE), true);
        // Measured from the barrel centres, near is 4 from 1500.5, far is 10 from 1500.5 and
        // advFar is 10 from 1540.5.
        class_1542 near = drop(1504.5, INGOT), far = drop(1510.5, INGOT), advFar = drop(1550.5, class_1802.field_8695);
        // One tick is enough for the advanced magnet to take a stack 10 away.
        host.tick(1);
        assertFalse(advFar.method_5805());
        assertEquals(3, count(be(adv), class_1802.field_8695));
        assertTrue(near.method_5805(), "the regular magnet pulls first");
        host.tick(40);
        assertFalse(near.method_5805());
        assertTrue(far.method_5805(), "out of the regular magnet's reach");
        assertEquals(3, count(be(pos), INGOT));
        far.method_31472();
    }

    @Test
    void j13TierUpgradesClimbFromVanillaBarrelKeepingContents() {
        host.resetPlayer();
        host.player.method_5814(1600, 64, 2);
        class_2338 pos = new class_2338(1600, 64, 0);
        // Starts from a block set directly rather than through barrelAt, with 20 ingots in slot 4
        // to follow through every tier change.
        host.world.method_8652(pos, class_2246.field_16328.method_9564(), 3);
        ((class_1263) host.world.method_8321(pos)).method_5447(4, new class_1799(INGOT, 20));
        class_1792[] ups = {Barrels.WOOD_TO_IRON_TIER_UPGRADE, Barrels.IRON_TO_GOLD_TIER_UPGRADE, Barrels.GOLD_TO_DIAMOND_TIER_UPGRADE,
                Barrels.DIAMOND_TO_NETHERITE_TIER_UPGRADE, Barrels.NETHERITE_TO_SHADOWRITE_TIER_UPGRADE};
        class_2248[] blocks = {Barrels.IRON_BARREL, Barrels.GOLD_BARREL, Barrels.DIAMOND_BARREL, Barrels.NETHERITE_BARREL, Barrels.SHADOWRITE_BARREL};
        // These sizes match the five barrel menus: 9 × 6, 9 × 9, 12 × 9, 12 × 12 and 15 × 12.
        int[] sizes = {54, 81, 108, 144, 180};
        for (int i = 0; i < ups.length; i++) {
            use(pos, new class_1799(ups[i]), false);
            assertSame(blocks[i], host.world.method_8320(pos).method_26204());
            assertEquals(sizes[i], be(pos).method_5439());
            assertEquals(20, be(pos).method_5438(4).method_7947());
            assertTrue(host.player.method_6047().method_7960(), "the tier upgrade is used up");
            // The tier 1 stack upgrade is added once, after the first step, and must survive every
            // later block swap.
            if (i == 0) use(pos, new class_1799(Barrels.STACK_UPGRADE_TIER_1), false);
            assertEquals(1, be(pos).getUpgradeTier());
        }
        // The barrel is now shadowrite, so an iron-to-gold upgrade does not match its source and
        // stays in hand.
        use(pos, new class_1799(Barrels.IRON_TO_GOLD_TIER_UPGRADE), false);
        assertSame(Barrels.SHADOWRITE_BARREL, host.world.method_8320(pos).method_26204());
        assertEquals(1, host.player.method_6047().method_7947(), "a wrong source keeps the upgrade");
        assertEquals(20, be(pos).method_5438(4).method_7947());
    }
}
