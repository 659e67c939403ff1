/*
 * Runs a storage barrel whose main slots can hold far more than a normal stack, driven by items
 * placed in a separate four-slot upgrade inventory. Stack upgrades set a tier that multiplies
 * per-item caps. Hopper, compactor, magnet and void upgrades do their work in serverTick, which
 * the block's server ticker calls every tick and which shares the cooldown counters and the
 * upgrade-item scans. Filter upgrades decide which stacks may enter through isItemAllowed, which
 * the insertion paths consult. Saving writes real counts beside 64-capped stacks so oversized
 * slots survive a reload, and loading recomputes the tier from the restored upgrade items.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.screen.BaseBarrelScreenHandler;

import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1278;
import net.minecraft.class_1301;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2377;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2614;
import net.minecraft.class_2621;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3708;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5561;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.class_9694;

import org.jetbrains.annotations.Nullable;

/**
 * Main storage lives in the inherited slot list, while upgrades live only in upgradeInventory. The
 * cached upgradeTier must be refreshed through onUpgradeSlotChanged whenever that inventory
 * changes.
 */
public abstract class BaseBarrelBlockEntity extends class_2621 {

    // Max number of upgrade slots per barrel
    public static final int UPGRADE_SLOT_COUNT = 4;

    // Current upgrade tier: 0 = no upgrade, 1 = tier 1, etc.
    protected int upgradeTier = 0;

    // Cooldown timer for auto-export (Hopper upgrade)
    protected int transferCooldown = 0;
    
    // Cooldown timer for Compactor upgrade
    protected int compactorCooldown = 0;
    // Cooldown timer for Magnet upgrade
    protected int magnetCooldown = 0;

    // Inventory for upgrade slots (separate from main storage)
    protected final class_1277 upgradeInventory = new class_1277(UPGRADE_SLOT_COUNT);

    /**
     * Returns the live inventory, so callers that edit it must call onUpgradeSlotChanged
     * afterwards or the cached tier will stay stale.
     */
    public class_1277 getUpgradeInventory() {
        return upgradeInventory;
    }

    public boolean hasHopperUpgrade() {
        return !getHopperUpgradeStack().method_7960();
    }

