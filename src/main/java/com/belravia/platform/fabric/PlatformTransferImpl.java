/*
 * Carries out item, fluid and energy transfers on Fabric by finding a block's storage through the
 * sided lookups and acting on it inside an outer transaction. Each insert or extract really runs
 * in that transaction, which is committed only when simulate is false. Otherwise closing the
 * transaction rolls the change back, and the call reports the amount the storage accepted inside
 * it. Fluid amounts cross the API as droplets and are converted to and from mB at 81 per mB,
 * keeping to whole mB. The two StorageTarget adapters let the storage network list and move items
 * in a found item storage, and list the contents of a fluid storage.
 */
package com.belravia.platform.fabric;

import com.belravia.network.StorageNetworkHelper;

import dev.architectury.fluid.FluidStack;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

import team.reborn.energy.api.EnergyStorage;

public class PlatformTransferImpl {

    /**
     * A lookup hit counts even if the storage allows neither insertion nor extraction.
     */
    public static boolean hasItemStorage(class_1937 world, class_2338 pos, @Nullable class_2350 side) {
        return ItemStorage.SIDED.find(world, pos, side) != null;
    }

    public static net.minecraft.class_1799 insertItem(class_1937 world, class_2338 pos, @Nullable class_2350 side, net.minecraft.class_1799 stack, boolean simulate) {
        if (stack.method_7960()) return net.minecraft.class_1799.field_8037;
        
        var storage = ItemStorage.SIDED.find(world, pos, side);
        // With no storage, or one that refuses insertion, the whole stack comes back as the
        // remainder.
        if (storage == null || !storage.supportsInsertion()) return stack;

        try (var tx = Transaction.openOuter()) {
            ItemVariant variant = ItemVariant.of(stack);
            long inserted = storage.insert(variant, stack.method_7947(), tx);
            // Without commit, closing the try block aborts tx and undoes the insert, yet the count
            // it returned is still used for the remainder.
            if (!simulate) tx.commit();
            
            if (inserted >= stack.method_7947()) return net.minecraft.class_1799.field_8037;
            // For example, 64 offered and 40 inserted leaves a remainder of 24, built on a
            // method_7972 result rather than on the given stack.
            net.minecraft.class_1799 remaining = stack.method_7972();
            remaining.method_7934((int) inserted);
            return remaining;
        }
    }

    public static net.minecraft.class_1799 extractItem(class_1937 world, class_2338 pos, @Nullable class_2350 side, @Nullable net.minecraft.class_1799 filter, int maxAmount, boolean simulate) {
        if (maxAmount <= 0) return net.minecraft.class_1799.field_8037;

        var storage = ItemStorage.SIDED.find(world, pos, side);
        if (storage == null || !storage.supportsExtraction()) return net.minecraft.class_1799.field_8037;

        try (var tx = Transaction.openOuter()) {
            // Views are scanned in the storage's order, and the first one that gives anything ends
            // the call. The result is therefore one resource from one view, at most maxAmount.
            for (var view : storage) {
                if (view.isResourceBlank()) continue;
                ItemVariant res = view.getResource();
                
                // A null or method_7960 filter accepts whatever view comes first.
                if (filter != null && !filter.method_7960()) {
                    if (!res.matches(filter)) continue;
                }

                long canExtract = Math.min(view.getAmount(), maxAmount);
                long extracted = view.extract(res, canExtract, tx);
                if (extracted > 0) {
                    if (!simulate) tx.commit();
                    // Returning inside the try block closes tx: after a commit it stays applied;
                    // when simulating it is aborted.
                    return res.toStack((int) extracted);
                }
            }
        }
        // Reached when no view matched or gave anything. tx was closed uncommitted, so nothing
        // changed.
        return net.minecraft.class_1799.field_8037;
    }

    public static boolean hasFluidStorage(class_1937 world, class_2338 pos, @Nullable class_2350 side) {
        return FluidStorage.SIDED.find(world, pos, side) != null;
    }

