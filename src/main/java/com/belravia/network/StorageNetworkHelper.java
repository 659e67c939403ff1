/*
 * Walks a block network outward from a start position breadth-first, stepping through network
 * components allowed by canTraverseNetwork and jumping through linked wireless transceivers into
 * other worlds, and wraps the storages beside connectors and transceivers as StorageTarget
 * objects. The static item operations for listing, extracting and inserting each rebuild that
 * target list with getConnectedStorageTargets and then loop over it, so no state is kept between
 * calls. StoredItem entries filled by the targets' collectItems form the merged item list, and
 * crafter pattern outputs are added to it as craftable entries. Separate walks of the same kind
 * find inventories, distance terminals and auto crafters. Two player helpers move fluid between
 * buckets and the network's tanks in whole 1000 mB units.
 */
package com.belravia.network;

import com.belravia.Barrels;
import com.belravia.block.AutoCrafterBlock;
import com.belravia.block.BaseBarrelBlock;
import com.belravia.block.CableBlock;
import com.belravia.block.DistanceTerminalBlock;
import com.belravia.block.ExporterBlock;
import com.belravia.block.ImporterBlock;
import com.belravia.block.StorageConnectorBlock;
import com.belravia.block.StorageTerminalBlock;
import com.belravia.block.WirelessTransceiverBlock;
import com.belravia.block.entity.AutoCrafterBlockEntity;
import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.block.entity.DistanceTerminalBlockEntity;
import com.belravia.block.entity.WirelessTransceiverBlockEntity;
import com.belravia.block.tank.BaseBarrelTankBlock;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.item.BasicPatternItem;
import com.belravia.platform.PlatformTransfer;
import com.belravia.util.ItemNbtHelper;

import dev.architectury.fluid.FluidStack;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2746;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_4208;
import net.minecraft.class_4739;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static members. The network-facing methods recompute the network from their start
 * position on each call, so a result reflects the world at call time and each call costs a full
 * walk.
 */
public class StorageNetworkHelper {
    /**
     * MAX_NETWORK_SIZE caps the network positions visited in one walk. MAX_CONNECTED_STORAGES caps
     * the storage positions visited in addStorageWithPropagation.
     */
    public static final int MAX_NETWORK_SIZE = 512;
    public static final int MAX_CONNECTED_STORAGES = 256;
    
    // This class provides a wrapper to consolidate the internal items virtually.
    public static class StoredItem {
        private final class_1799 stack;
        /**
         * Total merged from every slot and target that matched this entry; entries added only for
         * crafting start at 0 (see getNetworkItemsWithCraftables).
         */
        private int count;
        /**
         * Set when a connected auto crafter has an encoded pattern producing this item. It is
         * independent of count, so one entry can be both stocked and craftable.
         */
        private boolean craftable;

        public StoredItem(class_1799 stack, int count) {
            this(stack, count, false);
        }

        public StoredItem(class_1799 stack, int count, boolean craftable) {
            // Works on the method_7972 result rather than on the caller's stack before setting its
            // count to 1. The entry therefore holds a one-unit template, and the real quantity
            // lives only in count.
            this.stack = stack.method_7972();
            this.stack.method_7939(1);
            this.count = count;
            this.craftable = craftable;
        }

        public class_1799 getStack() { return stack; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public void addCount(int amount) { this.count += amount; }
        public boolean isCraftable() { return craftable; }
        public void setCraftable(boolean craftable) { this.craftable = craftable; }
    }
    
    /**
     * Common view over one storage block. extractItem and extractMatching return what was taken,
     * at most amount; insertItem returns what did not fit, and existingOnly limits it to slots
     * that already hold a matching stack. getPriority sets the insert order in the network
     * insertItem, where a negative value keeps the target out entirely.
     */
    public interface StorageTarget {
        void collectItems(List<StoredItem> list);
        class_1799 extractItem(class_1799 template, int amount);
        class_1799 extractMatching(class_1856 ingredient, int amount);
        class_1799 insertItem(class_1799 stack, boolean existingOnly);
        default int getPriority(class_1799 stack) { return 0; } // Overridable priority getter
        /**
         * Defaults to false, so a target that does not override it (the tank target here) reports
         * no items through this check even when its collectItems lists an entry.
         */
        default boolean hasItem(class_1799 stack) { return false; }
    }

    /**
     * Walks the barrel's slots by index for every operation and calls barrel.method_5431() after
     * each change it makes. Its priority comes from the barrel's filter, so a filter value below 0
     * removes the barrel from network inserts.
     */
    public static class BarrelStorageTarget implements StorageTarget {
        private final BaseBarrelBlockEntity barrel;
        public BarrelStorageTarget(BaseBarrelBlockEntity barrel) { this.barrel = barrel; }
        
        @Override
        public int getPriority(class_1799 stack) { return barrel.getFilterPriority(stack); }

        @Override
        public boolean hasItem(class_1799 stack) {
            // A query that fails method_7960 is never compared with slots, so it always gives
            // false.
            if (stack.method_7960()) return false;
            for (int i = 0; i < barrel.method_5439(); i++) {
                class_1799 s = barrel.method_5438(i);
                if (!s.method_7960() && matches(s, stack)) return true;
            }
            return false;
        }

