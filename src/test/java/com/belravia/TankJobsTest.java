/*
 * Drives a shared host game through the iron barrel tank and its item, and checks the results.
 * Bucket use fills and drains a placed tank, with chat read-outs. The name and fluid survive
 * saving, client sync, and breaking then placing the tank again. Fabric storage moves fluid in
 * droplets inside transactions. The held item can scoop, pour and milk. Most tests place a tank
 * through the helpers below, act on it with a held stack, then compare the tank's fluid and
 * amount, the returned stack or the last chat message.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.item.BarrelTankItem;
import dev.architectury.fluid.FluidStack;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.class_1269;
import net.minecraft.class_1430;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_4970;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** J15 tanks, J16 tank item, J17 milk. World region x 2000..2999. */
class TankJobsTest {
    /**
     * One host for every test in the class, so its world keeps blocks between tests; each test
     * resets the player and works at its own coordinates.
     */
    private final StandInHost host = StandInHost.get();

    /**
     * Casts whatever block entity sits at pos, so a spot without a tank fails with a
     * ClassCastException.
     */
    private BaseBarrelTankBlockEntity tank(class_1937 world, class_2338 pos) {
        return (BaseBarrelTankBlockEntity) world.method_8321(pos);
    }

    private void assertFluid(class_3611 fluid, long mb, FluidStack stack) {
        assertSame(fluid, stack.getFluid());
        assertEquals(mb, stack.getAmount());
    }

    /**
     * Reads the newest chat line; with no message yet the index is -1 and the call throws.
     */
    private String lastMessage() {
        return host.player.messages.get(host.player.messages.size() - 1).getString();
    }

    /** Places an iron tank at pos and returns its block entity. */
    private BaseBarrelTankBlockEntity placeTank(class_2338 pos, class_1799 item) {
        host.hold(item);
        host.place(pos);
        return tank(host.world, pos);
    }

    /**
     * Uses the held stack on the north face, then returns what the main hand holds afterwards,
     * which is the stack the interaction left there, such as an emptied bucket.
     */
    private class_1799 use(class_2338 pos, class_1799 held) {
        host.hold(held);
        host.useOnBlock(pos, class_2350.field_11043);
        return host.player.method_6047();
    }

    @Test
    void j15BucketsFillAndDrainTank() {
        host.resetPlayer();
        class_2338 pos = new class_2338(2000, 64, 0);
        BaseBarrelTankBlockEntity tank = placeTank(pos, new class_1799(Barrels.IRON_BARREL_TANK_ITEM));
        assertTrue(use(pos, new class_1799(class_1802.field_8705)).method_31574(class_1802.field_8550));
        assertTrue(use(pos, new class_1799(class_1802.field_8705)).method_31574(class_1802.field_8550));
        assertFluid(class_3612.field_15910, 2000, tank.getFluid());
        // The read-out counts whole buckets against the iron tier's capacity of 32.
        assertTrue(lastMessage().startsWith("block.minecraft.water: 2 / 32 buckets"));

        // Lava offered to a tank holding water is refused, so the lava bucket comes back
        // unchanged.
        assertTrue(use(pos, new class_1799(class_1802.field_8187)).method_31574(class_1802.field_8187));
        assertTrue(use(pos, new class_1799(class_1802.field_8550)).method_31574(class_1802.field_8705));
        // 2000 mB minus the 1000 drawn by the empty bucket on the line before.
        assertFluid(class_3612.field_15910, 1000, tank.getFluid());
        host.player.messages.clear();
        // Using another item on the tank still reports its contents.
        use(pos, new class_1799(class_1802.field_8600));
        assertTrue(lastMessage().startsWith("block.minecraft.water: 1 / 32 buckets"));
        // With a stack of two empty buckets, one is filled and moved into the main inventory,
        // leaving one in hand and the tank empty.
        assertEquals(1, use(pos, new class_1799(class_1802.field_8550, 2)).method_7947());
        assertTrue(host.player.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(class_1802.field_8705)));
        assertTrue(tank.getFluid().isEmpty());

