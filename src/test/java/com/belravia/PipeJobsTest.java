/*
 * Exercises item, fluid and energy pipes, the pipe connection menu and the network wrench on
 * hand-placed blocks in the shared host world, counting ticks to check transfer rates. A face's
 * mode goes insert, extract, disconnected and back to insert; both a wrench click on a face beside
 * a block and the menu's mode button step it. Energy comes from Battery objects keyed by position
 * and hooked once into the sided energy lookup. Each test builds at its own coordinates so setups
 * don't meet.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.block.CableBlock;
import com.belravia.block.ImporterBlock;
import com.belravia.cable.BasePipeBlock;
import com.belravia.cable.BasePipeBlockEntity;
import com.belravia.cable.PipeMode;
import com.belravia.client.screen.PipeConnectionScreen;
import com.belravia.item.BarrelTankItem;
import com.belravia.screen.PipeConnectionScreenHandler;
import dev.architectury.fluid.FluidStack;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SnapshotParticipant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2746;
import net.minecraft.class_332;
import net.minecraft.class_3612;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import team.reborn.energy.api.EnergyStorage;

/** J18–J20: pipes, the pipe menu and the network wrench. */
class PipeJobsTest {
    /**
     * One host serves the class; each test resets the player and builds at x 3000 and up.
     */
    static final StandInHost host = StandInHost.get();
    static final class_2350 W = class_2350.field_11039, E = class_2350.field_11034;
    static final class_1792 COPPER = class_1802.field_27022;
    /** Energy storages this test exposes on vanilla barrels in its own region. */
    static final Map<class_2338, Battery> BATTERIES = new HashMap<>();

    static {
        // The lookup returns the Battery mapped to the block entity's position, or null when there
        // is none, so only positions a test put into BATTERIES expose energy; the static block
        // registers it once per class load.
        EnergyStorage.SIDED.registerForBlockEntity((be, dir) -> BATTERIES.get(be.method_11016()), class_2591.field_16411);
    }

    /**
     * An energy store with a fixed 100,000 capacity whose amount takes part in transactions: each
     * change records a snapshot first, so an aborted transaction restores the amount. Insert is
     * capped by free space, for example 2000 offered at 99,500 stored moves 500; extract is capped
     * by what is stored.
     */
    static final class Battery extends SnapshotParticipant<Long> implements EnergyStorage {
        long amount;
        Battery(long amount) { this.amount = amount; }
        protected Long createSnapshot() { return amount; }
        protected void readSnapshot(Long s) { amount = s; }
        public long insert(long max, TransactionContext tx) { updateSnapshots(tx); long n = Math.min(max, 100_000 - amount); amount += n; return n; }
        public long extract(long max, TransactionContext tx) { updateSnapshots(tx); long n = Math.min(max, amount); amount -= n; return n; }
        public long getAmount() { return amount; }
        public long getCapacity() { return 100_000; }
    }

    /**
     * Every block sits at y 64; tests vary only x and z.
     */
    static class_2338 at(int x, int z) { return new class_2338(x, 64, z); }

    static void place(class_2338 pos, class_1792 item) {
        host.hold(new class_1799(item));
        host.place(pos);
    }

    /**
     * Reads one arm flag from the pipe's block state; it goes false when that face is
     * disconnected.
     */
    static boolean arm(class_2338 pipe, class_2746 side) { return host.world.method_8320(pipe).method_11654(side); }

    static BasePipeBlockEntity pipe(class_2338 pos) { return (BasePipeBlockEntity) host.world.method_8321(pos); }