        /**
         * Merges into the shared list instead of adding one entry per slot. Each non-empty slot
         * adds its count to the first entry that matches, or else opens a new one. Example: slots
         * of 40 and 30 of one item, plus an entry of 10 already added by another target, leave
         * that entry at 80.
         */
        @Override
        public void collectItems(List<StoredItem> list) {
            for (int i = 0; i < barrel.method_5439(); i++) {
                class_1799 stack = barrel.method_5438(i);
                if (!stack.method_7960()) {
                    boolean found = false;
                    for (StoredItem stored : list) {
                        if (matches(stored.getStack(), stack)) {
                            stored.addCount(stack.method_7947());
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        list.add(new StoredItem(stack, stack.method_7947()));
                    }
                }
            }
        }

        /**
         * Drains matching slots in order until amount is reached. needed is recomputed for each
         * slot from what has been gathered so far. taken is split off the slot's stack, a drained
         * slot is set to field_8037, and later pieces are added onto the first taken stack.
         * Example: amount 50 with slots of 30 and 40 takes 30, then needed 20 from the second
         * slot, leaving it at 20. The result can hold fewer than amount, or be field_8037 if
         * nothing matched.
         */
        @Override
        public class_1799 extractItem(class_1799 template, int amount) {
            class_1799 extracted = class_1799.field_8037;
            for (int i = 0; i < barrel.method_5439(); i++) {
                class_1799 stack = barrel.method_5438(i);
                if (!stack.method_7960() && matches(template, stack)) {
                    int needed = amount - (extracted.method_7960() ? 0 : extracted.method_7947());
                    int toTake = Math.min(needed, stack.method_7947());
                    if (toTake > 0) {
                        class_1799 taken = stack.method_7971(toTake);
                        if (stack.method_7960()) barrel.method_5447(i, class_1799.field_8037);
                        barrel.method_5431();

                        if (extracted.method_7960()) extracted = taken;
                        else extracted.method_7933(taken.method_7947());

                        if (extracted.method_7947() >= amount) return extracted;
                    }
                }
            }
            return extracted;
        }

        /**
         * Like extractItem, but slots are tested against the ingredient. Once a first piece is
         * taken, later slots must also match that piece, so one call gathers a single kind of item
         * even when the ingredient accepts several. Example: an ingredient accepting A and B,
         * slots A:5, B:10, A:8 and amount 12 take 5 A, skip B, then take 7 A.
         */
        @Override
        public class_1799 extractMatching(class_1856 ingredient, int amount) {
            class_1799 extracted = class_1799.field_8037;
            for (int i = 0; i < barrel.method_5439(); i++) {
                class_1799 stack = barrel.method_5438(i);
                if (!stack.method_7960() && ingredient.method_8093(stack) && (extracted.method_7960() || matches(extracted, stack))) {
                    int needed = amount - (extracted.method_7960() ? 0 : extracted.method_7947());
                    int toTake = Math.min(needed, stack.method_7947());
                    if (toTake > 0) {
                        class_1799 taken = stack.method_7971(toTake);
                        if (stack.method_7960()) barrel.method_5447(i, class_1799.field_8037);
                        barrel.method_5431();

                        if (extracted.method_7960()) extracted = taken;
                        else extracted.method_7933(taken.method_7947());

                        if (extracted.method_7947() >= amount) return extracted;
                    }
                }
            }
            return extracted;
        }

        /**
         * Works on remaining and returns it as the part that did not fit. With existingOnly, only
         * matching non-empty slots are topped up to barrel.getMaxCountFor(s). Otherwise only empty
         * slots that method_5437 accepts are filled, each up to getMaxCountFor(remaining). The
         * network insertItem runs the existingOnly pass first for each priority, so current stacks
         * grow before new slots are opened.
         */
        @Override
        public class_1799 insertItem(class_1799 stack, boolean existingOnly) {
            if (stack.method_7960()) return class_1799.field_8037;
            class_1799 remaining = stack.method_7972();

            if (existingOnly) {
                for (int i = 0; i < barrel.method_5439(); i++) {
                    class_1799 s = barrel.method_5438(i);
                    if (!s.method_7960() && matches(s, remaining)) {
                        int maxCount = barrel.getMaxCountFor(s);
                        // Example: a limit of 1024 with 1000 already in the slot gives canAdd 24;
                        // a slot already at its limit gives 0 and is passed over.
                        int canAdd = maxCount - s.method_7947();
                        if (canAdd > 0) {
                            int toAdd = Math.min(canAdd, remaining.method_7947());
                            s.method_7933(toAdd);
                            remaining.method_7934(toAdd);
                            barrel.method_5431();
                            if (remaining.method_7960()) return class_1799.field_8037;
                        }
                    }
                }
            } else {
                for (int i = 0; i < barrel.method_5439(); i++) {
                    class_1799 s = barrel.method_5438(i);
                    if (s.method_7960() && barrel.method_5437(i, remaining)) {
                        int maxCount = barrel.getMaxCountFor(remaining);
                        int toAdd = Math.min(maxCount, remaining.method_7947());
                        class_1799 inserted = remaining.method_7971(toAdd);
                        barrel.method_5447(i, inserted);
                        barrel.method_5431();
                        if (remaining.method_7960()) return class_1799.field_8037;
                    }
                }
            }
            // The leftover is dropped and reported as fully inserted when the barrel has a void
            // upgrade and already contains this item. This follows either pass, so during the
            // existingOnly pass such a barrel takes the whole overflow before targets of the same
            // priority reach their empty-slot pass.
            if (!remaining.method_7960() && barrel.hasVoidUpgrade() && barrel.containsItem(remaining.method_7909())) {
                return class_1799.field_8037; 
            }
            return remaining;
        }
    }

    /**
     * Lists a tank's fluid as a bucket-like item entry in item listings, but its item extract and
     * insert do nothing. Fluid therefore moves only through extractFluidWithBucket and
     * depositFluidFromCursor, which reach the tank through getTank.
     */
    public static class TankStorageTarget implements StorageTarget {
        private final BaseBarrelTankBlockEntity tank;
        public TankStorageTarget(BaseBarrelTankBlockEntity tank) { this.tank = tank; }
        
        public BaseBarrelTankBlockEntity getTank() { return tank; }

        @Override
        public void collectItems(List<StoredItem> list) {
            FluidStack fluid = tank.getFluid();
            // A null fluid, a fluid that fails isEmpty, or an amount of 0 or less adds nothing to
            // the list.
            if (fluid == null || fluid.isEmpty() || fluid.getAmount() <= 0) return;
            
            class_1792 bucketItem = fluid.getFluid().method_15774();
            // Uses the fluid's method_15774() item unless that is null or class_1802.field_8162,
            // in which case it falls back to class_1802.field_8705. The NBT below then marks the
            // display stack with BelraViaFluid and stores the fluid's registry id under FluidId.
            class_1799 displayStack = new class_1799((bucketItem != null && bucketItem != class_1802.field_8162) ? bucketItem : class_1802.field_8705);
            
            ItemNbtHelper.updateNbt(displayStack, nbt -> {
                nbt.method_10556("BelraViaFluid", true);
                nbt.method_10582("FluidId", class_7923.field_41173.method_10221(fluid.getFluid()).toString());
            });
            
            // Counts whole buckets at 1000 per bucket, capped at Integer.MAX_VALUE before the
            // cast: 2500 gives 2, and the remaining 500 is not shown. A tank holding less than
            // 1000, such as 400, still shows 1, so a nonzero fluid never appears with a count of
            // 0.
            int bucketCount = (int) Math.min(Integer.MAX_VALUE, fluid.getAmount() / 1000L);
            if (bucketCount <= 0 && fluid.getAmount() > 0) bucketCount = 1; 

            boolean found = false;
            for (StoredItem stored : list) {
                if (matches(stored.getStack(), displayStack)) {
                    stored.addCount(bucketCount);
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(new StoredItem(displayStack, bucketCount));
            }
        }

        /**
         * Tanks give out no items, so the network extract loops just move on to the next target.
         */
        @Override public class_1799 extractItem(class_1799 template, int amount) { return class_1799.field_8037; }
        @Override public class_1799 extractMatching(class_1856 ingredient, int amount) { return class_1799.field_8037; }

        /**
         * Returns the same stack object unchanged. The tank keeps the default priority of 0, so
         * the network insertItem offers it the stack at that level and carries the unchanged stack
         * on.
         */
        @Override
        public class_1799 insertItem(class_1799 stack, boolean existingOnly) { return stack; }

        /**
         * Maps a held item to the fluid it carries, with class_3612.field_15906 as the result for
         * none. Three items are recognised directly, the last mapping to Barrels.STILL_MILK. Any
         * other class_1755 item, except class_1802.field_8550, is read by scanning class_1755's
         * declared fields for a class_3611-typed value. Any exception during that scan is
         * swallowed, and the method returns field_15906.
         */
        public static class_3611 getFluidFromStack(class_1799 stack) {
            if (stack.method_7960()) return class_3612.field_15906;
            if (stack.method_31574(class_1802.field_8705)) return class_3612.field_15910;
            if (stack.method_31574(class_1802.field_8187)) return class_3612.field_15908;
            if (stack.method_31574(class_1802.field_8103)) return Barrels.STILL_MILK;
            if (stack.method_7909() instanceof class_1755) {
                class_1755 bi = (class_1755) stack.method_7909();
                if (!stack.method_31574(class_1802.field_8550)) {
                    // Read the bucket's fluid field reflectively
                    try {
                        for (Field f : class_1755.class.getDeclaredFields()) {
                            if (class_3611.class.isAssignableFrom(f.getType())) {
                                f.setAccessible(true);
                                Object val = f.get(bi);
                                // A field that holds field_15906 does not end the scan; the first
                                // field holding any other class_3611 value is returned.
                                if (val instanceof class_3611 && val != class_3612.field_15906) {
                                    return (class_3611) val;
                                }
                            }
                        }
                    } catch (Exception e) {}
                }
            }
            return class_3612.field_15906;
        }

        /**
         * True for every stack that getFluidFromStack maps to something other than field_15906,
         * including the three items it checks directly.
         */
        public static boolean isFluidContainer(class_1799 stack) {
            return getFluidFromStack(stack) != class_3612.field_15906;
        }
    }

