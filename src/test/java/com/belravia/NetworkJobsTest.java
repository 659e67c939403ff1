/*
 * Builds small storage networks by hand in a shared host world, then drives terminal and trash
 * screens with mouse and key input and checks what they list, move, craft and drop. Most checks
 * read the grid back from the draw calls that a render pass records, so they cover what the player
 * sees rather than handler state. Each test builds at its own x so networks never touch. The
 * static recipe and the static terminal settings are shared by every test in the class.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.client.TerminalSettings;
import com.belravia.client.screen.StorageTerminalScreen;
import com.belravia.client.screen.TrashCanScreen;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.StorageTerminalScreenHandler;
import dev.architectury.fluid.FluidStack;
import dev.architectury.platform.Platform;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** J21 network walk, J22 storage terminal, J23 crafting terminal, J24 trash; world region x 4000-4999. */
class NetworkJobsTest {
    /**
     * One host serves the whole class: its world, player and server persist between tests, which
     * is why each test resets the player and uses its own x.
     */
    static final StandInHost host = StandInHost.get();
    static final class_1792 COAL = class_1802.field_8713, STICK = class_1802.field_8600, IRON = class_1802.field_8620;
    static {
        // An iron ingot above a stick makes three iron nuggets.
        host.server.method_3772().add(new class_8786<>(class_2960.method_60655("network_jobs", "nuggets"), new class_1869(1, 2,
                List.of(class_1856.method_8091(IRON), class_1856.method_8091(STICK)), new class_1799(class_1802.field_8397, 3))));
    }

    /**
     * Places a block by putting one item in the player's hand and using it, so placement goes
     * through the same path as a player's.
     */
    static void place(class_2338 pos, class_1792 item) {
        host.hold(new class_1799(item));
        host.place(pos);
    }

    /**
     * Overwrites slots 0 to stacks.length - 1 of the container at pos in order and leaves later
     * slots alone; passing an empty stack clears a slot, as craftingNetwork does to remove the 16
     * coal.
     */
    static void fill(class_2338 pos, class_1799... stacks) {
        for (int i = 0; i < stacks.length; i++) ((class_1263) host.world.method_8321(pos)).method_5447(i, stacks[i]);
    }

    /**
     * Placed by hand: a terminal at x, a cable, a connector at x+2 with iron barrels north (64+16 coal) and
     * south (5 sticks); a chest east of it (20 coal) and 3 cables in a barrel beside the terminal, outside.
     */
    static class_2338 network(int x, class_1792 terminal) {
        // The player is reset first so state from earlier tests does not carry over, and is moved
        // to z 2 at the end. Network coal is 64 + 16 from the north barrel plus 20 in the chest,
        // which joins through the connector: 100. The 3 cables sit in a barrel that touches only
        // the terminal, so they stay out.
        host.resetPlayer();
        class_2338 t = new class_2338(x, 64, 0), c = t.method_10069(2, 0, 0);
        place(t, terminal);
        place(t.method_10069(1, 0, 0), Barrels.CABLE_ITEM);
        place(c, Barrels.STORAGE_CONNECTOR_ITEM);
        place(c.method_10069(0, 0, -1), Barrels.IRON_BARREL_ITEM);
        place(c.method_10069(0, 0, 1), Barrels.IRON_BARREL_ITEM);
        place(t.method_10069(0, 0, 1), Barrels.IRON_BARREL_ITEM);
        host.world.method_8652(c.method_10069(1, 0, 0), class_2246.field_10034.method_9564(), 3);
        fill(c.method_10069(0, 0, -1), new class_1799(COAL, 64), new class_1799(COAL, 16));
        fill(c.method_10069(0, 0, 1), new class_1799(STICK, 5));
        fill(c.method_10069(1, 0, 0), new class_1799(COAL, 20));
        fill(t.method_10069(0, 0, 1), new class_1799(Barrels.CABLE_ITEM, 3));
        // The hand is emptied last so the next use on the terminal opens it instead of placing
        // something.
        host.hold(class_1799.field_8037);
        host.player.method_5814(x, 64, 2);
        return t;
    }

