/*
 * Drives the pattern terminal and the auto crafter through the shared host the way a player would:
 * placing blocks, clicking menu slots and clicking screen coordinates, then reading slots, chests
 * and draw records. Two recipes added once in a static block give known results: shard above
 * crystals makes two bricks, and crystals alone make a shard. The helpers build fresh set-ups at
 * distinct z values, so tests sharing one world do not overlap. After any click that changes
 * server state, host.sync() must run before the client-side slots are read.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.entity.AutoCrafterBlockEntity;
import com.belravia.client.screen.AutoCrafterScreen;
import com.belravia.client.screen.PatternTerminalScreen;
import com.belravia.client.screen.StorageTerminalScreen;
import com.belravia.item.BasicPatternItem;
import com.belravia.screen.StorageTerminalScreenHandler;
import java.util.List;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** J25 pattern terminal and basic pattern, J26 auto crafter; world region x 5000-5999. */
class CrafterJobsTest {
    /**
     * One host serves the whole class and the static recipe block, so the world persists between
     * tests; each test therefore uses its own z.
     */
    static final StandInHost host = StandInHost.get();
    static final class_1792 SHARD = class_1802.field_8662, CRYSTALS = class_1802.field_8434, BRICK = class_1802.field_8729;
    static {
        // Shard above crystals makes two nether bricks.
        host.server.method_3772().add(new class_8786<>(class_2960.method_60655("crafter", "shard_bricks"), new class_1869(1, 2,
                List.of(class_1856.method_8091(SHARD), class_1856.method_8091(CRYSTALS)), new class_1799(BRICK, 2))));
        // This shapeless recipe is what gives a result once the shard is taken out of the grid in
        // encodeStacksOnlyTheSamePatternAndNeedsAResult.
        host.server.method_3772().add(new class_8786<>(class_2960.method_60655("crafter", "crystal_shard"),
                new class_1867(List.of(class_1856.method_8091(CRYSTALS)), new class_1799(SHARD))));
    }

    static void assertStack(class_1792 item, int count, class_1799 stack) {
        // Comparing item and count as one string makes a failure message show both at once.
        assertEquals(item + " x" + count, stack.method_7909() + " x" + stack.method_7947());
    }

    /**
     * Reads the client player's open menu, so it only shows server changes after host.sync().
     */
    static class_1799 slot(int i) { return host.clientPlayer.field_7512.method_7611(i).method_7677(); }

    /** Opens a fresh pattern terminal placed by hand, with a shard, crystals and blank patterns in the hotbar. */
    static PatternTerminalScreen openPatternTerminal(int z, int blanks) {
        // The player is reset first so no screen, cursor stack or inventory is left over from an
        // earlier test.
        host.resetPlayer();
        class_2338 pos = new class_2338(5000, 64, z);
        host.hold(new class_1799(Barrels.PATTERN_TERMINAL_ITEM));
        host.place(pos);
        // The hand is emptied so that using the block opens its screen instead of using the
        // terminal item again.
        host.hold(class_1799.field_8037);
        host.useOnBlock(pos, class_2350.field_11036);
        class_1661 inv = host.player.method_31548();
        inv.method_5447(0, new class_1799(SHARD, 8));
        inv.method_5447(1, new class_1799(CRYSTALS, 8));
        inv.method_5447(2, new class_1799(Barrels.BASIC_PATTERN, blanks));
        // The hotbar contents are set on the server player, so they are synced before the screen
        // is returned; the cast assumes the terminal screen did open.
        host.sync();
        return (PatternTerminalScreen) host.client.field_1755;
    }

    /** Sets a ghost template slot with the stack from a hotbar slot (handler slot 39 + hotbar index), then puts it back. */
    static void ghost(int gridSlot, int hotbar) {
        // Picks up the hotbar stack, clicks the grid slot with it, then drops it back; the grid
        // keeps a one-item template while the hotbar keeps the real stack.
        host.clickSlot(39 + hotbar, 0, class_1713.field_7790);
        host.clickSlot(gridSlot, 0, class_1713.field_7790);
        host.clickSlot(39 + hotbar, 0, class_1713.field_7790);
    }

