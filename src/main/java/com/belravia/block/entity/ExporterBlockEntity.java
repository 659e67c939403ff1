/*
 * Moves items out of a storage network into the block in front of it, one attempt every transfer
 * interval on the server tick. serverTick counts ticks, then checks the redstone mode, the
 * disconnected-face bits and the filter grid. It tries the neighbour's platform item storage first
 * and then a plain inventory, pulling from the network only what the target can take. Leftovers go
 * back to the network. Filters, upgrade, redstone mode and disconnected faces are saved to NBT and
 * sent to clients through the update packet and initial chunk data.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.block.ExporterBlock;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.item.StackUpgradeItem;
import com.belravia.network.DisconnectableComponent;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.platform.PlatformTransfer;
import com.belravia.screen.ExporterScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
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

public class ExporterBlockEntity extends class_2586 implements ExtendedMenuProvider, DisconnectableComponent {

    /** 9 filter slots for pulling items from the network */
    public static final int FILTER_SLOTS = 9;

    /**
     * Each non-empty slot is used only as a template: its item and components pick what to pull,
     * and its count is replaced by the transfer rate.
     */
    private final class_2371<class_1799> filterGrid = class_2371.method_10213(FILTER_SLOTS, class_1799.field_8037);

    /** Upgrade slot (single speed or stack upgrade) */
    private class_1799 upgradeSlot = class_1799.field_8037;

    /** 0 = Always, 1 = High (on), 2 = Low (off) */
    private int redstoneMode = 0;

    /**
     * Ticks since the last attempt; not saved, so after a reload the count restarts from 0.
     */
    private int tickCounter = 0;
    /**
     * One bit per direction index (0 to 5), so all six faces fit in a byte.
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
            // The complement clears only that face's bit and keeps the other five.
            disconnectedFaces &= (byte) ~(1 << dir.method_10146());
        }
        // Marks the entity for saving, then on the server re-sends the unchanged block state with
        // flags 3 so clients pick up the new face bits.
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public ExporterBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.EXPORTER_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getFilterGrid() { return filterGrid; }

    public void setFilterSlot(int index, class_1799 stack) {
        // An index outside 0 to 8 is ignored without any change or save.
        if (index >= 0 && index < filterGrid.size()) {
            filterGrid.set(index, stack);
            method_5431();
        }
    }

    public class_1799 getUpgradeSlot() { return upgradeSlot; }

    public void setUpgradeSlot(class_1799 stack) {
        // Any item is stored as given; one that is neither upgrade type leaves the default
        // interval and rate.
        this.upgradeSlot = stack;
        method_5431();
    }

    public int getRedstoneMode() { return redstoneMode; }
    public void setRedstoneMode(int mode) {
        // Keeps the mode in range for positive input, e.g. 4 becomes 1; a negative input stays
        // negative and falls to the default branch, acting like always on.
        this.redstoneMode = mode % 3;
        method_5431();
    }

    public void cycleRedstoneMode() {
        this.redstoneMode = (redstoneMode + 1) % 3;
        method_5431();
    }

    public boolean isRedstoneActive() {
        // With no world there is no signal to read, so the exporter stays idle.
        if (this.field_11863 == null) return false;
        // Read once, then interpreted by the mode: 0 ignores it, 1 needs power, 2 needs no power.
        boolean hasSignal = this.field_11863.method_49803(this.field_11867);
        return switch (redstoneMode) {
            case 0 -> true;
            case 1 -> hasSignal;
            case 2 -> !hasSignal;
            default -> true;
        };
    }

    public int getTransferInterval() {
        if (!upgradeSlot.method_7960() && upgradeSlot.method_7909() instanceof SpeedUpgradeItem speed) {
            // The base interval is 10 ticks; a reduction of 4 gives 6, and a reduction of 12 is
            // clamped to 1 so a transfer never happens more than once per tick.
            return Math.max(1, 10 - speed.getTickReduction());
        }
        return 10;
    }

    public int getTransferRate() {
        if (!upgradeSlot.method_7960()) {
            if (upgradeSlot.method_7909() instanceof SpeedUpgradeItem speed) {
                return speed.getItemTransferMultiplier();
            } else if (upgradeSlot.method_7909() instanceof StackUpgradeItem upgrade) {
                // A stack upgrade always gives at least 4 items per transfer
                return Math.max(4, upgrade.getMultiplier());
            }
        }
        // No upgrade, or an unrecognised item, moves one item per attempt.
        return 1;
    }

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, ExporterBlockEntity exporter) {
        // The counter advances even while redstone blocks transfers.
        exporter.tickCounter++;

        if (exporter.tickCounter < exporter.getTransferInterval()) return;
        // Reset comes before the redstone and face checks, so a blocked attempt still waits a full
        // interval before the next try.
        exporter.tickCounter = 0;

        if (!exporter.isRedstoneActive()) return;

        class_2350 facing = state.method_11654(ExporterBlock.FACING);
        // A face marked disconnected stops all output on that side.
        if (exporter.isDisconnected(facing)) return;

        class_2338 targetPos = pos.method_10093(facing);
        int maxToTransfer = exporter.getTransferRate();
        // The target is queried on its face that touches the exporter, which is the opposite of
        // the exporter's facing.
        class_2350 targetSide = facing.method_10153();
        class_2371<class_1799> filters = exporter.getFilterGrid();

        // Quick check: any filter slots set?
        boolean hasFilter = false;
        for (class_1799 f : filters) {
            if (!f.method_7960()) { hasFilter = true; break; }
        }
        // With an empty filter grid nothing is exported, not even through the inventory fallback.
        if (!hasFilter) return;

        // Check for platform item storage first
        if (PlatformTransfer.hasItemStorage(world, targetPos, targetSide)) {
            for (class_1799 filterStack : filters) {
                if (filterStack.method_7960()) continue;
                // Check if target has room for this filter item
                class_1799 toSimulate = filterStack.method_46651(maxToTransfer);
                // Simulated insert of a full rate-sized copy shows how many the target would
                // accept without moving anything.
                class_1799 remainderSim = PlatformTransfer.insertItem(world, targetPos, targetSide, toSimulate, true);
                // Example: rate 4 and a simulated remainder of 1 means 3 are requested from the
                // network.
                int insertable = maxToTransfer - remainderSim.method_7947();
                if (insertable > 0) {
                    // Extract from network
                    class_1799 extracted = StorageNetworkHelper.extractItem(world, pos, filterStack, insertable);
                    // The network may return fewer than asked or nothing; an empty result moves on
                    // to the next filter slot.
                    if (!extracted.method_7960()) {
                        class_1799 remainderReal = PlatformTransfer.insertItem(world, targetPos, targetSide, extracted, false);
                        if (!remainderReal.method_7960()) {
                            // Whatever the target refused on the real insert is handed back to the
                            // network.
                            StorageNetworkHelper.insertItem(world, pos, remainderReal);
                        }
                        // At most one filter item is moved per interval, the first one that
                        // succeeds in slot order.
                        return;
                    }
                }
            }
        }

        // Fall back to vanilla inventory
        class_2586 targetBe = world.method_8321(targetPos);
        // Also reached when platform storage exists but no filter moved anything, provided the
        // block entity is a plain inventory.
        if (targetBe instanceof class_1263 targetInv) {
            for (class_1799 filterStack : filters) {
                if (filterStack.method_7960()) continue;
                int spaceAvailable = getAvailableSpaceFor(targetInv, filterStack);
                if (spaceAvailable > 0) {
                    // Example: rate 16 with 10 free spaces for the item asks the network for 10.
                    int toExtract = Math.min(maxToTransfer, spaceAvailable);
                    class_1799 extracted = StorageNetworkHelper.extractItem(world, pos, filterStack, toExtract);
                    if (!extracted.method_7960()) {
                        // Space was counted before extraction, but the real insert still returns
                        // anything that did not fit.
                        class_1799 remainder = insertIntoInventory(targetInv, extracted);
                        if (!remainder.method_7960()) {
                            StorageNetworkHelper.insertItem(world, pos, remainder);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Counts how many of the template item could fit, summing every slot that accepts it.
     */
    private static int getAvailableSpaceFor(class_1263 inv, class_1799 template) {
        int space = 0;
        // The per-slot cap is the lower of the inventory's limit and the item's stack size; for a
        // 16-stack item in a 64-limit inventory, 16.
        int maxPerSlot = Math.min(inv.method_5444(), template.method_7914());
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5437(i, template)) {
                class_1799 current = inv.method_5438(i);
                if (current.method_7960()) {
                    space += maxPerSlot;
                } else if (class_1799.method_31577(current, template)) {
                    // A matching slot holding 60 with a cap of 64 adds 4; a slot already above the
                    // cap adds 0 instead of a negative amount.
                    space += Math.max(0, maxPerSlot - current.method_7947());
                }
            }
        }
        return space;
    }

    private static class_1799 insertIntoInventory(class_1263 inv, class_1799 stack) {
        // Works on a copy so the caller's stack is not changed; the copy's remainder is what is
        // returned.
        class_1799 remaining = stack.method_7972();
        // First pass only tops up existing stacks of the same item and components, so partial
        // stacks are filled before new slots are taken.
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5437(i, remaining)) {
                class_1799 current = inv.method_5438(i);
                if (!current.method_7960() && class_1799.method_31577(current, remaining)) {
                    int maxPerSlot = Math.min(inv.method_5444(), current.method_7914());
                    int canAdd = maxPerSlot - current.method_7947();
                    if (canAdd > 0) {
                        int toAdd = Math.min(canAdd, remaining.method_7947());
                        current.method_7933(toAdd);
                        remaining.method_7934(toAdd);
                        inv.method_5431();
                        if (remaining.method_7960()) return class_1799.field_8037;
                    }
                }
            }
        }
        // Second pass places what is left into empty slots, splitting off at most one slot's cap
        // each time.
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5437(i, remaining)) {
                class_1799 current = inv.method_5438(i);
                if (current.method_7960()) {
                    int maxPerSlot = Math.min(inv.method_5444(), remaining.method_7914());
                    int toAdd = Math.min(maxPerSlot, remaining.method_7947());
                    // Splitting shrinks the remaining stack by the amount placed, which is what
                    // ends the loop early once it is empty.
                    class_1799 inserted = remaining.method_7971(toAdd);
                    inv.method_5447(i, inserted);
                    inv.method_5431();
                    if (remaining.method_7960()) return class_1799.field_8037;
                }
            }
        }
        // Non-empty only when neither pass could take everything.
        return remaining;
    }

    // ══════════════════════════════════════════════
    // ExtendedMenuProvider
    // ══════════════════════════════════════════════

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.barrels_plus.exporter");
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // The opening data holds the block position followed by the redstone mode, in that order.
        buf.method_10807(field_11867);
        buf.method_53002(redstoneMode);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler gets only the position, not this entity.
        return new ExporterScreenHandler(syncId, playerInventory, field_11867);
    }

    // ══════════════════════════════════════════════
    // NBT Persistence
    // ══════════════════════════════════════════════

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Missing keys read as 0, so old or blank tags load as always-on with no faces
        // disconnected.
        this.redstoneMode = nbt.method_10550("RedstoneMode");
        this.disconnectedFaces = nbt.method_10571("DisconnectedFaces");
        // Cleared first because only slots present in the tag are filled; slots absent from the
        // tag stay empty.
        this.filterGrid.clear();
        class_1262.method_5429(nbt.method_10562("Filters"), filterGrid, registryLookup);
        if (nbt.method_10545("Upgrade")) {
            this.upgradeSlot = class_1799.method_57359(registryLookup, nbt.method_10562("Upgrade"));
        } else {
            // Without this an upgrade from before the load would survive a tag that has none.
            this.upgradeSlot = class_1799.field_8037;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("RedstoneMode", redstoneMode);
        nbt.method_10567("DisconnectedFaces", disconnectedFaces);
        class_2487 filtersTag = new class_2487();
        class_1262.method_5426(filtersTag, filterGrid, registryLookup);
        nbt.method_10566("Filters", filtersTag);
        // An empty upgrade writes no key, which the reader turns back into an empty slot; a stored
        // count above 64 is saved as 64.
        if (!upgradeSlot.method_7960()) {
            nbt.method_10566("Upgrade",
                    upgradeSlot.method_46651(Math.min(upgradeSlot.method_7947(), 64)).method_57358(registryLookup));
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries this entity's data so clients see filters and disconnected
        // faces.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Initial chunk data is the full saved NBT, the same fields written above.
        return method_38244(registryLookup);
    }

}