        host.player.creative = true;
        // In creative mode the water bucket stays full in hand, yet the tank still gains 1000 mB.
        assertTrue(use(pos, new class_1799(class_1802.field_8705)).method_31574(class_1802.field_8705));
        assertFluid(class_3612.field_15910, 1000, tank.getFluid());
    }

    @Test
    void j15NameAndFluidSurviveBreakPlaceSaveAndSync() {
        host.resetPlayer();
        class_2338 pos = new class_2338(2010, 64, 0), again = new class_2338(2012, 64, 0);
        BaseBarrelTankBlockEntity tank = placeTank(pos, new class_1799(Barrels.IRON_BARREL_TANK_ITEM));
        use(pos, new class_1799(class_1802.field_8187));
        use(pos, new class_1799(class_1802.field_8187));
        class_1799 tag = new class_1799(class_1802.field_8448);
        tag.method_57379(class_9334.field_49631, class_2561.method_43470("Lava store"));
        // The name tag is used up, so the hand is empty, and the tank takes the tag's custom name.
        assertTrue(use(pos, tag).method_7960());
        assertEquals("Lava store", tank.method_5797().getString());
        // The client world's copy of the tank already shows the fluid the server holds.
        assertFluid(class_3612.field_15908, 2000, tank(host.clientWorld, pos).getFluid());

        // A fresh block entity loads the saved data of the placed one, which checks the save and
        // load round trip.
        BaseBarrelTankBlockEntity loaded = new BaseBarrelTankBlockEntity(Barrels.IRON_BARREL_TANK_BLOCK_ENTITY, pos, tank.method_11010(), tank.getTier());
        loaded.method_58690(tank.method_38244(host.world.method_30349()), host.world.method_30349());
        assertFluid(class_3612.field_15908, 2000, loaded.getFluid());
        assertEquals("Lava store", loaded.method_5797().getString());

        host.hold(new class_1799(class_1802.field_8403));
        host.breakBlock(pos); // with an iron pickaxe, as a survival player: the tank item comes from its loot table
        // Collects item entities within one block around the broken tank.
        List<class_1542> drops = host.world.method_8390(class_1542.class, new class_238(pos).method_1014(1), e -> true);
        assertEquals(1, drops.size());
        class_1799 drop = drops.get(0).method_6983();
        assertSame(Barrels.IRON_BARREL_TANK_ITEM, drop.method_7909());
        // The dropped item carries the fluid itself, read back from its components.
        assertFluid(class_3612.field_15908, 2000, BarrelTankItem.getFluidStack(drop));
        assertEquals("Lava store", drop.method_7964().getString());
        BaseBarrelTankBlockEntity placed = placeTank(again, drop);
        assertFluid(class_3612.field_15908, 2000, placed.getFluid());
        assertEquals("Lava store", placed.method_5797().getString());
    }

    @Test
    void j15FabricFluidStorageInDroplets() {
        host.resetPlayer();
        class_2338 pos = new class_2338(2020, 64, 0);
        BaseBarrelTankBlockEntity tank = placeTank(pos, new class_1799(Barrels.IRON_BARREL_TANK_ITEM));
        Storage<FluidVariant> storage = FluidStorage.SIDED.find(host.world, pos, class_2350.field_11036);
        FluidVariant water = FluidVariant.of(class_3612.field_15910);
        try (Transaction tx = Transaction.openOuter()) {
            // Fabric counts 81000 droplets per bucket, 81 per mB. An offer of 162080 droplets is
            // 2000 mB plus 80 droplets, and 80 is less than one mB. So only 162000 go in.
            assertEquals(81000 * 2, storage.insert(water, 81000 * 2 + 80, tx));
            tx.commit();
        }
        assertFluid(class_3612.field_15910, 2000, tank.getFluid());
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(81000, storage.extract(water, 81000, tx));
            // No commit follows, so closing the transaction undoes the extraction. Lava is refused
            // while 1000 mB of water is still in the tank.
            assertEquals(0, storage.insert(FluidVariant.of(class_3612.field_15908), 81000, tx));
        }
        assertFluid(class_3612.field_15910, 2000, tank.getFluid());
        try (Transaction tx = Transaction.openOuter()) { // a second move in one transaction sees the first
            assertEquals(81000 * 2, storage.extract(water, 81000 * 2, tx));
            assertEquals(0, storage.extract(water, 81000, tx));
            // Once the tank is empty it takes exactly 32 buckets, and after that it accepts
            // nothing more.
            assertEquals(81000 * 32, storage.insert(water, 81000 * 32, tx));
            assertEquals(0, storage.insert(water, 81000, tx));
        }
        assertFluid(class_3612.field_15910, 2000, tank.getFluid());
        try (Transaction tx = Transaction.openOuter()) { // the outer abort undoes a nested commit
            try (Transaction nested = tx.openNested()) {
                assertEquals(81000, storage.extract(water, 81000, nested));
                nested.commit();
            }
        }
        assertFluid(class_3612.field_15910, 2000, tank.getFluid());
        try (Transaction tx = Transaction.openOuter()) {
            // A request for 5 buckets yields only the 2 buckets present, which empties the tank.
            assertEquals(81000 * 2, storage.extract(water, 81000 * 5, tx));
            tx.commit();
        }
        assertTrue(tank.getFluid().isEmpty());
    }

    @Test
    void j16TankItemBucketModeScoopsPoursAndMilksCow() {
        host.resetPlayer();
        class_2338 water = new class_2338(2100, 64, 0), block = new class_2338(2102, 64, 0), poured = new class_2338(2102, 65, 0);
        host.world.method_8652(water, class_2246.field_10382.method_9564(), 3);
        host.world.method_8652(block, new class_2248(class_4970.class_2251.method_9637()).method_9564(), 3);
        // Standing over the water source and looking straight down (pitch 90) makes useItem aim at
        // that source.
        host.player.method_5814(2100.5, 65, 0.5);
        host.player.method_36457(90);
        class_1799 item = new class_1799(Barrels.IRON_BARREL_TANK_ITEM);
        host.hold(item);
        // While sneaking, using the item in the air toggles bucket mode.
        host.sneak(true);
        host.useItem();
        assertTrue(BarrelTankItem.isBucketMode(item));
        host.useOnBlock(block, class_2350.field_11036); // aimed at a block, sneak-use toggles too and places nothing
        assertFalse(BarrelTankItem.isBucketMode(item));
        assertTrue(host.world.method_8320(poured).method_26215());
        // A second sneak-use on the block toggles the mode back on, so the scoop below runs in
        // bucket mode.
        host.useOnBlock(block, class_2350.field_11036);
        host.sneak(false);
        assertTrue(BarrelTankItem.isBucketMode(item));

        // The scoop removes the source block and stores 1000 mB of water in the item.
        host.useItem();
        assertTrue(host.world.method_8320(water).method_26215());
        assertFluid(class_3612.field_15910, 1000, BarrelTankItem.getFluidStack(item, host.world.method_30349()));
        // Water is poured onto the top face of the solid block, so the new source appears at the
        // position above it.
        host.useOnBlock(block, class_2350.field_11036);
        assertSame(class_2246.field_10382, host.world.method_8320(poured).method_26204());
        assertTrue(BarrelTankItem.getFluidStack(item, host.world.method_30349()).isEmpty());

        class_1430 cow = new class_1430(host.world), calf = new class_1430(host.world);
        calf.method_7217(true);
        assertSame(class_1269.field_5812, host.useOnEntity(cow));
        // An adult cow can be milked, but a calf gives a pass result and adds no milk.
        assertSame(class_1269.field_5811, host.useOnEntity(calf));
        assertFluid(Barrels.STILL_MILK, 1000, BarrelTankItem.getFluidStack(item, host.world.method_30349()));

        class_1792 tankItem = item.method_7909();
        assertTrue(tankItem.method_31567(item));
        // The bar width is 13 × 1000 / 32000 = 0.406, which Math.round turns into 0; the bar is
        // still shown for a non-empty tank.
        assertEquals(Math.round(1000 * 13f / 32000), tankItem.method_31569(item));
        List<class_2561> tooltip = new ArrayList<>();
        tankItem.method_7851(item, class_1792.class_9635.field_51353, tooltip, class_1836.field_41070);
        // The tooltip uses the same whole-bucket count as the chat read-out.
        assertTrue(tooltip.stream().anyMatch(t -> t.getString().startsWith("1 / 32 buckets (")));
    }

    @Test
    void j17MilkBucketGoesInAsMilkAndComesBack() {
        host.resetPlayer();
        class_2338 pos = new class_2338(2200, 64, 0);
        BaseBarrelTankBlockEntity tank = placeTank(pos, new class_1799(Barrels.IRON_BARREL_TANK_ITEM));
        // A milk bucket goes in as the mod's still-milk fluid, and the player gets an empty bucket
        // back.
        assertTrue(use(pos, new class_1799(class_1802.field_8103)).method_31574(class_1802.field_8550));
        assertFluid(Barrels.STILL_MILK, 1000, tank.getFluid());
        // 1000 / 32000 is 3.125%, which the read-out shows to one decimal place.
        assertEquals("Milk: 1 / 32 buckets (1\u202f000 / 32\u202f000 mB, 3.1%)", lastMessage()); // French grouping, as the code asks
        // Water offered to a tank holding milk is refused, so the water bucket stays full.
        assertTrue(use(pos, new class_1799(class_1802.field_8705)).method_31574(class_1802.field_8705));
        // An empty bucket draws the milk out as a milk bucket, and the tank is left empty.
        assertTrue(use(pos, new class_1799(class_1802.field_8550)).method_31574(class_1802.field_8103));
        assertTrue(tank.getFluid().isEmpty());
    }
}