    static void click(class_465<?> screen, int dx, int dy) {
        // Offsets are relative to the screen's left and top fields, so callers give positions
        // inside the panel whatever the window size.
        screen.method_25402(screen.field_2776 + dx, screen.field_2800 + dy, 0);
        host.sync();
    }

    @Test
    void patternTerminalEncodesShowsAndClearsPatterns() {
        PatternTerminalScreen screen = openPatternTerminal(0, 2);
        // Grid slots 1 and 4 are the top middle and centre of the 3x3 grid, so the shard sits
        // above the crystals and slot 9 shows the two-brick result.
        ghost(1, 0);
        ghost(4, 1);
        assertStack(BRICK, 2, slot(9));
        host.clickSlot(41, 0, class_1713.field_7794); // shift-click the blank patterns into their slot
        assertEquals(2, slot(10).method_7947());

        // Encoding takes one blank from slot 10 (2 down to 1) and puts the encoded pattern in slot
        // 11.
        click(screen, 91, 75); // encode
        class_1799 encoded = slot(11);
        assertEquals(1, slot(10).method_7947());
        assertTrue(BasicPatternItem.isEncoded(encoded));
        class_5455 regs = host.world.method_30349();
        // Inputs keep their grid positions, so index 1 is the shard and index 4 the crystals.
        assertEquals(SHARD, BasicPatternItem.getInputs(encoded, regs).get(1).method_7909());
        assertEquals(CRYSTALS, BasicPatternItem.getInputs(encoded, regs).get(4).method_7909());
        assertStack(BRICK, 2, BasicPatternItem.getOutput(encoded, regs));

        // Hovering the encoded pattern shows its name and tooltip with the output.
        class_332 draw = new class_332();
        // Rendering with the mouse over slot 11 records the tooltip in draw.tooltips.
        screen.method_25394(draw, screen.field_2776 + 155, screen.field_2800 + 75, 0);
        assertEquals(class_2561.method_43469("item.barrels_plus.crafting_pattern", new class_1799(BRICK).method_7964()), encoded.method_7964());
        assertTrue(draw.tooltips.get(0).contains("Makes: item.minecraft.nether_brick x2"), "" + draw.tooltips);
        List<class_2561> tooltip = new java.util.ArrayList<>(); // the default context has no registries
        // Calls the item's tooltip method directly to show the output line appears without a
        // screen too.
        encoded.method_7909().method_7851(encoded, class_1792.class_9635.field_51353, tooltip, class_1836.field_41070);
        assertTrue(tooltip.stream().anyMatch(t -> t.getString().equals("Makes: item.minecraft.nether_brick x2")), "" + tooltip);
        assertTrue(draw.texts.stream().map(class_332.TextDraw::text).toList().containsAll(List.of("Pattern Terminal", "Pattern", "Encode", "Clear")), "" + draw.texts); // title and buttons in words
        assertEquals(1, draw.texts.stream().filter(t -> t.text().equals("Encode")).count(), "the panel is drawn once a frame");

        // Clicking the drawn centre of the bottom-left ghost box with a stack sets that template only.
        host.clickSlot(39, 0, class_1713.field_7790);
        // Offset (38, 80) hits the bottom-left template box, grid slot 6; slot 1 must keep its
        // shard, so the click changes one slot only.
        click(screen, 38, 80);
        host.clickSlot(39, 0, class_1713.field_7790);
        assertStack(SHARD, 1, slot(6));
        assertStack(SHARD, 1, slot(1));
        click(screen, 30, 95); // clear
        // Clear empties all nine template slots and the result preview in slot 9.
        for (int i = 0; i < 10; i++) assertTrue(slot(i).method_7960(), "slot " + i);

        // Take the pattern out, then sneak-use it in the air to clear it.
        host.clickSlot(11, 0, class_1713.field_7794);
        host.resetPlayer();
        host.hold(encoded);
        host.sneak(true);
        host.useItem();
        class_1799 held = host.player.method_6047();
        // Sneak-using an encoded pattern in the air turns it back into a blank BASIC_PATTERN.
        assertTrue(held.method_31574(Barrels.BASIC_PATTERN) && !BasicPatternItem.isEncoded(held));

        // Broken while its screen is open, the terminal drops its blank patterns and the screen keeps no copy.
        openPatternTerminal(4, 2);
        host.clickSlot(41, 0, class_1713.field_7794);
        host.breakBlock(new class_2338(5000, 64, 4));
        // With the terminal broken, picking up from slot 10 must leave the cursor empty, so the
        // blanks exist only as drops and are not duplicated.
        host.clickSlot(10, 0, class_1713.field_7790);
        assertTrue(host.player.field_7512.method_34255().method_7960(), "the dropped patterns are not in the slot too");
        host.tick(1);
        // After one tick the open menu is the player's own inventory menu again, so the terminal's
        // menu was closed.
        assertSame(host.player.field_7498, host.player.field_7512, "the broken terminal's screen closes");
    }