    /**
     * Only the id's path is kept, so names carry no namespace: "coal", not "minecraft:coal".
     */
    static String name(class_1799 s) { return class_7923.field_41178.method_10221(s.method_7909()).method_12832(); }

    /**
     * Asks the network helper directly, with no screen involved; each entry becomes "count name",
     * such as "100 coal" for the three coal stacks merged into one entry.
     */
    static List<String> listed(class_2338 t) {
        List<String> out = new ArrayList<>();
        for (var i : StorageNetworkHelper.getNetworkItems(host.world, t)) out.add(i.getCount() + " " + name(i.getStack()));
        return out;
    }

    @Test
    void j21ConnectorJoinsBarrelsAndChestIntoOneNetwork() {
        class_1792 red = Barrels.COLORED_STORAGE_TERMINAL_ITEMS.get(class_1767.field_7964);
        class_2338 t = network(4000, red), pipe = t.method_10069(0, 0, -1);
        assertEquals(List.of("100 coal", "5 stick"), listed(t)); // not the cables beside the terminal
        // Listing from the cable beside the terminal must give the same result, so any member
        // block reaches the whole network.
        assertEquals(listed(t), listed(t.method_10069(1, 0, 0)));
        place(pipe, Barrels.ITEM_CABLE_ITEM);
        host.hold(new class_1799(class_1802.field_8403));
        // Each broken block must leave exactly one item entity of its own item inside its former
        // block space; the iron pickaxe is held for all three breaks.
        for (var drop : java.util.Map.of(t, red, t.method_10069(1, 0, 0), Barrels.CABLE_ITEM, pipe, Barrels.ITEM_CABLE_ITEM).entrySet()) {
            host.breakBlock(drop.getKey()); // with an iron pickaxe, as a survival player: each drops its item by its loot table
            assertEquals(1, host.world.method_8390(class_1542.class, new class_238(drop.getKey()), e -> e.method_6983().method_31574(drop.getValue())).size());
        }
    }

    @Test
    void j21StoragesJoinOnlyBesideConnectorsOrTheirOwnKind() {
        // north is the connector's north barrel. The barrel placed behind it touches only that
        // barrel, yet its 7 diamonds are listed, while the 9 iron in the chest on top never
        // appear.
        class_2338 t = network(4300, Barrels.STORAGE_TERMINAL_ITEM), north = t.method_10069(2, 0, -1);
        place(north.method_10069(0, 0, -1), Barrels.IRON_BARREL_ITEM); // a barrel behind the north barrel joins it
        fill(north.method_10069(0, 0, -1), new class_1799(class_1802.field_8477, 7));
        host.world.method_8652(north.method_10069(0, 1, 0), class_2246.field_10034.method_9564(), 3); // a chest on it does not
        fill(north.method_10069(0, 1, 0), new class_1799(IRON, 9));
        assertEquals(List.of("100 coal", "7 diamond", "5 stick"), listed(t));
    }

    @SuppressWarnings("unchecked")
    static StorageTerminalScreen<?> open(class_2338 t) {
        // Uses the terminal's top face with whatever the player holds, which network leaves empty.
        host.useOnBlock(t, class_2350.field_11036);
        return assertInstanceOf(StorageTerminalScreen.class, host.client.field_1755);
    }

    /**
     * One drawn cell: its screen position and the name of what was drawn there.
     */
    record Cell(float x, float y, String name) {}