    /**
     * Sums copper over every slot of the container at pos, so split stacks still add up.
     */
    static int copper(class_2338 pos) {
        int n = 0;
        class_1263 inv = (class_1263) host.world.method_8321(pos);
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_7909() == COPPER) n += inv.method_5438(i).method_7947();
        return n;
    }

    /**
     * Inserts 64 copper through the east-side item storage in an outer transaction, committed so
     * the barrel keeps it.
     */
    static void fillCopper(class_2338 pos) {
        try (Transaction tx = Transaction.openOuter()) {
            ItemStorage.SIDED.find(host.world, pos, E).insert(ItemVariant.of(new class_1799(COPPER)), 64, tx);
            tx.commit();
        }
    }

    /** A wrench click on the pipe's face toward side. */
    static void wrench(class_2338 pos, class_2350 side) {
        host.hold(new class_1799(Barrels.NETWORK_WRENCH));
        host.useOnBlock(pos, side);
    }

    /** Left click at (dx, dy) from the open container screen's corner. */
    static void click(PipeConnectionScreen screen, int dx, int dy) {
        // Offsets are from the screen's left and top edges; the sync afterwards lets the caller
        // read the pipe's new mode straight away.
        screen.method_25402(screen.field_2776 + dx, screen.field_2800 + dy, 0);
        host.sync();
    }

    @Test
    void j18ItemPipeMovesItemsAndSpeedUpgradeRaisesRate() {
        host.resetPlayer();
        class_2338 src = at(3000, 0), pipe = at(3001, 0), dst = at(3002, 0);
        place(src, Barrels.IRON_BARREL_ITEM);
        place(dst, Barrels.IRON_BARREL_ITEM);
        place(pipe, Barrels.ITEM_CABLE_ITEM);
        // A pipe placed between two barrels attaches its west and east arms, with nothing to the
        // north.
        assertTrue(arm(pipe, BasePipeBlock.WEST) && arm(pipe, BasePipeBlock.EAST) && !arm(pipe, BasePipeBlock.NORTH));
        fillCopper(src);
        // Turning the west face to extract makes the pipe pull from src and push into dst.
        wrench(pipe, W);
        host.tick(40);
        assertEquals(2, copper(dst)); // one item per 20 ticks
        assertEquals(62, copper(src));

        host.resetPlayer();
        // With an empty hand, using the pipe's west face opens its menu for that face; the upgrade
        // set as the carried stack is then clicked into slot 0.
        host.useOnBlock(pipe, W);
        host.player.field_7512.method_34254(new class_1799(Barrels.SPEED_UPGRADE_TIER_1));
        host.clickSlot(0, 0, class_1713.field_7790);
        host.resetPlayer();
        // 12 ticks at four items per 6 ticks add 8 to the 2 already moved: 10.
        host.tick(12);
        assertEquals(10, copper(dst)); // tier 1: four items per 6 ticks
    }

    @Test
    void j18FluidAndEnergyPipesMoveAtTheirRates() {
        host.resetPlayer();
        class_2338 src = at(3000, 2), pipe = at(3001, 2), dst = at(3002, 2);
        place(src, Barrels.IRON_BARREL_TANK_ITEM);
        place(dst, Barrels.IRON_BARREL_TANK_ITEM);
        place(pipe, Barrels.FLUID_CABLE_ITEM);
        assertTrue(arm(pipe, BasePipeBlock.WEST) && arm(pipe, BasePipeBlock.EAST));
        ((BaseBarrelTankBlockEntity) host.world.method_8321(src)).setFluid(FluidStack.create(class_3612.field_15910, 1000));
        wrench(pipe, W);
        // Water moves 100 mB per 20 ticks: 1000 - 100 = 900 left.
        host.tick(20);
        assertEquals(100, ((BaseBarrelTankBlockEntity) host.world.method_8321(dst)).getFluid().getAmount());
        assertEquals(900, ((BaseBarrelTankBlockEntity) host.world.method_8321(src)).getFluid().getAmount());

        class_2338 from = at(3000, 4), epipe = at(3001, 4), to = at(3002, 4);
        // The batteries are mapped and their blocks set before the pipe is placed, so the pipe
        // attaches arms to both.
        Battery a = new Battery(10_000), b = new Battery(0);
        BATTERIES.put(from, a);
        BATTERIES.put(to, b);
        host.world.method_8652(from, class_2246.field_16328.method_9564(), 3);
        host.world.method_8652(to, class_2246.field_16328.method_9564(), 3);
        place(epipe, Barrels.ENERGY_CABLE_ITEM);
        assertTrue(arm(epipe, BasePipeBlock.WEST) && arm(epipe, BasePipeBlock.EAST));
        wrench(epipe, W);
        host.tick(8);
        assertEquals(4000, b.amount); // 2000 per 4-tick run
        assertEquals(6000, a.amount);
    }

    @Test
    void j19PipeMenuCyclesModePicksFaceAndHoldsUpgrade() {
        host.resetPlayer();
        class_2338 barrel = at(3010, 0), pos = at(3011, 0);
        place(barrel, Barrels.IRON_BARREL_ITEM);
        place(pos, Barrels.ITEM_CABLE_ITEM);
        host.resetPlayer();
        host.useOnBlock(pos, W);
        PipeConnectionScreen screen = assertInstanceOf(PipeConnectionScreen.class, host.client.field_1755);
        PipeConnectionScreenHandler server = (PipeConnectionScreenHandler) host.player.field_7512;
        assertEquals(W, server.getDirection());
        // A click at (20, 40) steps the selected face's mode: insert to extract here, then
        // disconnected, then insert.
        click(screen, 20, 40);
        assertEquals(PipeMode.EXTRACT, pipe(pos).getMode(W));
        class_332 ctx = new class_332();
        // A render pass must draw the current mode as the text "Extract".
        screen.method_25394(ctx, 0, 0, 0);
        assertTrue(ctx.texts.stream().anyMatch(t -> t.text().equals("Extract")));
        click(screen, 20, 40);
        assertEquals(PipeMode.DISCONNECTED, pipe(pos).getMode(W));
        // Disconnecting removes the west arm though the barrel is still there; the next step,
        // insert, restores it.
        assertFalse(arm(pos, BasePipeBlock.WEST));
        click(screen, 20, 40);
        assertEquals(PipeMode.INSERT, pipe(pos).getMode(W));
        assertTrue(arm(pos, BasePipeBlock.WEST));

        click(screen, 160, 6); // next face: west -> east
        assertEquals(E, server.getDirection());
        // Each face keeps its own mode: east becomes extract while west stays insert.
        click(screen, 20, 40);
        assertEquals(PipeMode.EXTRACT, pipe(pos).getMode(E));
        assertEquals(PipeMode.INSERT, pipe(pos).getMode(W));
        // Two upgrades are offered but the slot keeps one, and the upgrade belongs to the east
        // face only.
        host.player.field_7512.method_34254(new class_1799(Barrels.SPEED_UPGRADE_TIER_2, 2));
        host.clickSlot(0, 0, class_1713.field_7790);
        assertEquals(1, pipe(pos).getUpgrade(E).method_7947());
        click(screen, 114, 6); // back to west: its slot is empty
        assertTrue(server.method_7611(0).method_7677().method_7960());

        host.resetPlayer();
        // Breaking the pipe drops the single stored upgrade as one item entity within a block of
        // it.
        host.breakBlock(pos);
        assertEquals(1, host.world.method_8390(class_1542.class, new class_238(pos).method_1014(1),
                e -> e.method_6983().method_7909() == Barrels.SPEED_UPGRADE_TIER_2).size());
    }

    @Test
    void j20WrenchDismantlesTogglesCyclesAndDiagnoses() {
        host.resetPlayer();
        class_2338 barrel = at(3020, 0), p1 = at(3021, 0), p2 = at(3022, 0);
        // A custom name on the barrel item lets the check below see that the dismantled item keeps
        // it.
        class_1799 named = new class_1799(Barrels.IRON_BARREL_ITEM);
        named.method_57379(class_9334.field_49631, class_2561.method_43470("Ores"));
        host.hold(named);
        host.place(barrel);
        place(p1, Barrels.ITEM_CABLE_ITEM);
        place(p2, Barrels.ITEM_CABLE_ITEM);
        wrench(p1, W); // face toward the barrel: insert -> extract
        assertEquals(PipeMode.EXTRACT, pipe(p1).getMode(W));
        wrench(p1, E); // pipe to pipe: both ends disconnect
        assertTrue(pipe(p1).isDisconnected(E) && pipe(p2).isDisconnected(W));
        assertFalse(arm(p1, BasePipeBlock.EAST) || arm(p2, BasePipeBlock.WEST));
        // One wrench click on either end of the joint reconnects both sides.
        wrench(p2, W);
        assertTrue(arm(p1, BasePipeBlock.EAST) && arm(p2, BasePipeBlock.WEST));

        host.resetPlayer();
        // A wrench click on the barrel's top face removes the block and puts its item, name
        // included, in inventory slot 1.
        wrench(barrel, class_2350.field_11036);
        assertTrue(host.world.method_8320(barrel).method_26215());
        class_1799 got = host.player.method_31548().method_5438(1);
        assertEquals(Barrels.IRON_BARREL_ITEM, got.method_7909());
        assertEquals(class_2561.method_43470("Ores"), got.method_57824(class_9334.field_49631));
        class_2338 tank = at(3025, 0);
        place(tank, Barrels.IRON_BARREL_TANK_ITEM);
        ((BaseBarrelTankBlockEntity) host.world.method_8321(tank)).setFluid(FluidStack.create(class_3612.field_15910, 3000));
        host.resetPlayer();
        wrench(tank, class_2350.field_11036);
        assertEquals(3000, BarrelTankItem.getFluidAmount(host.player.method_31548().method_5438(1)), "the dismantled tank keeps its water");

        // A cable, connector and barrel in a row form the network the wrench reports on below.
        class_2338 cable = at(3020, 4), connector = at(3021, 4), store = at(3022, 4);
        place(cable, Barrels.CABLE_ITEM);
        place(connector, Barrels.STORAGE_CONNECTOR_ITEM);
        place(store, Barrels.IRON_BARREL_ITEM);
        host.resetPlayer();
        host.hold(new class_1799(Barrels.NETWORK_WRENCH));
        // A sneaking use in the air with the wrench comes before each use on the cable whose
        // messages are checked; the wrench must be held again later because place changed the held
        // item.
        host.sneak(true);
        host.useItem();
        host.sneak(false);
        host.useOnBlock(cable, class_2350.field_11036);
        // Messages are compared as translatable texts with string arguments: 2 components and 1
        // storage for this row.
        assertTrue(host.player.messages.contains(class_2561.method_43469("message.barrels_plus.wrench_diag.components", "2")), host.player.messages::toString);
        assertTrue(host.player.messages.contains(class_2561.method_43469("message.barrels_plus.wrench_diag.storages", "1")));
        // The three blocks at z 5 sit beside the cable, the connector and the barrel, one each.
        place(at(3020, 5), Barrels.STORAGE_TERMINAL_ITEM);
        place(at(3021, 5), Barrels.PATTERN_TERMINAL_ITEM);
        place(at(3022, 5), Barrels.AUTO_CRAFTER_ITEM);
        host.hold(new class_1799(Barrels.NETWORK_WRENCH));
        host.sneak(true);
        host.useItem();
        host.sneak(false);
        host.useOnBlock(cable, class_2350.field_11036);
        // Arguments are compared as strings in order, so a changed count or order fails the
        // contains check.
        assertTrue(host.player.messages.contains(class_2561.method_43469("message.barrels_plus.wrench_diag.cables_connectors_terminals", "1", "1", "1")), host.player.messages::toString);
        assertTrue(host.player.messages.contains(class_2561.method_43469("message.barrels_plus.wrench_diag.wireless_crafters", "0", "2")));
    }

    @Test
    void itemPipeNetworkSkipsDisconnectedFacesAndServesNearestFirst() {
        host.resetPlayer();
        // src feeds a line of pipes a, b, c ending at far; near hangs off b's north face, one pipe
        // closer than far.
        class_2338 src = at(3030, 0), a = at(3031, 0), b = at(3032, 0), c = at(3033, 0), far = at(3034, 0), near = at(3032, -1);
        for (class_2338 p : new class_2338[] {src, far, near}) place(p, Barrels.IRON_BARREL_ITEM);
        for (class_2338 p : new class_2338[] {a, b, c}) place(p, Barrels.ITEM_CABLE_ITEM);
        assertTrue(arm(a, BasePipeBlock.EAST) && arm(b, BasePipeBlock.WEST) && arm(b, BasePipeBlock.NORTH));
        fillCopper(src);
        wrench(b, class_2350.field_11043);
        wrench(b, class_2350.field_11043); // insert -> extract -> disconnected
        assertFalse(arm(b, BasePipeBlock.NORTH));
        wrench(a, W);
        // With b's north face disconnected, far is the only target and gets the single item moved
        // in 20 ticks.
        host.tick(20);
        assertEquals(1, copper(far));
        assertEquals(0, copper(near));
        wrench(b, class_2350.field_11043); // back to insert: the nearer barrel wins
        host.tick(20);
        // near takes the next item while far keeps its first.
        assertEquals(1, copper(near));
        assertEquals(1, copper(far));
    }

    @Test
    void pipesCarryNothingAcrossAJointThatOneSideDisconnected() {
        host.resetPlayer();
        // Three parallel rows at z 0, 2 and 4 put item, fluid and energy pipes through the same
        // setup.
        Battery from = new Battery(10_000), to = new Battery(0);
        BATTERIES.put(at(3060, 4), from);
        BATTERIES.put(at(3063, 4), to);
        host.world.method_8652(at(3060, 4), class_2246.field_16328.method_9564(), 3);
        host.world.method_8652(at(3063, 4), class_2246.field_16328.method_9564(), 3);
        place(at(3060, 0), Barrels.IRON_BARREL_ITEM);
        place(at(3063, 0), Barrels.IRON_BARREL_ITEM);
        place(at(3060, 2), Barrels.IRON_BARREL_TANK_ITEM);
        place(at(3063, 2), Barrels.IRON_BARREL_TANK_ITEM);
        fillCopper(at(3060, 0));
        ((BaseBarrelTankBlockEntity) host.world.method_8321(at(3060, 2))).setFluid(FluidStack.create(class_3612.field_15910, 1000));
        class_1792[] kinds = {Barrels.ITEM_CABLE_ITEM, Barrels.FLUID_CABLE_ITEM, Barrels.ENERGY_CABLE_ITEM};
        // In each row p1's west face extracts and only p2's face toward p1 is disconnected through
        // the menu; p1's east face stays insert, as checked.
        for (int i = 0; i < 3; i++) {
            class_2338 p1 = at(3061, 2 * i), p2 = at(3062, 2 * i);
            place(p1, kinds[i]);
            place(p2, kinds[i]);
            wrench(p1, W);
            host.resetPlayer();
            host.useOnBlock(p2, W);
            PipeConnectionScreen screen = (PipeConnectionScreen) host.client.field_1755;
            click(screen, 20, 40);
            click(screen, 20, 40); // p2's face toward p1 alone: insert -> extract -> disconnected
            assertEquals(PipeMode.INSERT, pipe(p1).getMode(E));
        }
        host.resetPlayer();
        // After 40 ticks, enough for two items at one per 20 ticks, none of the three sinks has
        // received anything.
        host.tick(40);
        assertEquals(0, copper(at(3063, 0)));
        assertTrue(((BaseBarrelTankBlockEntity) host.world.method_8321(at(3063, 2))).getFluid().isEmpty());
        assertEquals(0, to.amount);
    }

    @Test
    void pipeMenuUpgradeSlotTakesOneUpgradeAndKeepsIt() {
        host.resetPlayer();
        class_2338 pos = at(3040, 0);
        place(pos, Barrels.FLUID_CABLE_ITEM);
        host.resetPlayer();
        host.useOnBlock(pos, class_2350.field_11036);
        // In this menu, slots 28 and 29 are the hotbar slots holding the copper and the upgrades,
        // and slot 36 is the hotbar's last slot.
        host.player.method_31548().method_5447(0, new class_1799(COPPER));
        host.player.method_31548().method_5447(1, new class_1799(Barrels.SPEED_UPGRADE_TIER_1, 3));
        host.clickSlot(28, 0, class_1713.field_7794); // copper stays out of the upgrade slot
        assertTrue(pipe(pos).getUpgrade(class_2350.field_11036).method_7960());
        host.clickSlot(29, 0, class_1713.field_7794);
        assertEquals(1, pipe(pos).getUpgrade(class_2350.field_11036).method_7947());
        assertEquals(2, host.player.method_31548().method_5438(1).method_7947());
        // One tier 1 upgrade sets the face's interval to 6 ticks, the rate seen in j18.
        assertEquals(6, pipe(pos).getTransferInterval(class_2350.field_11036));
        host.resetPlayer();
        host.useOnBlock(pos, class_2350.field_11036);
        // Reopening shows the stored upgrade in slot 0, so it is kept by the pipe, not the menu.
        assertEquals(Barrels.SPEED_UPGRADE_TIER_1, host.player.field_7512.method_7611(0).method_7677().method_7909());
        host.clickSlot(0, 0, class_1713.field_7794); // shift-click takes it back out
        assertTrue(pipe(pos).getUpgrade(class_2350.field_11036).method_7960());
        host.clickSlot(36, 0, class_1713.field_7794); // and back in from the hotbar's end
        host.breakBlock(pos); // the pipe drops its upgrade while the screen is open
        host.clickSlot(0, 0, class_1713.field_7790);
        assertTrue(host.player.field_7512.method_34255().method_7960(), "the dropped upgrade is not in the slot too");
        host.tick(1);
        assertSame(host.player.field_7498, host.player.field_7512, "the broken pipe's screen closes");
    }

    @Test
    void wrenchTogglesCableToImporterAndDismantlesOnFacingSide() {
        host.resetPlayer();
        class_2338 cable = at(3050, 0), importer = at(3051, 0);
        place(cable, Barrels.CABLE_ITEM);
        place(importer, Barrels.IMPORTER_ITEM);
        // A cable beside an importer links both ways, shown by the east and west flags of the two
        // states.
        assertTrue(host.world.method_8320(cable).method_11654(CableBlock.EAST) && host.world.method_8320(importer).method_11654(ImporterBlock.WEST));
        wrench(cable, E);
        assertFalse(host.world.method_8320(cable).method_11654(CableBlock.EAST) || host.world.method_8320(importer).method_11654(ImporterBlock.WEST));
        wrench(importer, W);
        assertTrue(host.world.method_8320(cable).method_11654(CableBlock.EAST) && host.world.method_8320(importer).method_11654(ImporterBlock.WEST));
        host.resetPlayer();
        // Wrenching the importer on its own facing side dismantles it into inventory slot 1
        // instead of toggling the link.
        wrench(importer, host.world.method_8320(importer).method_11654(ImporterBlock.FACING));
        assertTrue(host.world.method_8320(importer).method_26215());
        assertEquals(Barrels.IMPORTER_ITEM, host.player.method_31548().method_5438(1).method_7909());
    }
}