    static int count(class_2338 chest, class_1792 item) {
        class_1263 inv = (class_1263) host.world.method_8321(chest);
        int n = 0;
        // Adds up every matching stack across the chest, so 64 + 64 + 4 in three slots counts as
        // 132.
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) n += inv.method_5438(i).method_7947();
        return n;
    }

    /** Auto crafter placed by hand at (5010, 64, z) with a connector and a chest holding inputs east of it; the pattern put in through its menu. */
    static class_2338 crafterNetwork(int z, int inputs) {
        host.resetPlayer();
        // The crafter, connector and chest sit in a row along x: crafter at x, connector at x + 1,
        // chest at x + 2.
        class_2338 crafter = new class_2338(5010, 64, z), chest = crafter.method_10069(2, 0, 0);
        host.hold(new class_1799(Barrels.AUTO_CRAFTER_ITEM));
        host.place(crafter);
        host.world.method_8652(crafter.method_10069(1, 0, 0), Barrels.STORAGE_CONNECTOR.method_9564(), 3);
        host.world.method_8652(chest, class_2246.field_10034.method_9564(), 3);
        ((class_1263) host.world.method_8321(chest)).method_5447(0, new class_1799(SHARD, inputs));
        ((class_1263) host.world.method_8321(chest)).method_5447(1, new class_1799(CRYSTALS, inputs));
        // A 9-slot list of empty stacks mirrors the 3x3 grid, with inputs at the same slots 1 and
        // 4 the terminal test uses.
        class_2371<class_1799> in = class_2371.method_10213(9, class_1799.field_8037);
        in.set(1, new class_1799(SHARD));
        in.set(4, new class_1799(CRYSTALS));
        host.hold(BasicPatternItem.encode(new class_1799(Barrels.BASIC_PATTERN), in, new class_1799(BRICK, 2), host.world.method_30349()));
        host.useOnBlock(crafter, class_2350.field_11036);
        // Slot 36 is hotbar slot 0 in the auto crafter's menu, where the encoded pattern is held.
        host.clickSlot(36, 0, class_1713.field_7794); // shift-click the pattern from the hotbar into the grid
        // The pattern is checked on the block entity itself, so the server-side crafter holds it
        // and not only the client menu.
        assertTrue(BasicPatternItem.isEncoded(((AutoCrafterBlockEntity) host.world.method_8321(crafter)).method_5438(0)));
        return crafter;
    }

    @Test
    void craftOrderFromTerminalCraftsIntoNetwork() {
        // The storage terminal goes at x - 1, west of the crafter, with the connector and chest
        // still to the east.
        class_2338 crafter = crafterNetwork(10, 5), terminal = crafter.method_10069(-1, 0, 0), chest = crafter.method_10069(2, 0, 0);
        host.resetPlayer();
        host.world.method_8652(terminal, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        host.useOnBlock(terminal, class_2350.field_11036);
        host.tick(1);
        var listed = ((StorageTerminalScreenHandler) host.clientPlayer.field_7512).getClientStoredItems();
        // The brick is listed as craftable with a stored count of 0, since the chest holds only
        // inputs so far.
        assertTrue(listed.stream().anyMatch(i -> i.getStack().method_31574(BRICK) && i.isCraftable() && i.getCount() == 0), "craftable listed");

        // Click the craftable entry where the screen draws it, raise the amount to 3 and start.
        StorageTerminalScreen<?> screen = (StorageTerminalScreen<?>) host.client.field_1755;
        class_332 draw = new class_332();
        screen.method_25394(draw, 0, 0, 0);
        class_332.ItemDraw brick = draw.items.stream().filter(d -> d.stack().method_31574(BRICK)).findFirst().orElseThrow();
        // Clicking four pixels inside the drawn brick opens the amount popup for that entry.
        screen.method_25402(brick.screenX() + 4, brick.screenY() + 4, 0);
        // The popup is 184 by 126 and centred, so mx and my are its top-left corner.
        int mx = (screen.field_22789 - 184) / 2, my = (screen.field_22790 - 126) / 2;
        screen.method_25402(mx + 125, my + 55, 0);
        // The amount starts at 1 and each of the two clicks at (125, 55) adds one, giving 3; the
        // click at (20, 100) then starts the order.
        screen.method_25402(mx + 125, my + 55, 0);
        screen.method_25402(mx + 20, my + 100, 0);
        host.sync();
        // Three bricks at two per craft: two crafts, four bricks, two of each input used.
        assertEquals(List.of(4, 3, 3), List.of(count(chest, BRICK), count(chest, SHARD), count(chest, CRYSTALS)));

        // With more than 99 stored, the craftable entry's plus sign is drawn in its own cell.
        ((class_1263) host.world.method_8321(chest)).method_5447(5, new class_1799(BRICK, 64));
        ((class_1263) host.world.method_8321(chest)).method_5447(6, new class_1799(BRICK, 64));
        // Ten ticks let the terminal pick up the 128 added bricks, making 132 stored, above the 99
        // limit.
        host.tick(10);
        draw = new class_332();
        screen.method_25394(draw, 0, 0, 0);
        brick = draw.items.stream().filter(d -> d.stack().method_31574(BRICK)).findFirst().orElseThrow();
        class_332.TextDraw plus = draw.texts.stream().filter(t -> t.text().equals("§6+")).findFirst().orElseThrow();
        // The plus sign must sit one pixel right and below the item's corner, with a tolerance of
        // 1.
        assertEquals(brick.screenX() + 1, plus.screenX(), 1, "plus sign x");
        assertEquals(brick.screenY() + 1, plus.screenY(), 1, "plus sign y");
    }

    @Test
    void continuousModeCraftsWhileInputsLastAndRedstoneModesGateIt() {
        // With two of each input, at most two crafts of two bricks each can run.
        class_2338 crafter = crafterNetwork(20, 2), chest = crafter.method_10069(2, 0, 0);
        AutoCrafterScreen screen = (AutoCrafterScreen) host.client.field_1755;
        class_332 draw = new class_332();
        screen.method_25394(draw, 0, 0, 0);
        assertEquals(1, draw.texts.stream().filter(t -> t.text().equals("REDSTONE")).count(), "the panel is drawn once a frame");
        // After one craft in the first 10 ticks and the second by 30 ticks, the shards are gone
        // and the count stops at 4.
        click(screen, 10, 30); // crafting mode: continuous
        host.tick(10);
        assertEquals(2, count(chest, BRICK));
        host.tick(20);
        assertEquals(List.of(4, 0), List.of(count(chest, BRICK), count(chest, SHARD)));

        ((class_1263) host.world.method_8321(chest)).method_5447(0, new class_1799(SHARD, 8));
        ((class_1263) host.world.method_8321(chest)).method_5447(1, new class_1799(CRYSTALS, 8));
        // The refill replaces chest slots 0 and 1 with 8 of each, so inputs do not limit the
        // crafts that follow.
        click(screen, 10, 58); // redstone: needs a signal
        host.tick(10);
        assertEquals(4, count(chest, BRICK));
        // Each powered or always-on 10-tick span adds one craft, 2 bricks, in these checks: 4 to
        // 6, then 6 to 8.
        host.world.setPowered(crafter, true);
        host.tick(10);
        assertEquals(6, count(chest, BRICK));
        click(screen, 10, 58); // redstone: disabled, even when powered
        host.tick(10);
        assertEquals(6, count(chest, BRICK));
        host.world.setPowered(crafter, false);
        click(screen, 10, 58); // redstone: always
        host.tick(10);
        assertEquals(8, count(chest, BRICK));
        // Only continuous mode crafts unattended, so switching back leaves the count at 8.
        click(screen, 10, 30); // back to on demand: no more crafts
        host.tick(10);
        assertEquals(8, count(chest, BRICK));
    }

    @Test
    void encodeStacksOnlyTheSamePatternAndNeedsAResult() {
        // Three blanks are given so two encodes can stack with one blank left over.
        PatternTerminalScreen screen = openPatternTerminal(2, 3);
        ghost(1, 0);
        ghost(4, 1);
        host.clickSlot(41, 0, class_1713.field_7794);
        click(screen, 91, 75);
        click(screen, 91, 75);
        // Two encodes of the same pattern stack in slot 11 (count 2) and use two of three blanks
        // (1 left).
        assertEquals(List.of(2, 1), List.of(slot(11).method_7947(), slot(10).method_7947()), "same pattern stacks");

        // Clicking a template slot with an empty cursor clears it; crystals alone in slot 4 then
        // match the shapeless recipe and slot 9 shows one shard.
        host.clickSlot(1, 0, class_1713.field_7790); // empty cursor clears the shard: crystals alone make a shard
        assertStack(SHARD, 1, slot(9));
        click(screen, 91, 75);
        // Slot 11 still holds the brick patterns, so the different shard pattern is not encoded
        // and no blank is used.
        assertEquals(List.of(2, 1), List.of(slot(11).method_7947(), slot(10).method_7947()), "another pattern does not fit the slot");

        host.clickSlot(4, 0, class_1713.field_7790);
        assertTrue(slot(9).method_7960());
        host.clickSlot(11, 0, class_1713.field_7794);
        click(screen, 91, 75);
        // With the grid empty there is no result, so encoding does nothing even with slot 11
        // emptied and a blank in slot 10.
        assertEquals(List.of(0, 1), List.of(slot(11).method_7947(), slot(10).method_7947()), "no result, nothing encoded");
    }

    @Test
    void shortCraftOrderTakesNothingAndBrokenCrafterDropsPatterns() {
        // One of each input allows one craft, while an order for 4 bricks needs two.
        class_2338 crafter = crafterNetwork(30, 1), terminal = crafter.method_10069(-1, 0, 0), chest = crafter.method_10069(2, 0, 0);
        host.resetPlayer();
        host.world.method_8652(terminal, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        host.useOnBlock(terminal, class_2350.field_11036);
        ((StorageTerminalScreen<?>) host.client.field_1755).sendCraftOrder(new class_1799(BRICK), 4);
        // The order is turned down as a whole: no craft runs and the chest keeps its single shard
        // and crystal.
        assertEquals(List.of(0, 1, 1), List.of(count(chest, BRICK), count(chest, SHARD), count(chest, CRYSTALS)));

        host.resetPlayer();
        host.breakBlock(crafter);
        // The dropped item must lie closer than 1, as method_5649 measures, to the crafter's block
        // centre and carry the encoded pattern.
        assertTrue(host.world.entities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_5649(5010.5, 64.5, 30.5) < 1 && BasicPatternItem.isEncoded(item.method_6983())));
    }
}