    /** The network grid as drawn: "count item" per cell (a fluid by its sprite), in order. */
    static List<String> grid(StorageTerminalScreen<?> s) {
        // A render pass into a fresh recording context collects every item and sprite draw, and
        // sorting by y, then x, puts them in reading order. Draws outside the grid rectangle,
        // getGridCols() by getGridRows() cells of 18 pixels from the screen corner plus the grid
        // offset, are dropped, so inventory slots don't count. A cell's count is the first text
        // drawn inside its 18 by 18 square, or "?" if there is none. Fluids appear by sprite path
        // with "block/" removed, such as "water_still".
        class_332 ctx = new class_332();
        s.method_25394(ctx, 0, 0, 0);
        List<Cell> cells = new ArrayList<>();
        ctx.items.forEach(d -> cells.add(new Cell(d.screenX(), d.screenY(), name(d.stack()))));
        ctx.sprites.forEach(d -> cells.add(new Cell(d.screenX(), d.screenY(), d.sprite().method_12832().replace("block/", ""))));
        cells.sort(java.util.Comparator.comparing(Cell::y).thenComparing(Cell::x));
        List<String> out = new ArrayList<>();
        int x0 = s.field_2776 + s.getGridStartX(), y0 = s.field_2800 + s.getGridStartY();
        for (Cell cell : cells) {
            if (cell.x() < x0 || cell.x() >= x0 + s.getGridCols() * 18 || cell.y() < y0 || cell.y() >= y0 + s.getGridRows() * 18) continue;
            String count = ctx.texts.stream().filter(d -> d.screenX() >= cell.x() && d.screenX() < cell.x() + 18
                    && d.screenY() >= cell.y() && d.screenY() < cell.y() + 18).map(class_332.TextDraw::text).findFirst().orElse("?");
            out.add(count + " " + cell.name());
        }
        return out;
    }

    static void click(class_465<?> s, int dx, int dy, int button) {
        s.method_25402(s.field_2776 + dx, s.field_2800 + dy, button);
        host.sync();
    }

    static void clickCell(StorageTerminalScreen<?> s, int i, int button) {
        // Cell i sits at column i % cols and row i / cols, 18 pixels apart, and the last + 8 aims
        // inside the cell; with 9 columns, cell 10 is column 1, row 1.
        click(s, 8 + i % s.getGridCols() * 18 + 8, 22 + i / s.getGridCols() * 18 + 8, button);
    }

    /**
     * Sidebar buttons hang left of the screen, 24 pixels apart and always clicked with the left
     * button: button 0 at y 16, button 6 (the trash button in j24) at y 160.
     */
    static void sidebar(StorageTerminalScreen<?> s, int button) { click(s, -12, 16 + 24 * button, 0); }

    static void type(StorageTerminalScreen<?> s, String text) {
        // Feeds each character separately with no modifiers, as the focused search box receives
        // typing.
        for (char ch : text.toCharArray()) s.method_25400(ch, 0);
    }

    static void erase(StorageTerminalScreen<?> s, int n) {
        for (int i = 0; i < n; i++) s.method_25404(259, 0, 0); // backspace
    }