    public static long insertFluid(class_1937 world, class_2338 pos, @Nullable class_2350 side, FluidStack stack, boolean simulate) {
        if (stack.isEmpty() || stack.getAmount() <= 0) return 0;
        
        var storage = FluidStorage.SIDED.find(world, pos, side);
        if (storage == null) return 0;

        // mB to droplets. For example, 1000 mB becomes 81000. A trial insert, rounded down to
        // whole mB, sizes the real one, so a partial mB is neither inserted nor counted.
        long dropletsToInsert = stack.getAmount() * 81L;
        try (var tx = Transaction.openOuter()) {
            FluidVariant variant = FluidVariant.of(stack.getFluid(), stack.getPatch());
            try (var trial = tx.openNested()) {
                dropletsToInsert = storage.insert(variant, dropletsToInsert, trial) / 81L * 81L;
            }
            // Example: 1000 mB offered to a storage with room for 40000 droplets. The trial takes
            // 40000, which rounds to 39933 (493 mB), and only that much is inserted for real.
            long insertedDroplets = storage.insert(variant, dropletsToInsert, tx);
            if (!simulate) tx.commit();
            // Converted back to mB, so 39933 droplets reports 493.
            return insertedDroplets / 81L;
        }
    }

    public static FluidStack extractFluid(class_1937 world, class_2338 pos, @Nullable class_2350 side, @Nullable net.minecraft.class_3611 filter, long maxAmountMb, boolean simulate) {
        if (maxAmountMb <= 0) return FluidStack.empty();
        
        var storage = FluidStorage.SIDED.find(world, pos, side);
        if (storage == null) return FluidStack.empty();

        // Example: 5 mB asks for 405 droplets.
        long dropletsToExtract = maxAmountMb * 81L;
        try (var tx = Transaction.openOuter()) {
            for (var view : storage) {
                if (view.isResourceBlank()) continue;
                FluidVariant res = view.getResource();
                
                // A null filter or class_3612.field_15906 matches any fluid. Otherwise only views
                // of that exact fluid are tried.
                if (filter != null && filter != net.minecraft.class_3612.field_15906 && res.getFluid() != filter) continue;

                // Whole mB only, so nothing is taken that the mB result below leaves out.
                long canExtract = Math.min(view.getAmount(), dropletsToExtract) / 81L * 81L;
                // Example: a view holding 200 droplets with 5 mB asked gives min 200, rounded to
                // 162, which returns 2 mB.
                long extractedDroplets = view.extract(res, canExtract, tx);
                if (extractedDroplets > 0) {
                    if (!simulate) tx.commit();
                    // A multiple of 81, as asked, so the division is exact.
                    return FluidStack.create(res.getFluid(), extractedDroplets / 81L, res.getComponents());
                }
            }
        }
        return FluidStack.empty();
    }

    public static boolean hasEnergyStorage(class_1937 world, class_2338 pos, @Nullable class_2350 side) {
        return EnergyStorage.SIDED.find(world, pos, side) != null;
    }

    /**
     * The amount is in the energy API's own units and is passed through without conversion.
     */
    public static long insertEnergy(class_1937 world, class_2338 pos, @Nullable class_2350 side, long maxAmount, boolean simulate) {
        if (maxAmount <= 0) return 0;

        var storage = EnergyStorage.SIDED.find(world, pos, side);
        if (storage == null || !storage.supportsInsertion()) return 0;

        try (var tx = Transaction.openOuter()) {
            long inserted = storage.insert(maxAmount, tx);
            if (!simulate) tx.commit();
            return inserted;
        }
    }

    public static long extractEnergy(class_1937 world, class_2338 pos, @Nullable class_2350 side, long maxAmount, boolean simulate) {
        if (maxAmount <= 0) return 0;

        var storage = EnergyStorage.SIDED.find(world, pos, side);
        if (storage == null || !storage.supportsExtraction()) return 0;

        try (var tx = Transaction.openOuter()) {
            long extracted = storage.extract(maxAmount, tx);
            if (!simulate) tx.commit();
            return extracted;
        }
    }