    /**
     * Wraps a class_1263 block entity that has no barrel, tank or platform target. It uses the
     * same slot-walking logic as BarrelStorageTarget, but its limits come from the inventory and
     * the stack, it has no void handling, and its priority stays at the default 0.
     */
    public static class VanillaInventoryStorageTarget implements StorageTarget {
        private final class_1263 inv;
        public VanillaInventoryStorageTarget(class_1263 inv) { this.inv = inv; }

        @Override
        public boolean hasItem(class_1799 stack) {
            if (stack.method_7960()) return false;
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 s = inv.method_5438(i);
                if (!s.method_7960() && matches(s, stack)) return true;
            }
            return false;
        }

        @Override
        public void collectItems(List<StoredItem> list) {
            // Same merge as the barrel version: each non-empty slot adds to the first matching
            // entry in the shared list or opens a new one.
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 stack = inv.method_5438(i);
                if (!stack.method_7960()) {
                    boolean found = false;
                    for (StoredItem stored : list) {
                        if (matches(stored.getStack(), stack)) {
                            stored.addCount(stack.method_7947());
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        list.add(new StoredItem(stack, stack.method_7947()));
                    }
                }
            }
        }

        @Override
        public class_1799 extractItem(class_1799 template, int amount) {
            class_1799 extracted = class_1799.field_8037;
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 stack = inv.method_5438(i);
                if (!stack.method_7960() && matches(template, stack)) {
                    int needed = amount - (extracted.method_7960() ? 0 : extracted.method_7947());
                    int toTake = Math.min(needed, stack.method_7947());
                    if (toTake > 0) {
                        class_1799 taken = stack.method_7971(toTake);
                        if (stack.method_7960()) inv.method_5447(i, class_1799.field_8037);
                        inv.method_5431();

                        if (extracted.method_7960()) extracted = taken;
                        else extracted.method_7933(taken.method_7947());

                        if (extracted.method_7947() >= amount) return extracted;
                    }
                }
            }
            return extracted;
        }

        @Override
        public class_1799 extractMatching(class_1856 ingredient, int amount) {
            class_1799 extracted = class_1799.field_8037;
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 stack = inv.method_5438(i);
                if (!stack.method_7960() && ingredient.method_8093(stack) && (extracted.method_7960() || matches(extracted, stack))) {
                    int needed = amount - (extracted.method_7960() ? 0 : extracted.method_7947());
                    int toTake = Math.min(needed, stack.method_7947());
                    if (toTake > 0) {
                        class_1799 taken = stack.method_7971(toTake);
                        if (stack.method_7960()) inv.method_5447(i, class_1799.field_8037);
                        inv.method_5431();

                        if (extracted.method_7960()) extracted = taken;
                        else extracted.method_7933(taken.method_7947());

                        if (extracted.method_7947() >= amount) return extracted;
                    }
                }
            }
            return extracted;
        }

