/*
 * Holds up to nine encoded pattern items and runs crafts against a storage network. executeCraft
 * picks the first pattern whose output matches the requested stack and totals the inputs that
 * pattern needs. It checks that the network reached from the given origin holds enough of each
 * input, extracts them, then inserts the outputs, dropping anything that does not fit above the
 * block. serverTick calls executeCraft every CRAFT_INTERVAL_TICKS ticks, but only in continuous
 * mode and only when the redstone mode allows it. The crafting and redstone modes are saved to NBT
 * with the patterns and sent in the menu-opening buffer.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.item.BasicPatternItem;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.AutoCrafterScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class AutoCrafterBlockEntity extends class_2586 implements class_1263, ExtendedMenuProvider {

    public static final int PATTERN_SLOT_COUNT = 9;

    public static final int MODE_ON_DEMAND = 0;
    public static final int MODE_CONTINUOUS = 1;

    public static final int CRAFT_INTERVAL_TICKS = 10;

    /**
     * Slot order matters: every lookup scans from slot 0 and stops at the first pattern with a
     * matching output.
     */
    private final class_2371<class_1799> patternInventory = class_2371.method_10213(PATTERN_SLOT_COUNT, class_1799.field_8037);
    private int craftingMode = MODE_ON_DEMAND;
    /**
     * The setters below keep this in 0..2.
     */
    private int redstoneMode = 0;
    /**
     * This counter is not written to NBT, so it starts again from 0 after a reload.
     */
    private int tickCounter = 0;

    public AutoCrafterBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.AUTO_CRAFTER_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getPatternInventory() { return patternInventory; }
    public int getCraftingMode() { return craftingMode; }
    public void setCraftingMode(int mode) {
        // The double modulo maps negative input into range: -1 gives ((-1 % 2) + 2) % 2 = 1, and 3
        // gives 1.
        craftingMode = ((mode % 2) + 2) % 2;
        method_5431();
    }
    public void cycleCraftingMode() {
        craftingMode = (craftingMode + 1) % 2;
        method_5431();
    }

    public int getRedstoneMode() { return redstoneMode; }
    public void setRedstoneMode(int mode) {
        // For example, -1 becomes 2 and 4 becomes 1.
        redstoneMode = ((mode % 3) + 3) % 3;
        method_5431();
    }
    public void cycleRedstoneMode() {
        redstoneMode = (redstoneMode + 1) % 3;
        method_5431();
    }

    // Mode 0 ignores redstone, mode 1 requires power, any other mode blocks crafting
    public boolean isRedstoneActive() {
        // With no world there is no power to read, so crafting is allowed.
        if (field_11863 == null) return true;
        if (redstoneMode == 0) return true;
        if (redstoneMode == 1) return field_11863.method_49803(field_11867);
        return false;
    }

    /**
     * Skips empty or unencoded slots and compares each pattern's output using the network's
     * matching rule. It reads the registries of the entity's own world, so the entity must be
     * placed.
     */
    public boolean canCraft(class_1799 targetOutput) {
        for (class_1799 pattern : patternInventory) {
            if (pattern.method_7960() || !BasicPatternItem.isEncoded(pattern)) continue;
            class_1799 out = BasicPatternItem.getOutput(pattern, field_11863.method_30349());
            if (StorageNetworkHelper.matches(out, targetOutput)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same scan as canCraft but returns the stored pattern stack itself. When two
     * patterns give the same output, the lower slot wins, and an empty stack means no match.
     */
    public class_1799 getPatternFor(class_1799 targetOutput) {
        for (class_1799 pattern : patternInventory) {
            if (pattern.method_7960() || !BasicPatternItem.isEncoded(pattern)) continue;
            class_1799 out = BasicPatternItem.getOutput(pattern, field_11863.method_30349());
            if (StorageNetworkHelper.matches(out, targetOutput)) {
                return pattern;
            }
        }
        return class_1799.field_8037;
    }

    public boolean executeCraft(class_1799 targetOutput, int amount, class_1937 targetWorld, class_2338 networkOrigin) {
        // Crafting only runs server-side and needs a non-empty target and a positive amount.
        if (targetOutput.method_7960() || amount <= 0 || targetWorld.field_9236) return false;

        class_1799 pattern = getPatternFor(targetOutput);
        if (pattern.method_7960()) return false;

        class_2371<class_1799> inputs = BasicPatternItem.getInputs(pattern, targetWorld.method_30349());
        class_1799 singleResult = BasicPatternItem.getOutput(pattern, targetWorld.method_30349());
        if (singleResult.method_7960()) return false;

        // Clamped to at least 1 so the division below never divides by zero.
        int yieldPerCraft = Math.max(1, singleResult.method_7947());
        // For example, requesting 10 items with a yield of 4 gives ceil(2.5) = 3 crafts, which
        // produce 12 items, so the result can exceed the request.
        int craftIterations = (int) Math.ceil((double) amount / yieldPerCraft);

        // These are parallel lists: index j pairs an input template with its total required count.
        List<class_1799> uniqueTemplates = new ArrayList<>();
        List<Integer> neededCounts = new ArrayList<>();

        // Each non-empty input slot adds one item per craft, and equal inputs merge. Planks in
        // three slots with 3 crafts give a single plank template needing 9.
        for (class_1799 input : inputs) {
            if (input.method_7960()) continue;
            boolean found = false;
            for (int j = 0; j < uniqueTemplates.size(); j++) {
                if (StorageNetworkHelper.matches(uniqueTemplates.get(j), input)) {
                    neededCounts.set(j, neededCounts.get(j) + craftIterations);
                    found = true;
                    break;
                }
            }
            if (!found) {
                uniqueTemplates.add(input.method_7972());
                neededCounts.add(craftIterations);
            }
        }

        // A pattern with no inputs is refused rather than crafted for free.
        if (uniqueTemplates.isEmpty()) return false;

        List<StorageNetworkHelper.StoredItem> networkItems = StorageNetworkHelper.getNetworkItems(targetWorld, networkOrigin);

        // Every input is checked before any is extracted, so nothing is taken unless the snapshot
        // holds all of them. Matching entries across storages are summed together.
        for (int j = 0; j < uniqueTemplates.size(); j++) {
            class_1799 template = uniqueTemplates.get(j);
            int needed = neededCounts.get(j);
            int available = 0;
            for (StorageNetworkHelper.StoredItem item : networkItems) {
                if (StorageNetworkHelper.matches(template, item.getStack())) {
                    available += item.getCount();
                }
            }
            if (available < needed) return false;
        }

        // The return values of the extractions are not checked; this relies on the availability
        // pass above.
        for (int j = 0; j < uniqueTemplates.size(); j++) {
            class_1799 template = uniqueTemplates.get(j);
            int needed = neededCounts.get(j);
            StorageNetworkHelper.extractItem(targetWorld, networkOrigin, template, needed);
        }

        int totalItemsProduced = craftIterations * yieldPerCraft;
        while (totalItemsProduced > 0) {
            // Output is inserted in chunks of at most one full stack: 130 items with a maximum
            // stack of 64 go in as 64, 64 and 2.
            int batchSize = Math.min(totalItemsProduced, singleResult.method_7914());
            class_1799 batch = singleResult.method_7972();
            batch.method_7939(batchSize);
            class_1799 remainder = StorageNetworkHelper.insertItem(targetWorld, networkOrigin, batch);
            if (!remainder.method_7960()) {
                // Whatever the network rejects is dropped at the block's centre, one block up.
                class_1264.method_5449(targetWorld,
                    field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.0, field_11867.method_10260() + 0.5, remainder);
            }
            totalItemsProduced -= batchSize;
        }

        targetWorld.method_8396(null, field_11867, class_3417.field_14611,
                class_3419.field_15245, 0.4f, 1.25f);

        method_5431();
        return true;
    }

    /**
     * The counter advances on every tick in both modes, so switching to continuous can trigger an
     * attempt within the same interval.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, AutoCrafterBlockEntity crafter) {
        crafter.tickCounter++;
        if (crafter.tickCounter < CRAFT_INTERVAL_TICKS) return;
        crafter.tickCounter = 0;

        if (crafter.craftingMode != MODE_CONTINUOUS) return;
        if (!crafter.isRedstoneActive()) return;

        for (class_1799 pattern : crafter.patternInventory) {
            if (pattern.method_7960() || !BasicPatternItem.isEncoded(pattern)) continue;
            class_1799 output = BasicPatternItem.getOutput(pattern, world.method_30349());
            if (output.method_7960()) continue;
            // Asking for one output's count means each attempt runs a single craft. A failing
            // pattern falls through to the next slot, and the loop stops after the first success.
            boolean success = crafter.executeCraft(output, output.method_7947(), world, pos);
            if (success) break;
        }
    }

    @Override public int method_5439() { return PATTERN_SLOT_COUNT; }
    @Override public boolean method_5442() {
        for (class_1799 stack : patternInventory) if (!stack.method_7960()) return false;
        return true;
    }
    @Override public class_1799 method_5438(int slot) {
        // An out-of-range slot yields an empty stack instead of throwing.
        if (slot < 0 || slot >= PATTERN_SLOT_COUNT) return class_1799.field_8037;
        return patternInventory.get(slot);
    }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(patternInventory, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }
    @Override public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(patternInventory, slot);
        if (!result.method_7960()) method_5431();
        return result;
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot < 0 || slot >= PATTERN_SLOT_COUNT) return;
        patternInventory.set(slot, stack);
        method_5431();
    }
    @Override public boolean method_5443(class_1657 player) {
        // A squared distance of 64 means the player must be within 8 blocks of the block's centre.
        return player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }
    @Override public boolean method_5437(int slot, class_1799 stack) {
        // Only encoded basic pattern items count as valid for a slot.
        return stack.method_31574(Barrels.BASIC_PATTERN) && BasicPatternItem.isEncoded(stack);
    }
    @Override public void method_5448() { patternInventory.clear(); method_5431(); }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.barrels_plus.auto_crafter");
    }

    @Override
    public void saveExtraData(class_2540 buf) { buf.method_10807(field_11867); buf.method_53002(craftingMode); buf.method_53002(redstoneMode); }
    @Nullable @Override
    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
        return new AutoCrafterScreenHandler(syncId, inv, field_11867);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A missing key reads as 0, which means on-demand crafting and redstone mode 0.
        craftingMode = nbt.method_10550("CraftingMode");
        redstoneMode = nbt.method_10550("RedstoneMode");
        // The list is cleared first so slots missing from the tag end up empty instead of keeping
        // old stacks.
        patternInventory.clear();
        class_1262.method_5429(nbt.method_10562("Patterns"), patternInventory, registryLookup);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("CraftingMode", craftingMode);
        nbt.method_10569("RedstoneMode", redstoneMode);
        // Patterns are nested under their own sub-tag, apart from the two mode integers.
        class_2487 patternsTag = new class_2487();
        class_1262.method_5426(patternsTag, patternInventory, registryLookup);
        nbt.method_10566("Patterns", patternsTag);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries the full NBT from the method below, so clients see both the
        // patterns and the modes.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