    /**
     * Gives back the stack held in the first slot with a hopper upgrade, so
     * HopperUpgradeItem.isDirectionEnabled reads that item's own settings. When no slot has one,
     * it returns the empty stack.
     */
    public class_1799 getHopperUpgradeStack() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && (stack.method_7909() instanceof com.belravia.item.HopperUpgradeItem)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }

    public boolean hasCompactorUpgrade() {
        return !getCompactorUpgradeStack().method_7960();
    }

    /**
     * This check is separate from hasCompactorUpgrade. serverTick only calls it once
     * hasCompactorUpgrade has already passed, and uses it to choose the fast rate.
     */
    public boolean hasAdvancedCompactorUpgrade() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && (stack.method_7909() instanceof com.belravia.item.AdvancedCompactorUpgradeItem)) {
                return true;
            }
        }
        return false;
    }

    public class_1799 getCompactorUpgradeStack() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && (stack.method_7909() instanceof com.belravia.item.CompactorUpgradeItem)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }

    public boolean hasVoidUpgrade() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && (stack.method_7909() instanceof com.belravia.item.VoidUpgradeItem)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMagnetUpgrade() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && (stack.method_7909() instanceof com.belravia.item.MagnetUpgradeItem)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAdvancedMagnetUpgrade() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && (stack.method_7909() instanceof com.belravia.item.AdvancedMagnetUpgradeItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by item type alone across the main slots. The void logic uses it to decide whether
     * surplus of an item is already represented here.
     */
    public boolean containsItem(class_1792 item) {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && s.method_31574(item)) return true;
        }
        return false;
    }

    /**
     * Takes the highest tier among all stack upgrades rather than summing them. For example, tier
     * 2 and tier 4 items give tier 4, and no stack upgrade gives 0.
     */
    public void onUpgradeSlotChanged() {
        int maxTier = 0;
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960() && stack.method_7909() instanceof com.belravia.item.StackUpgradeItem upgradeItem) {
                if (upgradeItem.getTier() > maxTier) {
                    maxTier = upgradeItem.getTier();
                }
            }
        }
        this.upgradeTier = maxTier;
        this.method_5431();
        // Sends the unchanged state as a block update, only on the server, so clients re-read the
        // new data. It is skipped while no world is attached, for example during loading.
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * An empty stack never matches. Otherwise one matching filter among the four slots is enough.
     */
    public boolean hasMatchingFilter(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 upgrade = upgradeInventory.method_5438(i);
            if (!upgrade.method_7960() && upgrade.method_7909() instanceof com.belravia.item.FilterUpgradeItem filter) {
                if (filter.matches(stack)) return true;
            }
        }
        return false;
    }

    public boolean hasAnyFilter() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 upgrade = upgradeInventory.method_5438(i);
            if (!upgrade.method_7960() && upgrade.method_7909() instanceof com.belravia.item.FilterUpgradeItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the highest priority among matching filters. For example, matches with priorities 2
     * and 5 give 5. If filters exist but none matched with a priority of zero or more, it gives
     * -10; with no filters at all, it gives 0.
     */
    public int getFilterPriority(class_1799 stack) {
        if (stack.method_7960()) return 0;
        int maxPriority = -1;
        boolean hasFilter = false;
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 upgrade = upgradeInventory.method_5438(i);
            if (!upgrade.method_7960() && upgrade.method_7909() instanceof com.belravia.item.FilterUpgradeItem filter) {
                hasFilter = true;
                if (filter.matches(stack)) {
                    int p = filter.getFilterPriority();
                    if (p > maxPriority) maxPriority = p;
                }
            }
        }
        // If it matched a filter, return its priority
        if (maxPriority >= 0) return maxPriority;
        // If filters exist but it didn't match, it has negative priority (rejected)
        if (hasFilter) return -10; 
        // If no filters exist, default priority is 0
        return 0;
    }

    /**
     * An empty stack is allowed. The listed upgrade item classes are always refused, so they
     * cannot end up in main storage. With no filter installed everything else passes; with
     * filters, only stacks that some filter matches pass.
     */
    public boolean isItemAllowed(class_1799 stack) {
        if (stack.method_7960()) return true;
        if (stack.method_7909() instanceof com.belravia.item.StackUpgradeItem || 
            stack.method_7909() instanceof com.belravia.item.FilterUpgradeItem || 
            stack.method_7909() instanceof com.belravia.item.HopperUpgradeItem ||
            stack.method_7909() instanceof com.belravia.item.CompactorUpgradeItem ||
            stack.method_7909() instanceof com.belravia.item.VoidUpgradeItem ||
            stack.method_7909() instanceof com.belravia.item.MagnetUpgradeItem) {
            return false;
        }
        if (hasMatchingFilter(stack)) return true;
        return !hasAnyFilter();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // The filter check runs first, so the inherited slot rule only ever sees stacks that
        // passed the filters.
        if (!isItemAllowed(stack)) return false;
        return super.method_5437(slot, stack);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The inherited hook runs with a null argument before the slot is written.
        method_54873(null);
        this.method_11282().set(slot, stack);
        // The stored stack itself is trimmed to the per-item cap. For example, 100 of a 64-stack
        // item at tier 0 becomes 64, and the caller's stack object shrinks with it.
        if (!stack.method_7960() && stack.method_7947() > this.getMaxCountFor(stack)) {
            stack.method_7939(this.getMaxCountFor(stack));
        }
        this.method_5431();
    }

    /**
     * Holds the name set by setCustomName or read from the saved tag; null means the default name
     * is used.
     */
    protected class_2561 customName;

    /**
     * Besides marking the entity dirty, it pushes a server-side block update so clients receive
     * the new name.
     */
    public void setCustomName(@Nullable class_2561 customName) {
        this.customName = customName;
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Nullable
    public class_2561 method_5797() {
        return this.customName;
    }

    @Override
    public class_2561 method_5477() {
        // Falls back to the inherited default name when no custom name is set.
        return this.customName != null ? this.customName : this.method_17823();
    }

    public BaseBarrelBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** Return the upgrade tier (0 = none, 1–5 = upgraded) */
    public int getUpgradeTier() {
        // The tier is never set directly. It always comes from onUpgradeSlotChanged, which reads
        // the stack upgrades.
        return upgradeTier;
    }

    /** Return the stack size multiplier based on upgrade tier
     *   0 (none) = 1x
     *   1 = 4x
     *   2 = 16x
     *   3 = 64x
     *   4 = 256x
     *   5 = 1024x
     */
    public int getStackMultiplier() {
        // Tiers 1 to 5 give 4 to the power of the tier. Any other value, including 0, negatives or
        // 6, gives 1.
        return switch (upgradeTier) {
            case 1 -> 4;
            case 2 -> 16;
            case 3 -> 64;
            case 4 -> 256;
            case 5 -> 1024;
            default -> 1;
        };
    }

    /**
     * An empty stack is not eligible. Otherwise a stack qualifies through the listed item or item
     * class, through the ENCHANTING_UPGRADE_ITEMS tag, or through its registry id path.
     */
    public static boolean isStackableInBarrel(class_1799 stack) {
        if (stack.method_7960()) return false;
        if (stack.method_31574(class_1802.field_8598) || stack.method_7909() instanceof class_1772) return true;
        // Enchanting Upgrades
        if (stack.method_31573(com.belravia.tag.ModTags.ENCHANTING_UPGRADE_ITEMS)) return true;
        // Enchanted Books and Spellbooks (generic check)
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id.method_12832();
        // Matching is by path text only, whatever the namespace. For example, a path
        // "fire_spellbook" qualifies, and so does any path containing "enchanted_book".
        return path.contains("enchanted_book") || path.endsWith("_spellbook");
    }

    /** Return effective max stack size for a given item */
    public int getMaxCountFor(class_1799 stack) {
        // An empty stack gets the general barrel cap, so callers asking about an empty slot see
        // the same value as method_5444.
        if (stack.method_7960()) {
            return 64 * getStackMultiplier();
        }
        // Special items (see isStackableInBarrel)
        if (isStackableInBarrel(stack)) {
            return 64 * getStackMultiplier();
        }
        // Stackable items scale their own max stack size
        if (stack.method_7946() && stack.method_7909().method_7882() > 1) {
            return stack.method_7909().method_7882() * getStackMultiplier();
        }
        // Items that do not stack stay at 1 per slot at every tier.
        return 1;
    }

    /** Return max stack size for this barrel slot (soft cap by upgrade tier) */
    @Override
    public int method_5444() {
        // This is the slot-wide ceiling. The cap that actually applies to a given item comes from
        // getMaxCountFor through method_58350.
        return 64 * getStackMultiplier();
    }

    @Override
    public int method_58350(class_1799 stack) {
        // Routes the inherited per-stack limit through getMaxCountFor, so inherited insertion
        // paths respect tier scaling.
        return getMaxCountFor(stack);
    }

    /** Apply upgrade logic: tier index goes from 1 to 5, 0 removes the upgrade */
    public class_1799 setUpgrade(int newTier) {
        // Replaces the first stack upgrade it finds, or else fills the first empty slot. A newTier
        // of 0 clears that slot. The tier is then recomputed from the upgrade inventory.
        int previousTier = this.upgradeTier;
        // Find existing stack upgrade
        int targetSlot = -1;
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 s = upgradeInventory.method_5438(i);
            if (!s.method_7960() && s.method_7909() instanceof com.belravia.item.StackUpgradeItem) {
                targetSlot = i;
                break;
            }
        }
        // Or find an empty slot if no stack upgrade exists
        if (targetSlot == -1) {
            for (int i = 0; i < upgradeInventory.method_5439(); i++) {
                if (upgradeInventory.method_5438(i).method_7960()) {
                    targetSlot = i;
                    break;
                }
            }
        }

        class_1799 old = class_1799.field_8037;
        // When all four slots hold other upgrades, no slot is written and the inventory stays as
        // it was.
        if (targetSlot != -1) {
            old = upgradeInventory.method_5438(targetSlot);
            if (newTier > 0) {
                upgradeInventory.method_5447(targetSlot, Barrels.getUpgradeItemForTier(newTier));
            } else {
                upgradeInventory.method_5447(targetSlot, class_1799.field_8037);
            }
        }
        
        onUpgradeSlotChanged();
        // Returns the stack that was displaced. If the slot had been empty, it returns an item for
        // the tier held before the call, or the empty stack when that tier was 0.
        return !old.method_7960() ? old : (previousTier > 0 ? Barrels.getUpgradeItemForTier(previousTier) : class_1799.field_8037);
    }

    /**
     * Gives back the first non-empty upgrade slot of any kind, not only stack upgrades. When all
     * slots are empty, it builds an item from the cached tier, or returns the empty stack at tier
     * 0.
     */
    public class_1799 getUpgradeItemStack() {
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960()) {
                return stack;
            }
        }
        return upgradeTier > 0 ? Barrels.getUpgradeItemForTier(upgradeTier) : class_1799.field_8037;
    }

    // ------------------ Persistence ------------------
    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Order matters here. Upgrades are restored and the tier recomputed before the main
        // inventory is read, although the read uses item types rather than caps when setting
        // counts.
        super.method_11014(nbt, registryLookup);
        
        // Tag type 8 restricts this to a string entry. A missing or differently typed entry leaves
        // any existing name in place.
        if (nbt.method_10573("CustomName", 8)) {
            this.customName = method_59894(nbt.method_10558("CustomName"), registryLookup);
        }
        if (nbt.method_10545("TransferCooldown")) {
            this.transferCooldown = nbt.method_10550("TransferCooldown");
        }

        // Read Upgrade Inventory
        upgradeInventory.method_5448();
        // The upgrade inventory is cleared first, so slots absent from the tag end up empty. Type
        // 9 asks for a list, and its elements are read as compounds (type 10).
        if (nbt.method_10573("UpgradeInventory", 9)) { // Compound list
            class_2499 upgradeList = nbt.method_10554("UpgradeInventory", 10);
            for (int i = 0; i < upgradeList.size(); i++) {
                class_2487 slotTag = upgradeList.method_10602(i);
                int slot = slotTag.method_10550("Slot");
                // Validate slot index against current upgrade inventory size
                if (slot >= 0 && slot < upgradeInventory.method_5439()) {
                    // Entries whose Slot lies outside 0 to 3 are skipped rather than failing the
                    // load.
                    upgradeInventory.method_5447(slot, class_1799.method_57359(registryLookup, slotTag));
                }
            }
        } else if (nbt.method_10545("UpgradeTier")) {
            // Migration from old NBT data
            int legacyTier = nbt.method_10550("UpgradeTier");
            // Used only when the tag has no UpgradeInventory list. A positive UpgradeTier becomes
            // a stack upgrade item in slot 0, and onUpgradeSlotChanged then derives the tier from
            // it.
            if (legacyTier > 0) {
                upgradeInventory.method_5447(0, Barrels.getUpgradeItemForTier(legacyTier));
            }
        }

        // Calculate current tier from items
        onUpgradeSlotChanged();

        // Read basic inventory with support for extended counts
        class_2371<class_1799> inv = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        // A fresh all-empty list replaces the current slots, so any slot not listed in the tag
        // reads back as empty.
        this.method_11281(inv);
        // The extended reader runs only when the inherited tag check returns false; when it
        // returns true, the slots stay empty here.
        if (!this.method_54871(nbt)) {
            readCustomInventory(nbt, inv, registryLookup);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // UpgradeTier is always written, yet on load it is read only when UpgradeInventory is
        // absent, which this method always writes.
        nbt.method_10569("UpgradeTier", this.upgradeTier);
        nbt.method_10569("TransferCooldown", this.transferCooldown);
        if (this.customName != null) {
            nbt.method_10582("CustomName", class_2561.class_2562.method_10867(this.customName, registryLookup));
        }

        // Save Upgrade Inventory
        class_2499 upgradeList = new class_2499();
        for (int i = 0; i < upgradeInventory.method_5439(); i++) {
            class_1799 stack = upgradeInventory.method_5438(i);
            if (!stack.method_7960()) {
                // Cap at vanilla max (64)
                class_1799 toEncode = stack.method_46651(Math.min(stack.method_7947(), 64));
                // Upgrade stacks are encoded at no more than 64 and carry no ExtendedCount, so
                // larger counts in these slots come back as at most 64.
                class_2487 slotTag = (class_2487) toEncode.method_57358(registryLookup);
                slotTag.method_10569("Slot", i);
                upgradeList.add(slotTag);
            }
        }
        nbt.method_10566("UpgradeInventory", upgradeList);

        // Write main inventory with support for extended counts
        if (!this.method_54872(nbt)) {
            // The extended writer is skipped whenever the inherited tag check returns true.
            writeCustomInventory(nbt, this.method_11282(), registryLookup);
        }
    }

    public static void writeCustomInventory(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registryLookup) {
        class_2499 nbtList = new class_2499();
        for (int i = 0; i < stacks.size(); ++i) {
            class_1799 itemStack = stacks.get(i);
            if (!itemStack.method_7960()) {
                // The encoded stack is capped at 64; the real count goes into "ExtendedCount"
                int countToSave = Math.min(itemStack.method_7947(), 64);
                // The encoded stack stays within the 64 limit, while ExtendedCount keeps the real
                // count. For example, 1000 items are saved as an encoded 64 with ExtendedCount
                // 1000.
                class_1799 toEncode = itemStack.method_46651(countToSave);
                class_2487 itemTag = (class_2487) toEncode.method_57358(registryLookup);
                itemTag.method_10569("Slot", i);
                itemTag.method_10569("ExtendedCount", itemStack.method_7947());
                
                nbtList.add(itemTag);
            }
        }
        nbt.method_10566("Items", nbtList);
    }

    public static void readCustomInventory(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registryLookup) {
        class_2499 nbtList = nbt.method_10554("Items", 10);
        for (int i = 0; i < nbtList.size(); ++i) {
            class_2487 itemTag = nbtList.method_10602(i);
            int slot = itemTag.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                class_1799 stack = class_1799.method_57359(registryLookup, itemTag);
                if (itemTag.method_10545("ExtendedCount")) {
                    int count = itemTag.method_10550("ExtendedCount");
                    // Only apply huge counts to stackable items, non-stackables get 1
                    if (isStackableInBarrel(stack) || (stack.method_7946() && stack.method_7909().method_7882() > 1)) {
                        // Restores the full count, as with the 1000 above, only for items that
                        // scale in a barrel. Any other item is forced to 1. Entries with no
                        // ExtendedCount keep their encoded count, and out-of-range slots are
                        // ignored.
                        stack.method_7939(count);
                    } else {
                        stack.method_7939(1);
                    }
                }
                stacks.set(slot, stack);
            }
        }
    }

    // ------------------ Container Open/Close ------------------
    @Override
    public void method_5435(class_1657 player) {
        // Counts this player as a viewer unless the entity is flagged removed or the player is a
        // spectator. Closing below mirrors this.
        if (!this.field_11865 && !player.method_7325()) {
            this.stateManager.method_31684(player, this.method_10997(), this.method_11016(), this.method_11010());
        }
    }

    @Override
    public void method_5432(class_1657 player) {
        if (!this.field_11865 && !player.method_7325()) {
            this.stateManager.method_31685(player, this.method_10997(), this.method_11016(), this.method_11010());
        }
    }

    /**
     * Tracks open viewers. The first opener plays one sound and sets the open block property, the
     * last closer plays the other sound and clears it, and a change in viewer count alone does
     * nothing.
     */
    protected final class_5561 stateManager = new class_5561() {
        @Override
        protected void method_31681(class_1937 world, class_2338 pos, class_2680 state) {
            BaseBarrelBlockEntity.this.playSound(state, class_3417.field_17604);
            BaseBarrelBlockEntity.this.setOpen(state, true);
        }

        @Override
        protected void method_31683(class_1937 world, class_2338 pos, class_2680 state) {
            BaseBarrelBlockEntity.this.playSound(state, class_3417.field_17603);
            BaseBarrelBlockEntity.this.setOpen(state, false);
        }

        @Override
        protected void method_31682(class_1937 world, class_2338 pos, class_2680 state, int oldViewerCount, int newViewerCount) {
        }

        @Override
        protected boolean method_31679(class_1657 player) {
            // A player counts as viewer only while this barrel's screen is open
            if (player.field_7512 instanceof BaseBarrelScreenHandler barrelHandler) {
                // Compares by identity, so a screen belonging to another barrel does not count.
                return barrelHandler.getInventory() == BaseBarrelBlockEntity.this;
            }
            return false;
        }
    };

    /**
     * Refreshes the viewer count each tick, so the open property is cleared even when a close
     * event never arrived.
     */
    public void tick() {
        if (!this.field_11865) {
            this.stateManager.method_31686(this.method_10997(), this.method_11016(), this.method_11010());
        }
    }

    /** Called by the BlockEntity server tick to perform periodic work like auto-export */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, BaseBarrelBlockEntity barrel) {
        // Viewers are refreshed first. The transfer cooldown counts down even while redstone power
        // stops export, so export resumes at once when power is removed.
        barrel.tick();
        
        // Count down the transfer cooldown
        if (barrel.transferCooldown > 0) barrel.transferCooldown--;
        
        // Redstone power pauses export, compacting and magnet pulls, but void handling still runs
        // while the block is powered.
        boolean redstonePowered = world.method_49803(pos);

        // Hopper auto-export logic
        if (barrel.hasHopperUpgrade() && !redstonePowered && barrel.transferCooldown <= 0) {
            // After a success the cooldown is set to 8. Since the decrement happens before the
            // check, the next attempt comes 8 ticks later; after a failure it comes 4 ticks later.
            boolean transferred = barrel.exportToAdjacentInventories(world, pos);
            if (transferred) {
                barrel.transferCooldown = 8; // Standard hopper speed
                barrel.method_5431();
            } else {
                barrel.transferCooldown = 4; // Retry soon if inventory was full/empty
            }
        }

        // Compactor logic (cooldown based)
        if (barrel.hasCompactorUpgrade() && !redstonePowered) {
            // Unlike the transfer counter, this cooldown only counts down while the block is
            // unpowered. A cooldown of 8 means one run every 9 ticks, and 1 means one run every 2
            // ticks.
            boolean isAdvanced = barrel.hasAdvancedCompactorUpgrade();
            if (barrel.compactorCooldown > 0) {
                barrel.compactorCooldown--;
            } else {
                barrel.compactorCooldown = isAdvanced ? 1 : 8; // Fast when advanced, slow when regular
                
                int maxOps = isAdvanced ? 8 : 1;
                int ops = 0;
                // Each tryCompacting call performs at most one compaction, so the advanced upgrade
                // does up to 8 per run and the regular one does 1. The loop stops early once
                // nothing can be compacted.
                while (ops < maxOps && barrel.tryCompacting(world)) {
                    ops++;
                }
                
                if (ops > 0) {
                    barrel.method_5431();
                }
            }
        }

        // Magnet logic
        if (barrel.hasMagnetUpgrade() && !redstonePowered) {
            boolean isAdvanced = barrel.hasAdvancedMagnetUpgrade();
            // The advanced magnet runs every unpowered tick with no cooldown.
            if (isAdvanced) {
                // Advanced: huge range, instant pickup, no delay
                barrel.pullNearbyItems(world, pos, 12.0, 1.5, 12.0, true);
            } else {
                if (barrel.magnetCooldown > 0) {
                    barrel.magnetCooldown--;
                } else {
                    // Reset to 2 and counted down on the following ticks, so the regular magnet
                    // acts once every 3 ticks.
                    barrel.magnetCooldown = 2;
                    barrel.pullNearbyItems(world, pos, 6.0, 0.4, 1.8, false);
                }
            }
        }

        // Void logic
        if (barrel.hasVoidUpgrade()) {
            // Not gated by redstone, so surplus is voided even while the block is powered.
            barrel.handleVoidHopperInputs(world, pos);
        }
    }

    /** Attempts to compact 9 (or 4 in 2x2 mode) of the same item into one output item using vanilla crafting recipes */
    public boolean tryCompacting(class_1937 world) {
        // Compacting needs a server-side world with a running server, because recipes come from
        // the server's recipe manager.
        if (world == null || world.field_9236 || world.method_8503() == null) return false;

        class_1799 compactorStack = this.getCompactorUpgradeStack();
        if (compactorStack.method_7960()) return false;
        // The mode stored on the compactor item decides whether 2x2 recipes are also tried after
        // 3x3.
        int mode = com.belravia.item.CompactorUpgradeItem.getMode(compactorStack);

        // Count identical items in the barrel
        java.util.Map<class_1792, Integer> itemCounts = new java.util.HashMap<>();
        // Totals are summed per item type across all main slots. For example, slots holding 5 and
        // 7 of one item give 12, which is enough for a 3x3.
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 s = this.method_5438(i);
            if (!s.method_7960()) itemCounts.put(s.method_7909(), itemCounts.getOrDefault(s.method_7909(), 0) + s.method_7947());
        }

        class_1863 recipeManager = world.method_8503().method_3772();

        // The map's iteration order is not fixed, so when several items qualify, which one is
        // compacted first is unspecified.
        for (java.util.Map.Entry<class_1792, Integer> entry : itemCounts.entrySet()) {
            class_1792 item = entry.getKey();
            int total = entry.getValue();

            // Check 3x3 (9 items)
            if (total >= 9) {
                class_1799 sample = new class_1799(item, 1);
                // Builds a full 3x3 grid of single copies of the item and asks for a matching
                // crafting recipe.
                class_9694 input3x3 = class_9694.method_59986(3, 3, java.util.Collections.nCopies(9, sample.method_7972()));
                Optional<class_8786<class_3955>> match = recipeManager.method_8132(class_3956.field_17545, input3x3, world);
                if (match.isPresent()) {
                    class_3955 recipe = match.get().comp_1933();
                    class_1799 result = recipe.method_8116(input3x3, world.method_30349());
                    // Recipes that leave remainder items are refused, so compacting never has to
                    // place leftover containers anywhere.
                    if (!result.method_7960() && recipe.method_8111(input3x3).stream().allMatch(class_1799::method_7960)) {
                        // Items are consumed only after the recipe is confirmed. A false result
                        // from consumeItems leaves the barrel untouched and moves on to the 2x2
                        // check.
                        if (consumeItems(item, 9)) {
                            class_1799 leftover = insertStackDirect(result.method_7972());
                            if (!leftover.method_7960()) {
                                // Output that does not fit in the barrel is dropped as an item
                                // entity one block above its centre rather than being lost.
                                class_1542 drop = new class_1542(world, field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.0, field_11867.method_10260() + 0.5, leftover);
                                world.method_8649(drop);
                            }
                            return true;
                        }
                    }
                }
            }

            // Check 2x2 (4 items) - only in 2x2 mode
            if (mode == com.belravia.item.CompactorUpgradeItem.MODE_3X3_AND_2X2 && total >= 4 && isAllowed2x2Compaction(item)) {
                // Only reached in MODE_3X3_AND_2X2 mode, with at least 4 items and an item on the
                // isAllowed2x2Compaction list, and only after the 3x3 attempt did not compact.
                class_1799 sample = new class_1799(item, 1);
                class_9694 input2x2 = class_9694.method_59986(2, 2, java.util.List.of(sample.method_7972(), sample.method_7972(), sample.method_7972(), sample.method_7972()));
                Optional<class_8786<class_3955>> match = recipeManager.method_8132(class_3956.field_17545, input2x2, world);
                if (match.isPresent()) {
                    class_3955 recipe = match.get().comp_1933();
                    class_1799 result = recipe.method_8116(input2x2, world.method_30349());
                    if (!result.method_7960() && recipe.method_8111(input2x2).stream().allMatch(class_1799::method_7960)) {
                        if (consumeItems(item, 4)) {
                            class_1799 leftover = insertStackDirect(result.method_7972());
                            if (!leftover.method_7960()) {
                                class_1542 drop = new class_1542(world, field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.0, field_11867.method_10260() + 0.5, leftover);
                                world.method_8649(drop);
                            }
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only the twelve items listed here may use the 2x2 recipe check. Any other item goes through
     * 3x3 only.
     */
    public static boolean isAllowed2x2Compaction(class_1792 item) {
        return item == class_1802.field_8601 ||
               item == class_1802.field_8696 ||
               item == class_1802.field_8155 ||
               item == class_1802.field_27063 ||
               item == class_1802.field_8543 ||
               item == class_1802.field_8858 ||
               item == class_1802.field_8200 ||
               item == class_1802.field_20414 ||
               item == class_1802.field_8662 ||
               item == class_1802.field_8135 ||
               item == class_1802.field_8621 ||
               item == class_1802.field_8729;
    }

    /** Consumes a specific amount of an item from the barrel */
    public boolean consumeItems(class_1792 item, int count) {
        // The first pass only counts. If fewer than count are present, it returns false and
        // nothing is removed.
        int available = 0;
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 s = this.method_5438(i);
            if (!s.method_7960() && s.method_31574(item)) available += s.method_7947();
        }
        if (available < count) return false;

        int remaining = count;
        // Items are taken from slots in order. For example, needing 9 from slots of 5 and 7 takes
        // 5 then 4, leaving 3.
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 s = this.method_5438(i);
            if (!s.method_7960() && s.method_31574(item)) {
                int toTake = Math.min(s.method_7947(), remaining);
                s.method_7934(toTake);
                remaining -= toTake;
                // A slot drained to zero is reset to the empty stack through method_5447, so the
                // slot holds the shared empty value.
                if (s.method_7960()) this.method_5447(i, class_1799.field_8037);
                if (remaining <= 0) break;
            }
        }
        return true;
    }

    /** Inserts a stack into the barrel's internal inventory and returns the remainder */
    public class_1799 insertStackDirect(class_1799 stack) {
        // Works on a copy, so the caller's stack is never changed. The returned stack is whatever
        // could not be placed.
        if (stack.method_7960()) return class_1799.field_8037;

        class_1799 remaining = stack.method_7972();
        // First, try merging with existing stacks
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 slotStack = this.method_5438(i);
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, remaining)) {
                // Existing stacks are topped up to the per-item cap first. For example, at tier 1
                // a 64-stack item's slot at 250 takes 6 more, up to 256.
                int maxCount = this.getMaxCountFor(slotStack);
                int canAdd = maxCount - slotStack.method_7947();
                if (canAdd > 0) {
                    int toAdd = Math.min(canAdd, remaining.method_7947());
                    slotStack.method_7933(toAdd);
                    remaining.method_7934(toAdd);
                    if (remaining.method_7960()) return class_1799.field_8037;
                }
            }
        }

        // Then, try empty slots
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 slotStack = this.method_5438(i);
            // Empty slots are filled only where method_5437 agrees, so filters and the
            // upgrade-item ban apply here, while the merge pass above does not check them.
            if (slotStack.method_7960() && this.method_5437(i, remaining)) {
                int maxCount = this.getMaxCountFor(remaining);
                int toAdd = Math.min(maxCount, remaining.method_7947());
                // Each empty slot takes at most one cap's worth, which is split off the remainder.
                this.method_5447(i, remaining.method_7971(toAdd));
                if (remaining.method_7960()) return class_1799.field_8037;
            }
        }

        return remaining;
    }

    /**
     * Pulls nearby ItemEntities towards the barrel and inserts them.
     * @param isAdvanced if true, items in range are picked up immediately, ignoring pickup delay
     */
    public void pullNearbyItems(class_1937 world, class_2338 pos, double radius, double pullSpeed, double absorbDist, boolean isAdvanced) {
        // Only the server changes entities or inventories here.
        if (world.field_9236) return; // Server only

        // Scans a cube extending radius blocks on every side of the block. The regular magnet's
        // absorb check below uses true distance from the block centre instead.
        class_238 box = new class_238(pos).method_1014(radius);
        java.util.List<class_1542> items = world.method_8390(class_1542.class, box, class_1301.field_6154);
        if (items.isEmpty()) return;

        class_243 center = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        double distSqThreshold = absorbDist * absorbDist;

        boolean pickedAny = false;
        for (class_1542 itemEntity : items) {
            // Skip entities that are no longer alive
            if (!itemEntity.method_5805()) continue;

            class_1799 stack = itemEntity.method_6983();
            // Items the filters reject are neither pulled nor picked up.
            if (stack.method_7960() || !isItemAllowed(stack)) continue;
            
            // Regular magnet respects the pickup delay
            if (!isAdvanced && itemEntity.method_6977()) continue;

            // The advanced path inserts every allowed stack in range, whatever its distance or
            // pickup delay.
            if (isAdvanced) {
                // Advanced: instant grab anywhere in range
                class_1799 remaining = insertStackDirect(stack.method_7972());
                
                // If Void upgrade is present, extra filter to trash leftovers
                if (!remaining.method_7960() && hasVoidUpgrade()) {
                    // With a void upgrade, leftover of an item the barrel already holds is treated
                    // as absorbed, so the whole entity is removed even though only part of it fit.
                    if (containsItem(remaining.method_7909())) {
                        remaining = class_1799.field_8037;
                    }
                }

                // The entity is changed only if something was taken; a stack that could not fit at
                // all stays in the world untouched.
                int countDiff = stack.method_7947() - remaining.method_7947();
                if (countDiff > 0) {
                    pickedAny = true;
                    if (remaining.method_7960()) {
                        itemEntity.method_31472(); // discard
                    } else {
                        itemEntity.method_6979(remaining);
                    }
                }
            } else {
                // Squared distances are compared to avoid a square root. For example, an
                // absorbDist of 1.8 gives a threshold of 3.24.
                double distSq = itemEntity.method_5707(center);
                if (distSq <= distSqThreshold) {
                    // Pick up items into barrel
                    class_1799 remaining = insertStackDirect(stack.method_7972());

                    // If Void upgrade is present, extra filter
                    if (!remaining.method_7960() && hasVoidUpgrade()) {
                        if (containsItem(remaining.method_7909())) {
                            remaining = class_1799.field_8037;
                        }
                    }

                    int countDiff = stack.method_7947() - remaining.method_7947();
                    if (countDiff > 0) {
                        pickedAny = true;
                        if (remaining.method_7960()) {
                            itemEntity.method_31472(); // discard
                        } else {
                            itemEntity.method_6979(remaining);
                        }
                    }
                } else {
                    // Pull items towards the barrel
                    class_243 itemPos = itemEntity.method_19538();
                    // The unit vector toward the block centre is scaled by pullSpeed, so the pull
                    // strength does not depend on distance.
                    class_243 dir = center.method_1020(itemPos).method_1029().method_1021(pullSpeed);
                    
                    // Dampen current velocity and add the pull
                    itemEntity.method_18799(itemEntity.method_18798().method_1021(0.5).method_1019(dir));
                    // Existing motion is halved before the pull is added, and the entity is
                    // flagged so the changed motion takes effect.
                    itemEntity.field_6037 = true;
                }
            }
        }

        if (pickedAny) {
            this.method_5431();
            // One sound plays per call, however many items were taken, with pitch between 1.4 and
            // 1.8.
            world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 0.35F, 1.4F + world.field_9229.method_43057() * 0.4F);
        }
    }

    /** Voids items from hoppers pointing into this barrel when the barrel holds that item but is full */
    public void handleVoidHopperInputs(class_1937 world, class_2338 pos) {
        if (world.field_9236) return;

        // Checks all six neighbours for a hopper block whose facing leads into this block.
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = pos.method_10093(dir);
            class_2680 neighborState = world.method_8320(neighborPos);
            if (neighborState.method_26204() instanceof class_2377) {
                class_2350 hopperFacing = neighborState.method_11654(class_2377.field_11129);
                // Check if hopper is pointing at us
                if (neighborPos.method_10093(hopperFacing).equals(pos)) {
                    // The block entity is checked separately, since the block state alone does not
                    // guarantee a matching entity.
                    class_2586 neighborBe = world.method_8321(neighborPos);
                    if (neighborBe instanceof class_2614 hopperBe) {
                        // Check what items the hopper has
                        for (int s = 0; s < hopperBe.method_5439(); s++) {
                            class_1799 hopperStack = hopperBe.method_5438(s);
                            // An item is voided only if the barrel already holds that item and has
                            // no room at all for it, so anything that could still be stored is
                            // left for the hopper.
                            if (!hopperStack.method_7960() && containsItem(hopperStack.method_7909()) && !canAcceptAny(hopperStack)) {
                                // Barrel holds this item but can't take more: void one from the hopper
                                hopperStack.method_7934(1);
                                if (hopperStack.method_7960()) {
                                    hopperBe.method_5447(s, class_1799.field_8037);
                                }
                                hopperBe.method_5431();
                                // Stops after one voided item per hopper per tick, which matches
                                // the hopper's own transfer pace.
                                break; 
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when some empty slot would accept the stack under method_5437's filter rules, or a
     * matching stack is still below its per-item cap.
     */
    public boolean canAcceptAny(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_7960() && method_5437(i, stack)) return true;
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                if (s.method_7947() < getMaxCountFor(s)) return true;
            }
        }
        return false;
    }

    /** Attempts to move items from this barrel into adjacent inventories */
    public boolean exportToAdjacentInventories(class_1937 world, class_2338 pos) {
        boolean anyTransferred = false;
        // Export needs a hopper upgrade, whose stored settings pick the enabled directions.
        class_1799 hopperStack = getHopperUpgradeStack();
        if (hopperStack.method_7960()) return false;

        for (class_2350 direction : class_2350.values()) {
            // Check if hopper upgrade is enabled for this direction
            if (com.belravia.item.HopperUpgradeItem.isDirectionEnabled(hopperStack, direction)) {
                class_2338 targetPos = pos.method_10093(direction);
                // This may yield null, in which case that direction is skipped.
                class_1263 targetInv = class_2614.method_11250(world, targetPos);

                // The opposite side is passed because the target sees the item coming from this
                // barrel's direction. Each enabled direction can move one item per call.
                if (targetInv != null) {
                    // Try to transfer 1 item from this barrel to targetInv
                    if (pushTo(targetInv, direction.method_10153())) {
                        anyTransferred = true;
                    }
                }
            }
        }
        return anyTransferred;
    }

    /** Manually transfers 1 item from this barrel to target if possible. No event/cooldown logic. */
    private boolean pushTo(class_1263 target, class_2350 side) {
        // Tries slots in order. If one slot's item does not fit the target, later slots are still
        // tried, and at most one item moves per call.
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 stack = this.method_5438(i);
            if (stack.method_7960()) continue;

            // Transfer 1 item
            class_1799 toInsert = stack.method_7972();
            toInsert.method_7939(1);

            // Only a single-item copy is offered, so the source stack is reduced only after the
            // target confirms it took the item.
            class_1799 remaining = insertStack(target, toInsert, side);
            if (remaining.method_7960()) {
                // Successfully inserted 1 item
                stack.method_7934(1);
                if (stack.method_7960()) {
                    this.method_5447(i, class_1799.field_8037);
                }
                this.method_5431();
                return true;
            }
        }
        return false;
    }

    /** Manually inserts an item stack into a container. */
    private static class_1799 insertStack(class_1263 target, class_1799 stack, @Nullable class_2350 side) {
        // Sided inventories are used only when a side is given. They are limited to the slots
        // exposed on that side and to their per-slot insert rule.
        if (target instanceof class_1278 sided && side != null) {
            int[] slots = sided.method_5494(side);
            for (int slot : slots) {
                if (sided.method_5492(slot, stack, side)) {
                    class_1799 targetStack = target.method_5438(slot);
                    if (!targetStack.method_7960() && class_1799.method_31577(stack, targetStack)) {
                        // A barrel target uses its own tier-scaled cap. Any other target is
                        // limited to the smaller of its slot limit and the stack's normal maximum.
                        int maxCount = target instanceof BaseBarrelBlockEntity b ? b.getMaxCountFor(targetStack) 
                                : Math.min(target.method_5444(), targetStack.method_7914());
                        if (targetStack.method_7947() < maxCount) {
                            targetStack.method_7933(1);
                            target.method_5431();
                            return class_1799.field_8037;
                        }
                    }
                }
            }
            // Empty slots are tried only after no existing stack could be topped up, so matching
            // items are merged before new slots are filled.
            for (int slot : slots) {
                if (sided.method_5492(slot, stack, side)) {
                    class_1799 targetStack = target.method_5438(slot);
                    if (targetStack.method_7960()) {
                        target.method_5447(slot, stack.method_7972());
                        target.method_5431();
                        return class_1799.field_8037;
                    }
                }
            }
        } else {
            // Fallback for non-sided inventories
            for (int slot = 0; slot < target.method_5439(); slot++) {
                // Non-sided targets are scanned in slot order, using the same merge-first, then
                // empty-slot order as the sided branch.
                if (target.method_5437(slot, stack)) {
                    class_1799 targetStack = target.method_5438(slot);
                    if (!targetStack.method_7960() && class_1799.method_31577(stack, targetStack)) {
                        int maxCount = target instanceof BaseBarrelBlockEntity b ? b.getMaxCountFor(targetStack)
                                : Math.min(target.method_5444(), targetStack.method_7914());
                        if (targetStack.method_7947() < maxCount) {
                            targetStack.method_7933(1);
                            target.method_5431();
                            return class_1799.field_8037;
                        }
                    }
                }
            }
            for (int slot = 0; slot < target.method_5439(); slot++) {
                if (target.method_5437(slot, stack)) {
                    class_1799 targetStack = target.method_5438(slot);
                    if (targetStack.method_7960()) {
                        target.method_5447(slot, stack.method_7972());
                        target.method_5431();
                        return class_1799.field_8037;
                    }
                }
            }
        }
        // Returning the unchanged stack signals that nothing was inserted, which pushTo reads as
        // failure.
        return stack;
    }

    public void setOpen(class_2680 state, boolean open) {
        if (this.field_11863 != null) {
            // Flag 3 applies the open property to the block state and sends it to clients.
            this.field_11863.method_8652(this.method_11016(), state.method_11657(class_3708.field_18006, open), 3);
        }
    }

    public void playSound(class_2680 state, class_3414 sound) {
        if (this.field_11863 != null) {
            // The sound source is placed half a block from the centre toward the block's facing.
            // For example, a barrel facing up at (0,0,0) plays at (0.5,1.0,0.5).
            class_2382 vec3i = state.method_11654(class_3708.field_16320).method_10163();
            double x = this.field_11867.method_10263() + 0.5D + vec3i.method_10263() / 2.0D;
            double y = this.field_11867.method_10264() + 0.5D + vec3i.method_10264() / 2.0D;
            double z = this.field_11867.method_10260() + 0.5D + vec3i.method_10260() / 2.0D;
            this.field_11863.method_43128(null, x, y, z, sound, class_3419.field_15245, 0.5F, this.field_11863.field_9229.method_43057() * 0.1F + 0.9F);
        }
    }

    // ── Client sync: update packet ──────────────────────────

    @Nullable
    public class_2622 toUpdatePacket() {
        // Builds the block-entity update packet from this entity, using method_16887 for its data.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Sends the full saved data, including extended counts and upgrades, so clients see the
        // same contents the server holds.
        return this.method_38244(registryLookup);
    }

    @Nullable
    @Override
    public class_2596 method_38235() {
        // Routes the inherited packet hook through toUpdatePacket, so both paths produce the same
        // packet.
        return this.toUpdatePacket();
    }
}