        /**
         * The limit per slot is the smaller of inv.method_5444() and the stack's method_7914(). If
         * one of them is 64 and the other 16, a slot is filled only to 16. existingOnly tops up
         * matching stacks; otherwise only empty slots accepted by method_5437 are used.
         */
        @Override
        public class_1799 insertItem(class_1799 stack, boolean existingOnly) {
            if (stack.method_7960()) return class_1799.field_8037;
            class_1799 remaining = stack.method_7972();

            if (existingOnly) {
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 s = inv.method_5438(i);
                    if (!s.method_7960() && matches(s, remaining)) {
                        int maxCount = Math.min(inv.method_5444(), s.method_7914());
                        int canAdd = maxCount - s.method_7947();
                        if (canAdd > 0) {
                            int toAdd = Math.min(canAdd, remaining.method_7947());
                            s.method_7933(toAdd);
                            remaining.method_7934(toAdd);
                            inv.method_5431();
                            if (remaining.method_7960()) return class_1799.field_8037;
                        }
                    }
                }
            } else {
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 s = inv.method_5438(i);
                    if (s.method_7960() && inv.method_5437(i, remaining)) {
                        int maxCount = Math.min(inv.method_5444(), remaining.method_7914());
                        int toAdd = Math.min(maxCount, remaining.method_7947());
                        class_1799 inserted = remaining.method_7971(toAdd);
                        inv.method_5447(i, inserted);
                        inv.method_5431();
                        if (remaining.method_7960()) return class_1799.field_8037;
                    }
                }
            }
            return remaining;
        }
    }

    // Helper for global network traversal
    public static class NetworkNode {
        public final class_1937 world;
        public final class_2338 pos;
        public NetworkNode(class_1937 world, class_2338 pos) { this.world = world; this.pos = pos; }
    }

    /**
     * Lists the block types the walks step through. Any other block beside a connector or
     * transceiver is tried as storage instead, and the storage flood fill never passes through one
     * of these.
     */
    public static boolean isNetworkComponent(class_2248 block) {
        return block instanceof CableBlock || block instanceof StorageConnectorBlock || 
               block instanceof StorageTerminalBlock || block instanceof DistanceTerminalBlock || block instanceof ImporterBlock || block instanceof ExporterBlock || block instanceof WirelessTransceiverBlock || block instanceof AutoCrafterBlock;
    }
    
    /**
     * Checks one step in direction dir from both sides. Cables, importers and exporters keep a
     * boolean per direction in FACING_PROPERTIES. The source must have dir set, and the
     * destination must have the opposite direction set. A missing map entry, or any other block
     * type, does not block the step. Example: stepping west from cable A to cable B needs A's west
     * flag and B's east flag.
     */
    public static boolean canTraverseNetwork(class_2680 fromState, class_2680 toState, class_2350 dir) {
        if (fromState.method_26204() instanceof CableBlock) {
            class_2746 prop = CableBlock.FACING_PROPERTIES.get(dir);
            if (prop != null && !fromState.method_11654(prop)) return false;
        } else if (fromState.method_26204() instanceof ImporterBlock) {
            class_2746 prop = ImporterBlock.FACING_PROPERTIES.get(dir);
            if (prop != null && !fromState.method_11654(prop)) return false;
        } else if (fromState.method_26204() instanceof ExporterBlock) {
            class_2746 prop = ExporterBlock.FACING_PROPERTIES.get(dir);
            if (prop != null && !fromState.method_11654(prop)) return false;
        }

        if (toState.method_26204() instanceof CableBlock) {
            class_2746 oppProp = CableBlock.FACING_PROPERTIES.get(dir.method_10153());
            if (oppProp != null && !toState.method_11654(oppProp)) return false;
        } else if (toState.method_26204() instanceof ImporterBlock) {
            class_2746 oppProp = ImporterBlock.FACING_PROPERTIES.get(dir.method_10153());
            if (oppProp != null && !toState.method_11654(oppProp)) return false;
        } else if (toState.method_26204() instanceof ExporterBlock) {
            class_2746 oppProp = ExporterBlock.FACING_PROPERTIES.get(dir.method_10153());
            if (oppProp != null && !toState.method_11654(oppProp)) return false;
        }
        return true;
    }

    /**
     * The order of checks matters. Barrel and tank block entities get this class's wrappers first.
     * PlatformTransfer is then asked for a custom target on this side, and a plain class_1263
     * block entity gets VanillaInventoryStorageTarget only if that returns null. The method
     * returns null when nothing applies, and callers treat null as not storage.
     */
    public static StorageTarget getStorageTarget(class_1937 world, class_2338 pos, class_2350 side) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof BaseBarrelBlockEntity) {
            return new BarrelStorageTarget((BaseBarrelBlockEntity) be);
        } else if (be instanceof BaseBarrelTankBlockEntity) {
            return new TankStorageTarget((BaseBarrelTankBlockEntity) be);
        } else {
            StorageTarget customTarget = PlatformTransfer.getCustomStorageTarget(world, pos, side);
            if (customTarget != null) {
                return customTarget;
            } else if (be instanceof class_1263) {
                return new VanillaInventoryStorageTarget((class_1263) be);
            }
        }
        return null;
    }

    /**
     * Decides whether adjPos joins the cluster that addStorageWithPropagation started at the root.
     * The checks run from exact block match to looser families. The fluid-storage check looks only
     * at the adjacent block, so any block with fluid storage beside a cluster joins it whatever
     * the root is. The last check needs both lowercased class names to contain "drawer".
     */
    public static boolean isSameStorageType(class_2680 rootState, class_2680 adjState, class_1937 world, class_2338 adjPos) {
        class_2248 rootBlock = rootState.method_26204();
        class_2248 adjBlock = adjState.method_26204();

        // 1. Exactly the same block
        if (adjState.method_27852(rootBlock)) return true;

        // 2. Both belong to the same storage family (chests, Barrels+ barrels, Barrels+ tanks)
        if (rootBlock instanceof class_4739 && adjBlock instanceof class_4739) return true;
        if (rootBlock instanceof BaseBarrelBlock && adjBlock instanceof BaseBarrelBlock) return true;
        if (rootBlock instanceof BaseBarrelTankBlock && adjBlock instanceof BaseBarrelTankBlock) return true;

        // 3. The adjacent block exposes fluid storage
        if (PlatformTransfer.hasFluidStorage(world, adjPos, null)) return true;

        // 4. Fallback for drawer blocks, matched by class name
        String rootName = rootBlock.getClass().getName().toLowerCase();
        String adjName = adjBlock.getClass().getName().toLowerCase();
        if (rootName.contains("drawer") && adjName.contains("drawer")) return true;

        return false;
    }

    /**
     * Adds the storage at startStoragePos, then flood-fills to touching storages that
     * isSameStorageType accepts, so a block of barrels reached through one connector face joins as
     * a whole. Every neighbour is compared with the root's state, not with the block it was
     * reached from. Each joined neighbour gets a target for the side facing the block it was
     * reached from.
     */
    private static void addStorageWithPropagation(class_1937 world, class_2338 startStoragePos, class_2350 side, Set<class_4208> visitedStorage, List<StorageTarget> targets) {
        class_4208 startGlobal = class_4208.method_19443(world.method_27983(), startStoragePos);
        // Checked before a target is built, so a storage touching several connectors or
        // transceivers is wrapped once per scan.
        if (visitedStorage.contains(startGlobal)) return;

        StorageTarget rootTarget = getStorageTarget(world, startStoragePos, side);
        // A null target returns before the position is marked visited, so the same position can be
        // tried again from another direction later in the scan.
        if (rootTarget == null) return;

        visitedStorage.add(startGlobal);
        targets.add(rootTarget);

        class_2680 rootState = world.method_8320(startStoragePos);
        Queue<class_2338> storageQueue = new ArrayDeque<>();
        storageQueue.add(startStoragePos);

        // If the root is a double chest, check its other half explicitly
        if (rootState.method_26204() instanceof class_4739 && rootState.method_28498(class_2281.field_10770) && rootState.method_28498(class_2281.field_10768)) {
            class_2745 type = rootState.method_11654(class_2281.field_10770);
            class_2350 facing = rootState.method_11654(class_2281.field_10768);
            // Only chest types other than field_12569 have a partner; field_12574 uses
            // facing.method_10170() and the other type uses facing.method_10160(). The partner is
            // marked visited and queued so its neighbours are explored, but it gets no target of
            // its own, so the pair gives one target at the root's position.
            if (type != class_2745.field_12569) {
                class_2350 otherHalfDir = type == class_2745.field_12574 ? facing.method_10170() : facing.method_10160();
                class_2338 otherHalfPos = startStoragePos.method_10093(otherHalfDir);
                class_4208 otherHalfGlobal = class_4208.method_19443(world.method_27983(), otherHalfPos);
                if (visitedStorage.add(otherHalfGlobal)) {
                    storageQueue.add(otherHalfPos);
                }
            }
        }

        // visitedStorage is shared by the whole network scan, so this cap limits visited storage
        // positions across every cluster together, not per cluster.
        while (!storageQueue.isEmpty() && visitedStorage.size() < MAX_CONNECTED_STORAGES) {
            class_2338 currentPos = storageQueue.poll();
            for (class_2350 dir : class_2350.values()) {
                class_2338 adjPos = currentPos.method_10093(dir);
                class_4208 adjGlobal = class_4208.method_19443(world.method_27983(), adjPos);
                // Positions already visited, including chest partners marked above, are skipped
                // before any block state is read.
                if (visitedStorage.contains(adjGlobal)) continue;
                
                class_2680 adjState = world.method_8320(adjPos);
                // A network block ends the cluster at that face, so storage is never collected
                // through cables by this flood fill.
                if (isNetworkComponent(adjState.method_26204())) continue;

                if (isSameStorageType(rootState, adjState, world, adjPos)) {
                    // As with the root, a neighbour with no target stays unvisited and is not
                    // queued, so the fill does not pass through it.
                    StorageTarget adjTarget = getStorageTarget(world, adjPos, dir.method_10153());
                    if (adjTarget != null) {
                        visitedStorage.add(adjGlobal);
                        targets.add(adjTarget);
                        storageQueue.add(adjPos);
                        
                        // Handle the adjacent part's pair (for double chests)
                        if (adjState.method_26204() instanceof class_4739 && adjState.method_28498(class_2281.field_10770) && adjState.method_28498(class_2281.field_10768)) {
                            class_2745 type = adjState.method_11654(class_2281.field_10770);
                            class_2350 facing = adjState.method_11654(class_2281.field_10768);
                            if (type != class_2745.field_12569) {
                                class_2350 otherHalfDir = type == class_2745.field_12574 ? facing.method_10170() : facing.method_10160();
                                class_2338 otherHalfPos = adjPos.method_10093(otherHalfDir);
                                class_4208 oGlobal = class_4208.method_19443(world.method_27983(), otherHalfPos);
                                // The partner of a chest reached during the fill is queued only if
                                // it was not yet visited, again with no target of its own.
                                if (visitedStorage.add(oGlobal)) storageQueue.add(otherHalfPos);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds all directly or indirectly connected Storage Targets globally across dimensions
     */
    public static List<StorageTarget> getConnectedStorageTargets(class_1937 world, class_2338 startPos) {
        List<StorageTarget> targets = new ArrayList<>();
        // The three visited sets have separate roles. Network positions bound the walk and its
        // MAX_NETWORK_SIZE cap. Storage positions are shared with every addStorageWithPropagation
        // call and its MAX_CONNECTED_STORAGES cap. Transceiver targets make sure a destination is
        // handled once even when several transceivers point at it.
        Set<class_4208> visitedNetworkBlocks = new HashSet<>();
        Set<class_4208> visitedStorageBlocks = new HashSet<>();
        Set<class_4208> visitedTransceivers = new HashSet<>();
        Queue<NetworkNode> queue = new ArrayDeque<>();
        
        class_4208 startGlobal = class_4208.method_19443(world.method_27983(), startPos);
        queue.add(new NetworkNode(world, startPos));
        visitedNetworkBlocks.add(startGlobal);
        
        // The cap is tested against visited positions, not processed ones, and the start position
        // counts as the first. Neighbours can therefore be queued past the cap and never
        // processed. Targets are added in breadth-first order, which is the order the extract and
        // insert loops try them.
        while (!queue.isEmpty() && visitedNetworkBlocks.size() < MAX_NETWORK_SIZE) {
            NetworkNode node = queue.poll();
            class_1937 curWorld = node.world;
            class_2338 current = node.pos;
            
            class_2680 currentState = curWorld.method_8320(current);
            class_2248 currentBlock = currentState.method_26204();
            
            // A linked transceiver adds a jump to its target position in the same or another
            // world, but only when the server, dimension key, world and position are all present.
            if (currentBlock instanceof WirelessTransceiverBlock) {
                class_2586 be = curWorld.method_8321(current);
                if (be instanceof WirelessTransceiverBlockEntity) {
                    WirelessTransceiverBlockEntity wireless = (WirelessTransceiverBlockEntity) be;
                    if (wireless.isLinked()) {
                        MinecraftServer server = curWorld.method_8503();
                        if (server != null) {
                            class_5321<class_1937> targetDim = wireless.getTargetDimensionKey();
                            if (targetDim != null) {
                                class_3218 targetWorld = server.method_3847(targetDim);
                                class_2338 targetPos = wireless.getTargetPos();
                                if (targetWorld != null && targetPos != null) {
                                    // Only proceed if the target chunk is loaded
                                    if (targetWorld.method_8393(targetPos.method_10263() >> 4, targetPos.method_10260() >> 4)) {
                                        class_4208 targetGlobal = class_4208.method_19443(targetDim, targetPos);
                                        // Keyed by the target's dimension and position, so two
                                        // transceivers pointing at the same place add it once.
                                        if (visitedTransceivers.add(targetGlobal)) {
                                            // Visit the target of this transceiver as if it were a connected cable
                                            class_2680 targetState = targetWorld.method_8320(targetPos);
                                            // A network block at the target is queued like a
                                            // neighbour, with no canTraverseNetwork check.
                                            // Anything else is treated as storage and clustered
                                            // from there, with field_11036 passed as the side.
                                            if (isNetworkComponent(targetState.method_26204())) {
                                                if (visitedNetworkBlocks.add(targetGlobal)) queue.add(new NetworkNode(targetWorld, targetPos));
                                            } else {
                                                // Propagate storage discovery to all adjacent matching storage blocks
                                                addStorageWithPropagation(targetWorld, targetPos, class_2350.field_11036, visitedStorageBlocks, targets);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            // Check adjacent storage only if this node is a transceiver or connector
            if (currentBlock instanceof StorageConnectorBlock || currentBlock instanceof WirelessTransceiverBlock) {
                for (class_2350 dir : class_2350.values()) {
                    class_2338 neighborPos = current.method_10093(dir);
                    class_4208 neighborGlobal = class_4208.method_19443(curWorld.method_27983(), neighborPos);
                    // Neighbours that are already network positions are skipped. Storages are
                    // deduplicated inside addStorageWithPropagation through visitedStorageBlocks.
                    if (visitedNetworkBlocks.contains(neighborGlobal)) continue;
                    
                    class_2680 neighborState = curWorld.method_8320(neighborPos);
                    class_2248 neighborBlock = neighborState.method_26204();
                    
                    if (!isNetworkComponent(neighborBlock)) {
                        // The side passed in faces back toward this connector or transceiver.
                        addStorageWithPropagation(curWorld, neighborPos, dir.method_10153(), visitedStorageBlocks, targets);
                    }
                }
            }
            
            // Every node, whatever its type, spreads to neighbouring network blocks that
            // canTraverseNetwork allows. Marking them visited when they are queued keeps each
            // position in the queue at most once.
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = current.method_10093(dir);
                class_4208 neighborGlobal = class_4208.method_19443(curWorld.method_27983(), neighborPos);
                if (visitedNetworkBlocks.contains(neighborGlobal)) continue;
                
                class_2680 neighborState = curWorld.method_8320(neighborPos);
                class_2248 neighborBlock = neighborState.method_26204();
                
                if (isNetworkComponent(neighborBlock) && canTraverseNetwork(currentState, neighborState, dir)) {
                    visitedNetworkBlocks.add(neighborGlobal);
                    queue.add(new NetworkNode(curWorld, neighborPos));
                }
            }
        }
        return targets;
    }

    /**
     * Finds all Inventories adjacent to Storage Connectors of the network
     */
    public static List<class_1263> getConnectedInventories(class_1937 world, class_2338 startPos) {
        List<class_1263> inventories = new ArrayList<>();
        // Unlike getConnectedStorageTargets, this keeps bare positions in the given world only. It
        // does not follow transceivers or flood-fill storage, and it returns each class_1263 block
        // entity beside a connector as it is, without a StorageTarget wrapper.
        Set<class_2338> visitedNetworkBlocks = new HashSet<>();
        Set<class_2338> visitedInventories = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        
        queue.add(startPos);
        visitedNetworkBlocks.add(startPos);
        
        while (!queue.isEmpty() && visitedNetworkBlocks.size() < MAX_NETWORK_SIZE) {
            class_2338 current = queue.poll();
            
            class_2680 currentState = world.method_8320(current);
            class_2248 currentBlock = currentState.method_26204();
            
            if (currentBlock instanceof StorageConnectorBlock) {
                for (class_2350 dir : class_2350.values()) {
                    class_2338 neighborPos = current.method_10093(dir);
                    if (visitedNetworkBlocks.contains(neighborPos)) continue;
                    
                    class_2248 neighborBlock = world.method_8320(neighborPos).method_26204();
                    // Each inventory position is added once, even when it touches several
                    // connectors.
                    if (!isNetworkComponent(neighborBlock) && !visitedInventories.contains(neighborPos)) {
                        class_2586 be = world.method_8321(neighborPos);
                        if (be instanceof class_1263) {
                            visitedInventories.add(neighborPos);
                            inventories.add((class_1263) be);
                        }
                    }
                }
            }
            
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = current.method_10093(dir);
                if (visitedNetworkBlocks.contains(neighborPos)) continue;
                
                class_2680 neighborState = world.method_8320(neighborPos);
                class_2248 neighborBlock = neighborState.method_26204();
                
                if (isNetworkComponent(neighborBlock) && canTraverseNetwork(currentState, neighborState, dir)) {
                    visitedNetworkBlocks.add(neighborPos);
                    queue.add(neighborPos);
                }
            }
        }
        return inventories;
    }

    /*
      Unified matching logic that treats all containers consistently
     */
    public static boolean matches(class_1799 a, class_1799 b) {
        return class_1799.method_31577(a, b);
    }

    /**
     * Collects all items from the network and consolidates them into a grouped list
     */
    public static List<StoredItem> getNetworkItems(class_1937 world, class_2338 startPos) {
        // Every target merges into the same list, so an item spread over several storages becomes
        // one entry with the summed count, and tanks add their bucket-count entries here as well.
        List<StorageTarget> targets = getConnectedStorageTargets(world, startPos);
        List<StoredItem> storedItems = new ArrayList<>();
        
        for (StorageTarget target : targets) {
            target.collectItems(storedItems);
        }
        
        return storedItems;
    }

    public static class_1799 extractItem(class_1937 world, class_2338 startPos, class_1799 template, int amount) {
        // An empty template or an amount of 0 or less returns before any walk is made.
        if (template.method_7960() || amount <= 0) return class_1799.field_8037;
        List<StorageTarget> targets = getConnectedStorageTargets(world, startPos);
        class_1799 extracted = class_1799.field_8037;
        
        // Tries targets in discovery order, asks each only for what is still missing, and adds
        // pieces onto the first one taken. Example: amount 64 with targets holding 20 and 50 takes
        // 20, then 44, leaving 6 in the second. A partial result is returned when the network runs
        // short.
        for (StorageTarget target : targets) {
            int needed = amount - (extracted.method_7960() ? 0 : extracted.method_7947());
            class_1799 taken = target.extractItem(template, needed);
            if (!taken.method_7960()) {
                if (extracted.method_7960()) extracted = taken;
                else extracted.method_7933(taken.method_7947());
                if (extracted.method_7947() >= amount) return extracted;
            }
        }
        return extracted;
    }

    public static class_1799 extractMatching(class_1937 world, class_2338 startPos, class_1856 ingredient, int amount) {
        if (ingredient.method_8103() || amount <= 0) return class_1799.field_8037;
        List<StorageTarget> targets = getConnectedStorageTargets(world, startPos);
        class_1799 extracted = class_1799.field_8037;
        
        for (StorageTarget target : targets) {
            int needed = amount - (extracted.method_7960() ? 0 : extracted.method_7947());
            // The first target that returns anything fixes which item is gathered. After that,
            // later targets are asked through extractItem with that stack as the template, so
            // different items that all satisfy the ingredient are never combined into one result.
            class_1799 taken = extracted.method_7960() ? target.extractMatching(ingredient, needed) : target.extractItem(extracted, needed);
            if (!taken.method_7960()) {
                if (extracted.method_7960()) extracted = taken;
                else extracted.method_7933(taken.method_7947());
                if (extracted.method_7947() >= amount) return extracted;
            }
        }
        return extracted;
    }
    
    public static class_1799 insertItem(class_1937 world, class_2338 startPos, class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        List<StorageTarget> targets = getConnectedStorageTargets(world, startPos);
        class_1799 remaining = stack.method_7972();

        // Orders inserts from highest priority to lowest. The distinct priorities of 0 or more are
        // gathered from all targets and sorted in descending order. Example: targets with
        // priorities 2, 0, 2 and -1 give the order [2, 0], so both priority-2 targets are offered
        // the stack before the 0 one, and the -1 target is never offered anything.
        List<Integer> priorities = new ArrayList<>();
        for (StorageTarget target : targets) {
            // Priority is read with the stack as given, because a barrel's filter priority depends
            // on the item.
            int p = target.getPriority(remaining);
            if (p >= 0 && !priorities.contains(p)) priorities.add(p);
        }
        priorities.sort((a, b) -> Integer.compare(b, a));

        // Within one priority, every matching target first tops up its existing stacks, then fills
        // new slots, before a lower priority is tried. The priority is asked again with remaining
        // on each pass rather than reused from the list above.
        for (int p : priorities) {
            for (StorageTarget target : targets) {
                if (target.getPriority(remaining) == p) {
                    remaining = target.insertItem(remaining, true);
                    if (remaining.method_7960()) return class_1799.field_8037;
                }
            }
            for (StorageTarget target : targets) {
                if (target.getPriority(remaining) == p) {
                    remaining = target.insertItem(remaining, false);
                    if (remaining.method_7960()) return class_1799.field_8037;
                }
            }
        }
        return remaining;
    }

    /**
     * Finds the distance terminal with the highest tier linked to this network.
     */
    public static DistanceTerminalBlockEntity findBestDistanceTerminal(class_1937 world, class_2338 startPos) {
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        queue.add(startPos);
        visited.add(startPos);

        DistanceTerminalBlockEntity bestTerminal = null;
        // Starting at -1 lets a terminal of the lowest tier (ordinal 0) beat having none. A later
        // terminal must be strictly higher, so among equal tiers the first one met in
        // breadth-first order is kept. The result is null when the walk meets no terminal.
        int bestTierOrdinal = -1;

        // Walks one world over network blocks only and does not follow transceivers, so a terminal
        // on the far side of a transceiver link is not found.
        while (!queue.isEmpty() && visited.size() < MAX_NETWORK_SIZE) {
            class_2338 current = queue.poll();
            class_2680 state = world.method_8320(current);
            class_2248 block = state.method_26204();

            if (block instanceof DistanceTerminalBlock) {
                class_2586 be = world.method_8321(current);
                if (be instanceof DistanceTerminalBlockEntity) {
                    DistanceTerminalBlockEntity distBe = (DistanceTerminalBlockEntity) be;
                    // Tiers are compared by enum ordinal, so their declaration order decides which
                    // one is best.
                    int tierOrdinal = distBe.getDistanceTier().ordinal();
                    if (tierOrdinal > bestTierOrdinal) {
                        bestTierOrdinal = tierOrdinal;
                        bestTerminal = distBe;
                    }
                }
            }

            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = current.method_10093(dir);
                if (visited.contains(neighborPos)) continue;
                class_2680 neighborState = world.method_8320(neighborPos);
                class_2248 neighborBlock = neighborState.method_26204();
                if (isNetworkComponent(neighborBlock) && canTraverseNetwork(state, neighborState, dir)) {
                    visited.add(neighborPos);
                    queue.add(neighborPos);
                }
            }
        }
        return bestTerminal;
    }

    // --- Auto-crafting network discovery ---

    /**
     * Finds all AutoCrafterBlockEntities connected to the network.
     */
    public static List<AutoCrafterBlockEntity> getConnectedAutoCrafters(class_1937 world, class_2338 startPos) {
        List<AutoCrafterBlockEntity> crafters = new ArrayList<>();
        Set<class_2338> visited = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();

        queue.add(startPos);
        visited.add(startPos);

        while (!queue.isEmpty() && visited.size() < MAX_NETWORK_SIZE) {
            class_2338 current = queue.poll();

            // The start position is checked too, so a walk begun on a crafter includes that
            // crafter; the contains check stops the same block entity from being listed twice.
            class_2586 be = world.method_8321(current);
            if (be instanceof AutoCrafterBlockEntity) {
                AutoCrafterBlockEntity crafter = (AutoCrafterBlockEntity) be;
                if (!crafters.contains(crafter)) {
                    crafters.add(crafter);
                }
            }

            for (class_2350 dir : class_2350.values()) {
                class_2338 neighborPos = current.method_10093(dir);
                if (visited.contains(neighborPos)) continue;

                class_2680 neighborState = world.method_8320(neighborPos);
                if (isNetworkComponent(neighborState.method_26204())) {
                    // Reads the current position's state again for each neighbour, but applies the
                    // same canTraverseNetwork rule as the other walks.
                    if (canTraverseNetwork(world.method_8320(current), neighborState, dir)) {
                        visited.add(neighborPos);
                        queue.add(neighborPos);
                    }
                }
            }
        }
        return crafters;
    }

    /**
     * Collects all real items in the network, PLUS all virtual craftable items from Auto Crafters.
     * Crafter items are marked with isCraftable = true.
     */
    public static List<StoredItem> getNetworkItemsWithCraftables(class_1937 world, class_2338 startPos) {
        List<StoredItem> items = getNetworkItems(world, startPos);
        List<AutoCrafterBlockEntity> crafters = getConnectedAutoCrafters(world, startPos);

        // Runs two separate walks, one for storage and one for crafters. For each encoded pattern
        // with a non-empty output, a matching entry is flagged craftable, or else a new entry with
        // count 0 is added. A second pattern for the same output finds that entry and only flags
        // it again.
        for (AutoCrafterBlockEntity crafter : crafters) {
            for (class_1799 pattern : crafter.getPatternInventory()) {
                if (pattern.method_7960()) continue;
                // Patterns that are not encoded are skipped before their output is read.
                if (!BasicPatternItem.isEncoded(pattern)) continue;

                class_1799 output = BasicPatternItem.getOutput(pattern, world.method_30349());
                if (output.method_7960()) continue;

                boolean found = false;
                for (StoredItem stored : items) {
                    if (matches(stored.getStack(), output)) {
                        stored.setCraftable(true);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    items.add(new StoredItem(output, 0, true));
                }
            }
        }
        return items;
    }

    /**
     * Attempts to craft an item via the first auto crafter in the network that can craft it.
     * Returns false if no connected crafter can craft the item.
     */
    public static boolean craftItemOnDemand(class_1937 world, class_2338 startPos, class_1799 targetOutput, int amount) {
        if (targetOutput.method_7960() || amount <= 0) return false;

        List<AutoCrafterBlockEntity> crafters = getConnectedAutoCrafters(world, startPos);
        // Only the first crafter whose canCraft accepts the output is used. Its executeCraft
        // result is returned even when it is false, and later crafters are not tried. world and
        // startPos are handed to executeCraft.
        for (AutoCrafterBlockEntity crafter : crafters) {
            if (crafter.canCraft(targetOutput)) {
                return crafter.executeCraft(targetOutput, amount, world, startPos);
            }
        }
        return false;
    }

    /**
     * Extracts fluid from network tanks using empty buckets from the player's cursor and inventory.
     */
    public static boolean extractFluidWithBucket(class_1937 world, class_2338 networkOrigin,
            class_3222 player, class_2960 fluidId, boolean shiftClick) {
        // A null world, player or fluidId, or an id that resolves to null or field_15906, returns
        // false with no message to the player.
        if (world == null || player == null || fluidId == null) return false;

        class_3611 targetFluid = class_7923.field_41173.method_10223(fluidId);
        if (targetFluid == null || targetFluid == class_3612.field_15906) return false;

        // Count how many empty buckets are in the player's inventory and cursor
        class_1799 cursorStack = player.field_7512.method_34255();
        // Cursor buckets count only when the cursor stack is class_1802.field_8550, and its full
        // count is used. With 3 on the cursor and 5 in the inventory, totalEmpty is 8.
        int cursorEmpty = (!cursorStack.method_7960() && cursorStack.method_31574(class_1802.field_8550)) ? cursorStack.method_7947() : 0;
        int invEmpty = 0;
        for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
            class_1799 s = player.method_31548().field_7547.get(i);
            if (!s.method_7960() && s.method_31574(class_1802.field_8550)) invEmpty += s.method_7947();
        }

        int totalEmpty = cursorEmpty + invEmpty;
        // With no buckets at all, the player gets the need_empty_bucket message and a sound, and
        // the tank walk is never run.
        if (totalEmpty <= 0) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.need_empty_bucket").method_27692(class_124.field_1061), true);
            player.method_5783(class_3417.field_14701, 0.8F, 1.0F);
            return false;
        }

        // Input quantity: based on shift or single click. A shift click fills only the inventory's
        // buckets (step 2 below), so only those are counted.
        int bucketsToTake = shiftClick ? invEmpty : 1;

        // The full storage walk runs to find tanks; only the TankStorageTarget entries in the
        // result are used below.
        List<StorageTarget> targets = getConnectedStorageTargets(world, networkOrigin);

        // Calculate total MB needed based on how many buckets the player wants to fill
        // 1 Bucket = 1000mB; tanks are drained in increments of 1000mB.
        long mbNeeded = bucketsToTake * 1000L;
        long mbExtracted = 0;

        for (StorageTarget target : targets) {
            if (target instanceof TankStorageTarget) {
                TankStorageTarget tankTarget = (TankStorageTarget) target;
                BaseBarrelTankBlockEntity tank = tankTarget.getTank();
                FluidStack tankFluid = tank.getFluid();

                if (!tankFluid.isEmpty() && tankFluid.getFluid() == targetFluid && tankFluid.getAmount() > 0) {
                    // Takes at most the tank's whole buckets, so a tank with 2500 offers 2000.
                    // With 3000 needed and tanks of 2500 and 1800, the first gives 2000 and the
                    // second 1000, which reaches the goal and ends the loop.
                    long canTake = Math.min(mbNeeded - mbExtracted, (tankFluid.getAmount() / 1000L) * 1000L);
                    if (canTake <= 0) continue;

                    FluidStack ext = tank.extract(canTake, false);
                    // mbExtracted adds the amount extract actually returned, not canTake.
                    mbExtracted += ext.getAmount();

                    if (mbExtracted >= mbNeeded) break;
                }
            }
        }

        // Integer division keeps whole buckets only. Under 1000 gives 0, so the player is told the
        // tanks fall short and no bucket is handed out.
        int actualBucketsExtracted = (int)(mbExtracted / 1000L);
        if (actualBucketsExtracted <= 0) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.tank_insufficient_bucket").method_27692(class_124.field_1061), true);
            return false;
        }

        // Determine the filled bucket item, falling back to milk or water buckets
        class_1792 filledBucketItem = targetFluid.method_15774();
        if (filledBucketItem == null || filledBucketItem == class_1802.field_8162) {
            if (targetFluid == Barrels.STILL_MILK || targetFluid == Barrels.FLOWING_MILK) {
                filledBucketItem = class_1802.field_8103;
            } else {
                filledBucketItem = class_1802.field_8705;
            }
        }

        // Now consume empty buckets and give filled buckets
        int remainingToFill = actualBucketsExtracted;

        // 1. Try to fill from cursor first (if not shift-clicking across all)
        if (!shiftClick && cursorEmpty > 0) {
            // One cursor bucket is turned in. The filled bucket replaces the cursor stack only
            // when that stack is now used up; otherwise inventory.method_7394 is tried, and
            // player.method_7328 is used when that returns false.
            cursorStack.method_7934(1);
            class_1799 filled = new class_1799(filledBucketItem, 1);
            if (cursorStack.method_7960()) player.field_7512.method_34254(filled);
            else if (!player.method_31548().method_7394(filled)) player.method_7328(filled, false);
            remainingToFill--;
        }

        // 2. Consume from inventory
        if (remainingToFill > 0) {
            // Scans inventory slots in order, each giving up to the buckets still owed. On a
            // single click with a cursor stack that passes method_7960, the first filled bucket
            // goes to the cursor; the rest go to the inventory or are dropped. On a shift click
            // the owed count came from inventory buckets alone, so cursor buckets are left alone.
            for (int i = 0; i < player.method_31548().field_7547.size() && remainingToFill > 0; i++) {
                class_1799 s = player.method_31548().field_7547.get(i);
                if (!s.method_7960() && s.method_31574(class_1802.field_8550)) {
                    int take = Math.min(s.method_7947(), remainingToFill);
                    s.method_7934(take);
                    remainingToFill -= take;

                    // Filled buckets are handed over one at a time so each can go to the cursor,
                    // the inventory or the ground separately.
                    for (int k = 0; k < take; k++) {
                        class_1799 filled = new class_1799(filledBucketItem, 1);
                        // When not shift clicking, put the filled bucket on the cursor if it is empty
                        if (!shiftClick && player.field_7512.method_34255().method_7960()) {
                            player.field_7512.method_34254(filled);
                        } else if (!player.method_31548().method_7394(filled)) {
                            player.method_7328(filled, false);
                        }
                    }
                }
            }
        }

        // The success sound plays once, however many buckets were filled.
        player.method_5783(class_3417.field_15126, 1.0F, 1.0F);
        return true;
    }

    /**
     * Deposits a fluid from a player's cursor stack into a fluid tank in the network.
     *
     * @param world          The server world
     * @param networkOrigin  A position connected to the network
     * @param player         The player
     * @param cursor         The item in the player's cursor (e.g. water_bucket)
     * @return true if successful
     */
    public static boolean depositFluidFromCursor(class_1937 world, class_2338 networkOrigin,
            class_3222 player, class_1799 cursor) {
        if (world == null || player == null || cursor.method_7960()) return false;

        // Identify the fluid.
        class_3611 fluid = TankStorageTarget.getFluidFromStack(cursor);
        // A stack that getFluidFromStack cannot map returns false without a message.
        if (fluid == class_3612.field_15906) return false;
        
        // In this mod, we treat one cursor item as 1000mB.
        FluidStack stackToInsert = FluidStack.create(fluid, 1000);

        List<StorageTarget> targets = getConnectedStorageTargets(world, networkOrigin);
        long spaceFound = 0;
        
        for (StorageTarget target : targets) {
            if (target instanceof TankStorageTarget) {
                TankStorageTarget tankTarget = (TankStorageTarget) target;
                BaseBarrelTankBlockEntity tank = tankTarget.getTank();
                
                // Each tank is probed with insert(..., true) and filled with insert(..., false)
                // only when the probe reports at least 1000. The first such tank takes the unit
                // and the loop stops, so a unit is never split across tanks. Example: tanks with
                // 600 and 4000 free skip the first and fill the second.
                long inserted = tank.insert(stackToInsert, true);
                if (inserted >= 1000) {
                    tank.insert(stackToInsert, false);
                    spaceFound = 1000;
                    break;
                }
            }
        }

        // One cursor item is spent and exchanged for a class_1802.field_8550 stack. That stack
        // goes to the cursor if the cursor is now used up, otherwise to the inventory, or is
        // dropped. When no tank had room, the player gets the tank_no_space message instead.
        if (spaceFound >= 1000) {
            cursor.method_7934(1);
            class_1799 emptyBucket = new class_1799(class_1802.field_8550);
            if (cursor.method_7960()) player.field_7512.method_34254(emptyBucket);
            else if (!player.method_31548().method_7394(emptyBucket)) player.method_7328(emptyBucket, false);
            
            player.method_5783(class_3417.field_14834, 1.0F, 1.0F);
            return true;
        } else {
            player.method_7353(class_2561.method_43471("message.barrels_plus.tank_no_space").method_27692(class_124.field_1061), true);
            return false;
        }
    }
}
