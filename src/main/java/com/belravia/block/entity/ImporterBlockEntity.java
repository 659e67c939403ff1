/*
 * Pulls items from the block in front of it into a storage network, one attempt per transfer
 * interval on the server tick. A whitelist or blacklist over nine filter slots decides what may
 * move. The importer tries the neighbour's platform item storage first and then falls back to a
 * plain inventory slot scan. Items the network refuses go back to the source, and platform
 * leftovers that the source also refuses are dropped in the world. The filter mode, redstone mode,
 * upgrade, filters and disconnected-face bits are saved to NBT and sent to clients.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.block.ImporterBlock;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.item.StackUpgradeItem;
import com.belravia.network.DisconnectableComponent;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.platform.PlatformTransfer;
import com.belravia.screen.ImporterScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class ImporterBlockEntity extends class_2586 implements ExtendedMenuProvider, DisconnectableComponent {

    /** 9 filter slots for receiving specific items */
    public static final int FILTER_SLOTS = 9;

    /** Filter mode constants */
    public static final int MODE_WHITELIST = 0;
    public static final int MODE_BLACKLIST = 1;

    /**
     * Only item and components of each non-empty slot matter for matching; counts are ignored.
     */
    private final class_2371<class_1799> filterGrid = class_2371.method_10213(FILTER_SLOTS, class_1799.field_8037);

    /** Upgrade slot (single speed or stack upgrade) */
    private class_1799 upgradeSlot = class_1799.field_8037;

    /** 0 = whitelist (only accept filtered items), 1 = blacklist (accept everything except filtered) */
    private int filterMode = MODE_WHITELIST;

    /** 0 = Always, 1 = High (on), 2 = Low (off) */
    private int redstoneMode = 0;

    /**
     * Ticks since the last attempt; not saved, so it restarts from 0 after a reload.
     */
    private int tickCounter = 0;
    /**
     * One bit per direction index (0 to 5); all six faces fit in a byte.
     */
    private byte disconnectedFaces = 0;

    @Override
    public boolean isDisconnected(class_2350 dir) {
        // For a direction with index 3 this tests bit value 8.
        return (disconnectedFaces & (1 << dir.method_10146())) != 0;
    }

    @Override
    public void setDisconnected(class_2350 dir, boolean disconnected) {
        if (disconnected) {
            disconnectedFaces |= (byte) (1 << dir.method_10146());
        } else {
            // The complement clears only that face's bit and leaves the rest.
            disconnectedFaces &= (byte) ~(1 << dir.method_10146());
        }
        // Saves, then on the server re-sends the same block state with flags 3 so clients receive
        // the new face bits.
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public ImporterBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.IMPORTER_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getFilterGrid() { return filterGrid; }

    public void setFilterSlot(int index, class_1799 stack) {
        // Indexes outside 0 to 8 are ignored without marking the entity dirty.
        if (index >= 0 && index < filterGrid.size()) {
            filterGrid.set(index, stack);
            method_5431();
        }
    }

    public class_1799 getUpgradeSlot() { return upgradeSlot; }

    public void setUpgradeSlot(class_1799 stack) {
        // Stored without checking the item; anything but the two upgrade types leaves default
        // speed and rate.
        this.upgradeSlot = stack;
        method_5431();
    }

    public int getFilterMode() { return filterMode; }

    public void setFilterMode(int mode) {
        // Positive input maps onto the two modes, e.g. 3 becomes blacklist; a negative odd input
        // gives -1, which the checks treat as blacklist because it is not whitelist.
        this.filterMode = mode % 2;
        method_5431();
    }

    public void toggleFilterMode() {
        this.filterMode = (filterMode + 1) % 2;
        method_5431();
    }

    public int getRedstoneMode() { return redstoneMode; }
    public void setRedstoneMode(int mode) {
        // 4 becomes 1; a negative input stays negative and falls to the default branch, acting
        // like always on.
        this.redstoneMode = mode % 3;
        method_5431();
    }

    public void cycleRedstoneMode() {
        this.redstoneMode = (redstoneMode + 1) % 3;
        method_5431();
    }

    public boolean isRedstoneActive() {
        // No world means no transfers.
        if (this.field_11863 == null) return false;
        // Read once and then read by mode: 0 ignores it, 1 needs power, 2 needs no power.
        boolean hasSignal = this.field_11863.method_49803(this.field_11867);
        return switch (redstoneMode) {
            case 0 -> true;
            case 1 -> hasSignal;
            case 2 -> !hasSignal;
            default -> true;
        };
    }

    /**
     * Checks if an item stack matches the filter configuration.
     * In whitelist mode: item must match a filter slot.
     * In blacklist mode: item must NOT match any filter slot.
     * If all filters empty in whitelist mode, reject everything.
     */
    public boolean matchesFilter(class_1799 stack) {
        if (stack.method_7960()) return false;

        // Example: filters [empty, stone], stack stone gives hasAnyFilter and matched true, so
        // whitelist accepts and blacklist rejects.
        boolean hasAnyFilter = false;
        boolean matched = false;
        for (class_1799 filter : filterGrid) {
            if (filter.method_7960()) continue;
            hasAnyFilter = true;
            if (class_1799.method_31577(filter, stack)) {
                matched = true;
                // The loop stops at the first match, so duplicate filter entries make no
                // difference.
                break;
            }
        }

        if (filterMode == MODE_WHITELIST) {
            return hasAnyFilter && matched;
        } else {
            // Blacklist: accept if NOT matched (or no filters set)
            return !matched;
        }
    }

    public int getTransferInterval() {
        if (!upgradeSlot.method_7960() && upgradeSlot.method_7909() instanceof SpeedUpgradeItem speed) {
            // Base 10 ticks; a reduction of 4 gives 6, and anything of 9 or more is clamped to 1.
            return Math.max(1, 10 - speed.getTickReduction());
        }
        return 10;
    }

    public int getTransferRate() {
        if (!upgradeSlot.method_7960()) {
            if (upgradeSlot.method_7909() instanceof SpeedUpgradeItem speed) {
                // A speed upgrade sets the rate from its own multiplier, with no minimum applied.
                return speed.getItemTransferMultiplier();
            } else if (upgradeSlot.method_7909() instanceof StackUpgradeItem upgrade) {
                // A stack upgrade always gives at least 4 items per transfer
                return Math.max(4, upgrade.getMultiplier());
            }
        }
        // No upgrade moves one item per attempt.
        return 1;
    }

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, ImporterBlockEntity importer) {
        // Counts even while redstone or a disconnected face blocks the attempt.
        importer.tickCounter++;

        if (importer.tickCounter < importer.getTransferInterval()) return;
        // Reset before the checks below, so a blocked attempt still waits a full interval.
        importer.tickCounter = 0;

        if (!importer.isRedstoneActive()) return;

        class_2350 facing = state.method_11654(ImporterBlock.FACING);
        // A disconnected facing side stops all input from that side.
        if (importer.isDisconnected(facing)) return;

        class_2338 targetPos = pos.method_10093(facing);
        int maxToTransfer = importer.getTransferRate();
        // The source is queried on its face that touches the importer.
        class_2350 targetSide = facing.method_10153();

        // Check for platform item storage first
        if (PlatformTransfer.hasItemStorage(world, targetPos, targetSide)) {
            // Whitelist asks the storage for each filter item in slot order instead of scanning
            // its contents.
            if (importer.filterMode == MODE_WHITELIST) {
                boolean hasAnyFilter = false;
                for (class_1799 filter : importer.filterGrid) {
                    if (filter.method_7960()) continue;
                    hasAnyFilter = true;
                    // The simulated pull shows how many of this item the storage can give, up to
                    // the rate, without moving anything.
                    class_1799 simulated = PlatformTransfer.extractItem(world, targetPos, targetSide, filter, maxToTransfer, true);
                    if (!simulated.method_7960()) {
                        // The real pull asks for exactly the simulated count.
                        class_1799 extracted = PlatformTransfer.extractItem(world, targetPos, targetSide, filter, simulated.method_7947(), false);
                        if (!extracted.method_7960()) {
                            // The network's insert returns the part it could not store.
                            class_1799 remainder = StorageNetworkHelper.insertItem(world, pos, extracted);
                            if (!remainder.method_7960()) {
                                // Items the network refuses go back into the target; what the
                                // target refuses too is dropped one block above the importer.
                                class_1799 returned = PlatformTransfer.insertItem(world, targetPos, targetSide, remainder, false);
                                if (!returned.method_7960()) class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, returned);
                            }
                            // Only one filter item moves per interval, the first that yields
                            // anything.
                            return;
                        }
                    }
                }
                // An empty whitelist stops here and also skips the inventory fallback; with
                // filters that all came up empty, the fallback below still runs.
                if (!hasAnyFilter) return;
            } else {
                // A null filter asks for whatever the storage offers first, up to the rate.
                class_1799 simulated = PlatformTransfer.extractItem(world, targetPos, targetSide, null, maxToTransfer, true);
                // Only that first offered item is judged; if it is blacklisted, the platform path
                // takes nothing this interval and the inventory fallback is tried.
                if (!simulated.method_7960() && importer.matchesFilter(simulated)) {
                    // The simulated stack is passed as the filter so the real pull takes that same
                    // item.
                    class_1799 extracted = PlatformTransfer.extractItem(world, targetPos, targetSide, simulated, simulated.method_7947(), false);
                    if (!extracted.method_7960()) {
                        class_1799 remainder = StorageNetworkHelper.insertItem(world, pos, extracted);
                        if (!remainder.method_7960()) {
                            class_1799 returned = PlatformTransfer.insertItem(world, targetPos, targetSide, remainder, false);
                            if (!returned.method_7960()) class_1264.method_5449(world, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, returned);
                        }
                        return;
                    }
                }
            }
        }

        // Fall back to vanilla inventory
        class_2586 targetBe = world.method_8321(targetPos);
        // Reached when there is no platform storage or the platform path moved nothing; plain
        // inventories are scanned slot by slot.
        if (targetBe instanceof class_1263 targetInv) {
            for (int i = 0; i < targetInv.method_5439(); i++) {
                class_1799 slotStack = targetInv.method_5438(i);
                if (slotStack.method_7960()) continue;
                // The same whitelist/blacklist check as the platform path, including rejecting
                // everything when a whitelist is empty.
                if (!importer.matchesFilter(slotStack)) continue;

                // Example: rate 4 on a slot of 2 pulls 2; on a slot of 10 pulls 4, leaving 6.
                int toPull = Math.min(maxToTransfer, slotStack.method_7947());
                // The split shrinks the stack the inventory returned for this slot.
                class_1799 pulled = slotStack.method_7971(toPull);
                if (slotStack.method_7960()) {
                    // A fully emptied slot is set to the empty stack explicitly.
                    targetInv.method_5447(i, class_1799.field_8037);
                }
                targetInv.method_5431();

                class_1799 remainder = StorageNetworkHelper.insertItem(world, pos, pulled);
                if (!remainder.method_7960()) {
                    // The refused part goes back into the same slot, as a new stack if the slot
                    // was emptied or by growing what is left.
                    if (targetInv.method_5438(i).method_7960()) {
                        targetInv.method_5447(i, remainder);
                    } else {
                        targetInv.method_5438(i).method_7933(remainder.method_7947());
                    }
                    targetInv.method_5431();
                }
                // The first matching non-empty slot ends the attempt, even if the network accepted
                // nothing.
                return;
            }
        }
    }

    // ══════════════════════════════════════════════
    // ExtendedMenuProvider
    // ══════════════════════════════════════════════

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.barrels_plus.importer");
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // The opening data holds the position, then the filter mode, then the redstone mode, in
        // that order.
        buf.method_10807(field_11867);
        buf.method_53002(filterMode);
        buf.method_53002(redstoneMode);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler receives only the position.
        return new ImporterScreenHandler(syncId, playerInventory, field_11867);
    }

    // ══════════════════════════════════════════════
    // NBT Persistence
    // ══════════════════════════════════════════════

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Missing keys read as 0, so blank tags load as whitelist, always-on, with no faces
        // disconnected.
        this.filterMode = nbt.method_10550("FilterMode");
        this.redstoneMode = nbt.method_10550("RedstoneMode");
        this.disconnectedFaces = nbt.method_10571("DisconnectedFaces");
        // Cleared first because only slots present in the tag are filled.
        this.filterGrid.clear();
        class_1262.method_5429(nbt.method_10562("Filters"), filterGrid, registryLookup);
        if (nbt.method_10545("Upgrade")) {
            this.upgradeSlot = class_1799.method_57359(registryLookup, nbt.method_10562("Upgrade"));
        } else {
            // Resets the upgrade when the tag has none, so an earlier upgrade does not survive the
            // load.
            this.upgradeSlot = class_1799.field_8037;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("FilterMode", filterMode);
        nbt.method_10569("RedstoneMode", redstoneMode);
        nbt.method_10567("DisconnectedFaces", disconnectedFaces);
        class_2487 filtersTag = new class_2487();
        class_1262.method_5426(filtersTag, filterGrid, registryLookup);
        nbt.method_10566("Filters", filtersTag);
        // No key is written for an empty upgrade; a count above 64 is saved as 64.
        if (!upgradeSlot.method_7960()) {
            nbt.method_10566("Upgrade",
                    upgradeSlot.method_46651(Math.min(upgradeSlot.method_7947(), 64)).method_57358(registryLookup));
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries this entity's data, so clients see modes, filters and face
        // bits.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Initial chunk data is the full saved NBT.
        return method_38244(registryLookup);
    }

}