    /**
     * The side-specific lookup is tried first and a null side second. An item storage allowing
     * either direction wins over any fluid storage, and null means neither kind is usable.
     */
    public static StorageNetworkHelper.StorageTarget getCustomStorageTarget(class_1937 world, class_2338 pos, @Nullable class_2350 side) {
        Storage<ItemVariant> itemStorage = ItemStorage.SIDED.find(world, pos, side);
        if (itemStorage == null) {
            itemStorage = ItemStorage.SIDED.find(world, pos, null);
        }
        if (itemStorage != null && (itemStorage.supportsExtraction() || itemStorage.supportsInsertion())) {
            return new FabricTransferStorageTarget(itemStorage);
        }

        Storage<FluidVariant> fluidStorage = FluidStorage.SIDED.find(world, pos, side);
        if (fluidStorage == null) {
            fluidStorage = FluidStorage.SIDED.find(world, pos, null);
        }
        if (fluidStorage != null && (fluidStorage.supportsExtraction() || fluidStorage.supportsInsertion())) {
            return new GenericFluidStorageTarget(fluidStorage);
        }

        return null;
    }

    /**
     * Presents a Fabric item storage to the storage network. Each moving operation opens its own
     * outer transaction and commits as soon as anything moved, with no simulate mode.
     */
    public static class FabricTransferStorageTarget implements StorageNetworkHelper.StorageTarget {
        private final Storage<ItemVariant> storage;

        public FabricTransferStorageTarget(Storage<ItemVariant> storage) {
            this.storage = storage;
        }

        @Override
        public void collectItems(List<StorageNetworkHelper.StoredItem> list) {
            for (StorageView<ItemVariant> view : storage) {
                if (view.isResourceBlank()) continue;
                ItemVariant variant = view.getResource();
                long amount = view.getAmount();
                if (amount <= 0) continue;

                net.minecraft.class_1799 viewStack = variant.toStack();
                boolean found = false;
                for (StorageNetworkHelper.StoredItem stored : list) {
                    if (StorageNetworkHelper.matches(stored.getStack(), viewStack)) {
                        // Views of matching items merge into one entry, capped so the count never
                        // passes Integer.MAX_VALUE. For example, a stored count of MAX_VALUE minus
                        // 10 with 100 more only adds 10.
                        stored.addCount((int) Math.min(amount, Integer.MAX_VALUE - stored.getCount()));
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // New entries are capped the same way, since a view's long amount may exceed
                    // an int.
                    list.add(new StorageNetworkHelper.StoredItem(viewStack, (int) Math.min(amount, Integer.MAX_VALUE)));
                }
            }
        }

        @Override
        public net.minecraft.class_1799 extractItem(net.minecraft.class_1799 template, int amount) {
            if (template.method_7960() || amount <= 0) return net.minecraft.class_1799.field_8037;
            ItemVariant variant = ItemVariant.of(template);

            try (Transaction transaction = Transaction.openOuter()) {
                // Extraction asks the whole storage for the template's exact variant, and the
                // result carries template's data with the extracted count.
                long extracted = storage.extract(variant, amount, transaction);
                if (extracted > 0) {
                    transaction.commit();
                    net.minecraft.class_1799 result = template.method_7972();
                    result.method_7939((int) extracted);
                    return result;
                }
            }
            return net.minecraft.class_1799.field_8037;
        }

        @Override
        public net.minecraft.class_1799 extractMatching(net.minecraft.class_1856 ingredient, int amount) {
            if (ingredient.method_8103() || amount <= 0) return net.minecraft.class_1799.field_8037;

            // The first view whose resource passes the ingredient test picks the variant.
            // Extraction then goes to the whole storage, not just that view.
            for (StorageView<ItemVariant> view : storage) {
                if (view.isResourceBlank() || view.getAmount() <= 0) continue;
                ItemVariant variant = view.getResource();
                net.minecraft.class_1799 sample = variant.toStack();

                if (ingredient.method_8093(sample)) {
                    try (Transaction transaction = Transaction.openOuter()) {
                        long extracted = storage.extract(variant, amount, transaction);
                        // If that variant yields nothing, the scan moves on to later views.
                        if (extracted > 0) {
                            transaction.commit();
                            net.minecraft.class_1799 result = sample.method_7972();
                            result.method_7939((int) extracted);
                            return result;
                        }
                    }
                }
            }

            return net.minecraft.class_1799.field_8037;
        }

        @Override
        public net.minecraft.class_1799 insertItem(net.minecraft.class_1799 stack, boolean existingOnly) {
            if (stack.method_7960()) {
                return net.minecraft.class_1799.field_8037;
            }
            ItemVariant variant = ItemVariant.of(stack);

            // With existingOnly, the stack goes in only if some view already holds this exact
            // variant. Otherwise it is returned whole and unchanged.
            if (existingOnly) {
                boolean hasVariant = false;
                for (StorageView<ItemVariant> view : storage) {
                    if (!view.isResourceBlank() && view.getResource().equals(variant)) {
                        hasVariant = true;
                        break;
                    }
                }
                if (!hasVariant) {
                    return stack;
                }
            }

            try (Transaction transaction = Transaction.openOuter()) {
                long inserted = storage.insert(variant, stack.method_7947(), transaction);
                // When nothing is inserted, the original stack object is returned, and the
                // transaction aborts on close.
                if (inserted <= 0) {
                    return stack;
                }

                transaction.commit();

                net.minecraft.class_1799 remaining = stack.method_7972();
                remaining.method_7934((int) inserted);
                return remaining;
            }
        }
    }

