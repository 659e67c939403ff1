/*
 * Sets up the mod on Fabric: it runs the shared initializer, adds the mod's entries to a creative
 * tab, and exposes each barrel tank block entity type through the Fabric fluid transfer API and
 * each barrel block entity type through the item transfer API. Fluid access goes through
 * TankFluidStorage, a one-slot wrapper that converts between the API's droplets and the tank's mB
 * at 81 droplets per mB. Each change is applied to the tank at once. A snapshot participant rolls
 * it back if the surrounding transaction aborts.
 */
package com.belravia.fabric;

import com.belravia.Barrels;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;

import dev.architectury.fluid.FluidStack;

import java.util.Collections;
import java.util.Iterator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SnapshotParticipant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_7706;

public class BarrelsFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Barrels.init();

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            Barrels.populateCreativeTab(entries::method_45421);
        });

        // Fluid API Registration
        FluidStorage.SIDED.registerForBlockEntity((tank, dir) -> new TankFluidStorage(tank),
                Barrels.IRON_BARREL_TANK_BLOCK_ENTITY
        );
        // The lookup side is ignored, so every face gets the same view. Each lookup builds a new
        // wrapper with its own snapshot participant around the same tank.
        FluidStorage.SIDED.registerForBlockEntity((tank, dir) -> new TankFluidStorage(tank),
                Barrels.GOLD_BARREL_TANK_BLOCK_ENTITY
        );
        FluidStorage.SIDED.registerForBlockEntity((tank, dir) -> new TankFluidStorage(tank),
                Barrels.DIAMOND_BARREL_TANK_BLOCK_ENTITY
        );
        FluidStorage.SIDED.registerForBlockEntity((tank, dir) -> new TankFluidStorage(tank),
                Barrels.NETHERITE_BARREL_TANK_BLOCK_ENTITY
        );
        // The shadowrite types can be null and are registered only when set. The same check guards
        // the item registration below.
        if (Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY != null) {
            FluidStorage.SIDED.registerForBlockEntity((tank, dir) -> new TankFluidStorage(tank),
                    Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY
            );
        }

        // Item API Registration (using Fabric's native item storage mapping)
        ItemStorage.SIDED.registerForBlockEntity(InventoryStorage::of,
                Barrels.IRON_BARREL_BLOCK_ENTITY
        );
        ItemStorage.SIDED.registerForBlockEntity(InventoryStorage::of,
                Barrels.GOLD_BARREL_BLOCK_ENTITY
        );
        ItemStorage.SIDED.registerForBlockEntity(InventoryStorage::of,
                Barrels.DIAMOND_BARREL_BLOCK_ENTITY
        );
        ItemStorage.SIDED.registerForBlockEntity(InventoryStorage::of,
                Barrels.NETHERITE_BARREL_BLOCK_ENTITY
        );
        if (Barrels.SHADOWRITE_BARREL_BLOCK_ENTITY != null) {
            ItemStorage.SIDED.registerForBlockEntity(InventoryStorage::of,
                    Barrels.SHADOWRITE_BARREL_BLOCK_ENTITY
            );
        }
    }

    // --- Fluid storage view of a barrel tank (81 droplets per mB) ---

    public static class TankFluidStorage implements SingleSlotStorage<FluidVariant> {
        /**
         * The block entity this view reads and writes. Its amounts and capacity are in mB, and
         * every getter below scales them by 81.
         */
        private final BaseBarrelTankBlockEntity tank;
        // The tank's fluid as it was before each open transaction changed it, put back on abort.
        private final SnapshotParticipant<FluidStack> snapshots = new SnapshotParticipant<>() {
            @Override
            protected FluidStack createSnapshot() {
                // A copy, so later changes to the tank's live stack cannot alter the saved state.
                return tank.getFluid().copy();
            }

            @Override
            protected void readSnapshot(FluidStack snapshot) {
                // On abort the whole fluid stack is replaced by the saved copy, undoing every
                // insert and extract made in that transaction.
                tank.setFluid(snapshot);
            }
        };

        public TankFluidStorage(BaseBarrelTankBlockEntity tank) {
            this.tank = tank;
        }

        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            if (resource.isBlank() || maxAmount <= 0) return 0;

            // Droplets are floored to whole mB. For example, maxAmount 8150 gives 100 mB (8100
            // droplets), and anything under 81 gives 0, so nothing is inserted.
            long mb = maxAmount / 81L;
            if (mb <= 0) return 0;

            FluidStack stack = FluidStack.create(resource.getFluid(), mb, resource.getComponents());
            // A simulated insert finds how many mB fit without touching the tank. That count times
            // 81 is what the caller is told.
            long canInsertMb = tank.insert(stack, true);
            if (canInsertMb <= 0) return 0;

            long insertedDroplets = canInsertMb * 81L;

            // The tank is filled now, so a later call in this transaction sees it. An abort of this
            // transaction or of an outer one puts the tank back as it was.
            snapshots.updateSnapshots(transaction);
            // The real insert asks for exactly the simulated amount, so the reported droplets come
            // from the trial.
            tank.insert(stack.copyWithAmount(canInsertMb), false);

            return insertedDroplets;
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            if (resource.isBlank() || maxAmount <= 0) return 0;

            long mb = maxAmount / 81L;
            if (mb <= 0) return 0;

            FluidStack current = tank.getFluid();
            // Only a tank holding the same fluid gives any out. These early returns happen before
            // any snapshot is taken, so a refused call leaves the transaction untouched.
            if (current.isEmpty() || current.getFluid() != resource.getFluid()) return 0;

            // Example: with 300 mB stored and maxAmount 16200 droplets (200 mB), 200 mB is taken
            // and 16200 is returned.
            long canExtractMb = Math.min(current.getAmount(), mb);
            if (canExtractMb <= 0) return 0;

            long extractedDroplets = canExtractMb * 81L;

            // The tank is drained now and put back on abort, matching insert.
            snapshots.updateSnapshots(transaction);
            tank.extract(canExtractMb, false);

            return extractedDroplets;
        }

        @Override
        public boolean isResourceBlank() {
            return getResource().isBlank();
        }

        @Override
        public FluidVariant getResource() {
            FluidStack f = tank.getFluid();
            // An empty tank shows as the blank variant, which iterating callers such as
            // PlatformTransferImpl skip.
            return f.isEmpty() ? FluidVariant.blank() : FluidVariant.of(f.getFluid(), f.getPatch());
        }

        @Override
        public long getAmount() {
            // Reported in droplets, so 1000 mB reads as 81000.
            return tank.getFluid().getAmount() * 81L;
        }

        @Override
        public long getCapacity() {
            return tank.getCapacityMb() * 81L;
        }

        @Override
        public Iterator<StorageView<FluidVariant>> iterator() {
            // The storage is its own single view, so iterating it yields exactly this one slot.
            return Collections.singletonList((StorageView<FluidVariant>) this).iterator();
        }
    }
}