    @Test
    void j22TerminalShowsSearchesSortsAndSavesSettings() throws Exception {
        // The south barrel gets sticks in slot 0 and 3 cables in slot 1, so the grid gains a third
        // entry.
        class_2338 t = network(4010, Barrels.STORAGE_TERMINAL_ITEM);
        fill(t.method_10069(2, 0, 1), new class_1799(STICK, 5), new class_1799(Barrels.CABLE_ITEM, 3));
        // The config file is deleted first so whatever is read back below was written by these
        // clicks.
        Path file = Platform.getConfigFolder().resolve("barrels_plus_terminal.json");
        Files.deleteIfExists(file);
        try {
            StorageTerminalScreen<?> s = open(t);
            assertEquals(List.of("100 coal", "5 stick", "3 cable"), grid(s));
            click(s, 90, 10, 0); // search box
            type(s, "st");
            assertEquals(List.of("5 stick"), grid(s));
            // Two backspaces clear "st" before the next query; likewise eight clear "@barrels".
            erase(s, 2);
            // The @ query keeps only the cable, the one listed item that comes from this mod.
            type(s, "@barrels");
            assertEquals(List.of("3 cable"), grid(s));
            erase(s, 8);

            sidebar(s, 0); // sort by name, descending
            assertEquals(List.of("3 cable", "5 stick", "100 coal"), grid(s));
            sidebar(s, 1); // ascending
            assertEquals(List.of("100 coal", "5 stick", "3 cable"), grid(s));
            sidebar(s, 2); // 8 rows
            sidebar(s, 3); // 11 columns
            assertEquals(8, s.getGridRows());
            assertEquals(11, s.getGridCols());
            // Settings reach the file as the buttons are clicked, with no explicit save call
            // before this read.
            String json = Files.readString(file);
            assertTrue(json.contains("\"sortMode\": \"NAME\"") && json.contains("\"sortDirection\": \"ASCENDING\"")
                    && json.contains("\"storageSize\": \"LARGE\"") && json.contains("\"storageWidth\": \"MEDIUM\""), json);
            // The in-memory values are changed on purpose; load() must bring back NAME and LARGE
            // from the file, showing the saved values round-trip.
            TerminalSettings.sortMode = TerminalSettings.SortMode.QUANTITY;
            TerminalSettings.storageSize = TerminalSettings.GuiSize.MEDIUM;
            TerminalSettings.load();
            assertEquals(TerminalSettings.SortMode.NAME, TerminalSettings.sortMode);
            assertEquals(TerminalSettings.GuiSize.LARGE, TerminalSettings.storageSize);
        } finally {
            // The static settings go back to QUANTITY, DESCENDING, MEDIUM and STANDARD, which the
            // other tests' expected grid orders rely on, and the file is removed even if an
            // assertion failed.
            TerminalSettings.sortMode = TerminalSettings.SortMode.QUANTITY;
            TerminalSettings.sortDirection = TerminalSettings.SortDirection.DESCENDING;
            TerminalSettings.storageSize = TerminalSettings.GuiSize.MEDIUM;
            TerminalSettings.storageWidth = TerminalSettings.GuiWidth.STANDARD;
            Files.deleteIfExists(file);
        }
    }

    /**
     * The carried stack of the client player's open handler, which a grid click picks up or
     * deposits.
     */
    static class_1799 cursor() { return host.clientPlayer.field_7512.method_34255(); }

    /**
     * Places a tank by hand, adds mb millibuckets of water through its block entity's insert, and
     * empties the hand so later uses open screens.
     */
    static BaseBarrelTankBlockEntity tank(class_2338 pos, long mb) {
        place(pos, Barrels.IRON_BARREL_TANK_ITEM);
        BaseBarrelTankBlockEntity tank = (BaseBarrelTankBlockEntity) host.world.method_8321(pos);
        tank.insert(FluidStack.create(class_3612.field_15910, mb), false);
        host.hold(class_1799.field_8037);
        return tank;
    }