    /**
     * Shows a fluid storage's contents to the network as display stacks but moves nothing: both
     * extracts return field_8037 and insertItem hands the stack back.
     */
    public static class GenericFluidStorageTarget implements StorageNetworkHelper.StorageTarget {
        private final Storage<FluidVariant> storage;

        public GenericFluidStorageTarget(Storage<FluidVariant> storage) {
            this.storage = storage;
        }

        @Override
        public void collectItems(List<StorageNetworkHelper.StoredItem> list) {
            for (StorageView<FluidVariant> view : storage) {
                if (view.isResourceBlank() || view.getAmount() <= 0) continue;
                FluidVariant variant = view.getResource();

                var bucketItem = variant.getFluid().method_15774();
                // The display item is the fluid's method_15774 result, with a fallback to
                // class_1802.field_8705 when that is null or class_1802.field_8162. It is tagged
                // with BelraViaFluid and, under FluidId, the fluid's id from
                // class_7923.field_41173.
                net.minecraft.class_1799 displayStack = new net.minecraft.class_1799(bucketItem != null && bucketItem != net.minecraft.class_1802.field_8162 ? bucketItem : net.minecraft.class_1802.field_8705);
                com.belravia.util.ItemNbtHelper.updateNbt(displayStack, nbt -> {
                    nbt.method_10556("BelraViaFluid", true);
                    nbt.method_10582("FluidId", net.minecraft.class_7923.field_41173.method_10221(variant.getFluid()).toString());
                });

                // Counts whole units of 81000 droplets (1000 mB). A view with 40500 droplets gives
                // 0, which is raised to 1 so a partial amount still shows.
                int bucketCount = (int) Math.min(Integer.MAX_VALUE, view.getAmount() / 81000L);
                if (bucketCount <= 0 && view.getAmount() > 0) {
                    bucketCount = 1;
                }

                boolean found = false;
                for (StorageNetworkHelper.StoredItem stored : list) {
                    if (StorageNetworkHelper.matches(stored.getStack(), displayStack)) {
                        stored.addCount(bucketCount);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    list.add(new StorageNetworkHelper.StoredItem(displayStack, bucketCount));
                }
            }
        }

        @Override
        public net.minecraft.class_1799 extractItem(net.minecraft.class_1799 template, int amount) {
            return net.minecraft.class_1799.field_8037;
        }

        @Override
        public net.minecraft.class_1799 extractMatching(net.minecraft.class_1856 ingredient, int amount) {
            return net.minecraft.class_1799.field_8037;
        }

        @Override
        public net.minecraft.class_1799 insertItem(net.minecraft.class_1799 stack, boolean existingOnly) {
            return stack;
        }
    }

    public static void sendPacket(net.minecraft.class_3222 player, net.minecraft.class_2596<?> packet) {
        player.field_13987.method_14364(packet);
    }
}