    @Test
    void j22TerminalExtractsDepositsAndFillsBuckets() {
        class_2338 t = network(4020, Barrels.STORAGE_TERMINAL_ITEM);
        // The tank sits on top of the connector. Its 3000 mB shows as "3 water_still", so fluids
        // are listed in whole buckets.
        BaseBarrelTankBlockEntity tank = tank(t.method_10069(2, 1, 0), 3000);
        // This empty bucket in the inventory is what the later click on the water cell fills, even
        // though the cursor is empty at that point.
        host.player.method_31548().method_5447(8, new class_1799(class_1802.field_8550));
        StorageTerminalScreen<?> s = open(t);
        assertEquals(List.of("100 coal", "5 stick", "3 water_still"), grid(s));

        // A left click on coal with an empty cursor takes one full stack: 100 - 64 leaves 36
        // listed.
        clickCell(s, 0, 0);
        assertEquals("64 minecraft:coal", cursor().toString());
        assertEquals(List.of("36 coal", "5 stick", "3 water_still"), grid(s));
        clickCell(s, 0, 0); // deposit the cursor
        assertTrue(cursor().method_7960());
        // Button 1 takes a single coal; the next click puts it back.
        clickCell(s, 0, 1);
        assertEquals("1 minecraft:coal", cursor().toString());
        clickCell(s, 0, 0);
        class_437.shiftDown = true;
        try {
            clickCell(s, 0, 0); // into the inventory
            // The shift-click sends the 64 coal to inventory slot 0 and not to the cursor, yet the
            // grid shows the same 36 as after a plain take.
            assertEquals("64 minecraft:coal", host.player.method_31548().method_5438(0).toString());
            assertEquals(List.of("36 coal", "5 stick", "3 water_still"), grid(s));
            clickSlot(s, 27, 0); // hotbar slot 0, shift-clicked into the network
            assertTrue(host.player.method_31548().method_5438(0).method_7960());
        } finally {
            class_437.shiftDown = false;
        }
        // All 100 coal is listed again after the hotbar stack went back in.
        assertEquals(List.of("100 coal", "5 stick", "3 water_still"), grid(s));

        // Cell 2 is the water. The click takes 1000 mB from the tank and hands over a filled
        // bucket: 3000 - 1000 = 2000.
        clickCell(s, 2, 0); // fill the empty bucket
        assertEquals("1 minecraft:water_bucket", cursor().toString());
        assertEquals(2000, tank.getFluid().getAmount());
        // Clicking the coal cell with a water bucket still sends the water to a tank, back to
        // 3000, and leaves an empty bucket on the cursor.
        clickCell(s, 0, 0); // pour it back
        assertEquals("1 minecraft:bucket", cursor().toString());
        assertEquals(3000, tank.getFluid().getAmount());

        // Extracted items that a full inventory and the network both refuse drop at the player.
        host.resetPlayer();
        // A second, minimal network: one barrel of 9 sticks, and nothing else that could take them
        // back.
        class_2338 t2 = new class_2338(4025, 64, 0), barrel = t2.method_10069(2, 0, -1);
        place(t2, Barrels.STORAGE_TERMINAL_ITEM);
        place(t2.method_10069(1, 0, 0), Barrels.CABLE_ITEM);
        place(t2.method_10069(2, 0, 0), Barrels.STORAGE_CONNECTOR_ITEM);
        place(barrel, Barrels.IRON_BARREL_ITEM);
        fill(barrel, new class_1799(STICK, 9));
        host.hold(new class_1799(Barrels.MINERALS_UPGRADE));
        host.useOnBlock(barrel, class_2350.field_11036); // now the barrel refuses sticks
        // All 36 player slots hold coal, so the shift-extracted sticks have no room.
        for (int i = 0; i < 36; i++) host.player.method_31548().method_5447(i, new class_1799(COAL, 64));
        host.player.method_5814(4025, 64, 2);
        s = open(t2);
        class_437.shiftDown = true;
        try {
            clickCell(s, 0, 0);
        } finally {
            class_437.shiftDown = false;
        }
        // The network is empty afterwards, and the 9 sticks exist as one dropped item entity
        // somewhere in the world.
        assertEquals(List.of(), listed(t2));
        assertTrue(host.world.entities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().toString().equals("9 minecraft:stick")));
    }

    /**
     * The newest chat message the server player received.
     */
    static String lastMessage() { return host.player.messages.get(host.player.messages.size() - 1).getString(); }

    @Test
    void j22PouringNeedsRoomForAWholeBucketAndFillingAnEmptyBucket() {
        class_2338 t = network(4030, Barrels.STORAGE_TERMINAL_ITEM);
        BaseBarrelTankBlockEntity tank = tank(t.method_10069(2, 1, 0), 0);
        // Leaves exactly 500 mB of room, half of what one bucket pours.
        long almostFull = tank.getCapacityMb() - 500;
        tank.insert(FluidStack.create(class_3612.field_15910, almostFull), false);
        host.player.method_31548().method_5447(0, new class_1799(class_1802.field_8705));
        StorageTerminalScreen<?> s = open(t);
        clickSlot(s, 27, 0); // pick up the water bucket
        clickCell(s, 0, 0); // and pour it: no tank has room for 1000 mB, so it goes in as an item
        assertEquals(almostFull, tank.getFluid().getAmount());
        assertEquals("No tank in the network has room for this fluid", lastMessage());
        // The bucket went in as an item, listed last as "1 water_bucket", and the tank amount did
        // not change.
        assertEquals(List.of("100 coal", "31 water_still", "5 stick", "1 water_bucket"), grid(s));
        // With an empty cursor and no empty bucket in the inventory, a click on the water cell is
        // refused and removes nothing.
        clickCell(s, 1, 0);
        assertEquals("You need an empty bucket", lastMessage());
        assertEquals(almostFull, tank.getFluid().getAmount());
    }

    /**
     * Slot i of the client's open handler, counted by handler index, not inventory index.
     */
    static class_1799 slot(int i) { return host.clientPlayer.field_7512.method_7611(i).method_7677(); }

    /**
     * Aims 8 pixels into the slot from its top-left corner in screen coordinates, then syncs the
     * host before the caller reads any state.
     */
    static void clickSlot(class_465<?> s, int id, int button) {
        class_1735 slot = s.field_2797.field_7761.get(id);
        s.method_25402(s.field_2776 + slot.field_7873 + 8, s.field_2800 + slot.field_7872 + 8, button);
        host.sync();
    }

    /**
     * Shift is held for this one click only; finally clears it even if the click throws, so later
     * clicks are plain.
     */
    static void shiftClickSlot(class_465<?> s, int id) {
        class_437.shiftDown = true;
        try {
            clickSlot(s, id, 0);
        } finally {
            class_437.shiftDown = false;
        }
    }

    /** A crafting terminal network with 4 iron ingots and 5 sticks (and 20 coal); 1 ingot and 1 stick in the hotbar. */
    static class_2338 craftingNetwork(int x) {
        // Slot 0 of the north barrel becomes 4 iron ingots and slot 1 is emptied, which removes
        // its 80 coal, so only the chest's 20 coal remains.
        class_2338 t = network(x, Barrels.CRAFTING_TERMINAL_ITEM);
        fill(t.method_10069(2, 0, -1), new class_1799(IRON, 4), class_1799.field_8037);
        // These are the hotbar items that clickSlot 37 and 38 pick up in the crafting tests.
        host.player.method_31548().method_5447(0, new class_1799(IRON));
        host.player.method_31548().method_5447(1, new class_1799(STICK));
        return t;
    }

    @Test
    void j23CraftingGridCraftsRefillsAndShiftCrafts() {
        class_2338 t = craftingNetwork(4100);
        StorageTerminalScreen<?> s = open(t);
        clickSlot(s, 37, 0); // the ingot from hotbar slot 0 into the grid's top left
        clickSlot(s, 1, 0);
        clickSlot(s, 38, 0); // the stick below it
        clickSlot(s, 4, 0);
        // Slot 0 is the result slot: the class recipe gives 3 nuggets from an ingot at slot 1 over
        // a stick at slot 4.
        assertEquals("3 minecraft:iron_nugget", slot(0).toString());

        clickSlot(s, 0, 0); // take the result: the grid refills from the network
        assertEquals("3 minecraft:iron_nugget", cursor().toString());
        assertEquals("1 minecraft:iron_ingot", slot(1).toString());
        assertEquals("1 minecraft:stick", slot(4).toString());
        // The refill took one ingot and one stick from the network: 4 - 1 = 3 ingots and 5 - 1 = 4
        // sticks.
        assertEquals(List.of("20 coal", "4 stick", "3 iron_ingot"), grid(s));
        // Puts the nuggets into hotbar slot 0, which was emptied when its ingot went into the
        // grid.
        clickSlot(s, 37, 0);

        // Grid and network hold 4 ingots and 5 sticks between them, so 4 crafts run: 4 × 3 = 12
        // new nuggets plus the 3 already in slot 0 make 15, and 5 - 4 = 1 stick is left.
        shiftClickSlot(s, 0); // crafts until the network runs out of ingots
        assertEquals("15 minecraft:iron_nugget", host.player.method_31548().method_5438(0).toString());
        assertTrue(slot(1).method_7960() && slot(4).method_7960() && slot(0).method_7960());
        assertEquals(List.of("20 coal", "1 stick"), grid(s));
    }

    @Test
    void j23GridSurvivesClosingClearsIntoNetworkAndDropsOnBreak() {
        class_2338 t = craftingNetwork(4110);
        StorageTerminalScreen<?> s = open(t);
        clickSlot(s, 37, 0);
        clickSlot(s, 1, 0);
        // After closing with ESC and reopening, the ingot must still be in the grid, so grid
        // contents outlive the open screen.
        s.method_25404(256, 0, 0); // ESC
        s = open(t);
        assertEquals("1 minecraft:iron_ingot", slot(1).toString());
        // The clear button's y is derived from getGridStartY and getGridRows, so the click follows
        // the current grid height.
        click(s, 10 + 7, s.getGridStartY() + s.getGridRows() * 18 + 4 + 18 + 7, 0); // the clear button left of the grid
        assertTrue(slot(1).method_7960());
        // The cleared ingot goes into the network (4 + 1 = 5); the hotbar stick never entered the
        // grid, so 5 sticks remain listed.
        assertEquals(List.of("20 coal", "5 iron_ingot", "5 stick"), grid(s));

        // A stick goes into grid slot 5 and the screen closes before the break, so the drop must
        // come from the stored grid.
        clickSlot(s, 38, 0);
        clickSlot(s, 5, 0);
        s.method_25404(256, 0, 0);
        host.breakBlock(t);
        // The stick must drop at the terminal's x, which sets it apart from stick drops elsewhere
        // in the shared world.
        assertTrue(host.world.entities().stream().anyMatch(e -> e instanceof class_1542 i && (int) i.method_23317() == t.method_10263()
                && i.method_6983().toString().equals("1 minecraft:stick")));
    }

    @Test
    void j24TrashOpensFromTerminalDestroysOnClearAndReturns() {
        class_2338 t = network(4200, Barrels.STORAGE_TERMINAL_ITEM);
        // The diamonds pass through the trash, while the sticks must survive the clear.
        host.player.method_31548().method_5447(0, new class_1799(class_1802.field_8477, 5));
        host.player.method_31548().method_5447(1, new class_1799(STICK, 2));
        sidebar(open(t), 6);
        TrashCanScreen trash = assertInstanceOf(TrashCanScreen.class, host.client.field_1755);
        shiftClickSlot(trash, 39); // the diamonds from hotbar slot 0
        shiftClickSlot(trash, 0); // back to the hotbar's last slot
        assertEquals("5 minecraft:diamond", host.player.method_31548().method_5438(8).toString());
        // Slot 47 is hotbar slot 8 (39 + 8), where the diamonds came back; this shift-click sends
        // them into trash slot 0 again.
        shiftClickSlot(trash, 47);
        assertEquals("5 minecraft:diamond", slot(0).toString());
        // Clear destroys only what is in the trash: the diamonds leave both the trash and the
        // hotbar, and the sticks stay.
        click(trash, 130, 8, 0); // clear
        assertTrue(slot(0).method_7960());
        assertTrue(host.player.method_31548().method_5438(8).method_7960());
        assertEquals("2 minecraft:stick", host.player.method_31548().method_5438(1).toString());
        click(trash, 64, 8, 0); // back
        assertInstanceOf(StorageTerminalScreen.class, host.client.field_1755);
        // Going back must leave the server handler pointing at the same terminal position.
        assertEquals(t, ((StorageTerminalScreenHandler) host.player.field_7512).getBlockPos());
    }
}
