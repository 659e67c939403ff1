/*
 * Extends the storage terminal with a 3x3 crafting template, a blank pattern slot and an encoded
 * pattern slot. Each template change stores one item per cell and, on the server, reruns the
 * crafting recipe lookup to refresh the result. Encoding asks the pattern item to build a stack
 * from a blank, the template and that result, then places or stacks it in the encoded slot. All
 * four pieces of state are saved with the entity.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.item.BasicPatternItem;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.PatternTerminalScreenHandler;

import java.util.ArrayList;
import java.util.Optional;

import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9694;

import org.jetbrains.annotations.Nullable;

public class PatternTerminalBlockEntity extends StorageTerminalBlockEntity {
    // Slots: 9 grid slots + 1 blank pattern + 1 encoded pattern
    private final class_2371<class_1799> craftingGrid = class_2371.method_10213(9, class_1799.field_8037);
    /**
     * Refreshed only by updateResult and cleared by clearTemplate; encodePattern refuses to run
     * while it is empty.
     */
    private class_1799 craftingResult = class_1799.field_8037;
    private class_1799 blankPatternSlot = class_1799.field_8037;
    private class_1799 encodedPatternSlot = class_1799.field_8037;

    public PatternTerminalBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.PATTERN_TERMINAL_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getCraftingGrid() { return craftingGrid; }
    public class_1799 getCraftingResult() { return craftingResult; }
    public class_1799 getBlankPatternSlot() { return blankPatternSlot; }
    /**
     * Both setters store the stack as given and mark the entity changed so the slot gets saved.
     */
    public void setBlankPatternSlot(class_1799 stack) { blankPatternSlot = stack; method_5431(); }
    public class_1799 getEncodedPatternSlot() { return encodedPatternSlot; }
    public void setEncodedPatternSlot(class_1799 stack) { encodedPatternSlot = stack; method_5431(); }

    /**
     * Sets one of the 9 crafting template slots.
     * Slot indices 0-8 correspond to the 3x3 grid.
     */
    public void setTemplateSlot(int slotIndex, class_1799 stack) {
        if (slotIndex < 0 || slotIndex >= 9) return;
        // The stored stack is cut to one item, so placing 32 planks records a cell of 1, while an
        // empty stack stays empty.
        class_1799 toStore = stack.method_7972();
        if (!toStore.method_7960()) toStore.method_7939(1); // template - only need one of each
        craftingGrid.set(slotIndex, toStore);
        updateResult();
        method_5431();
    }

    /** Clears the crafting template grid. */
    public void clearTemplate() {
        for (int i = 0; i < 9; i++) craftingGrid.set(i, class_1799.field_8037);
        // Resets the result directly instead of calling updateResult, so clearing also empties it
        // on the client, where updateResult does nothing.
        craftingResult = class_1799.field_8037;
        method_5431();
    }

    /** Recompute the crafting result from the current template. */
    public void updateResult() {
        // Without a world, or on the client, the current result is left as it was.
        if (this.field_11863 == null || this.field_11863.field_9236) return;
        
        // The recipe lookup gets a 3x3 input built from a new list of the grid's cells, in slot
        // order 0 to 8.
        class_9694 input = class_9694.method_59986(3, 3, new ArrayList<>(craftingGrid));
        
        // If the world has no server, the result is left unchanged rather than cleared.
        if (this.field_11863.method_8503() != null) {
            Optional<class_8786<class_3955>> recipe = 
                this.field_11863.method_8503().method_3772().method_8132(class_3956.field_17545, input, this.field_11863);
            
            if (recipe.isPresent()) {
                // The output is the matched crafting recipe applied to this input, using the
                // world's registries. With no match, the result becomes empty.
                craftingResult = recipe.get().comp_1933().method_8116(input, this.field_11863.method_30349());
            } else {
                craftingResult = class_1799.field_8037;
            }
        }
    }

    /**
     * Encodes the current template into the encoded pattern slot,
     * consuming one blank pattern.
     */
    public boolean encodePattern() {
        // Fails before touching any slot when there is nothing to encode or no blank to use.
        if (craftingResult.method_7960() || blankPatternSlot.method_7960()) return false;

        class_1799 newEncoded = BasicPatternItem.encode(
                blankPatternSlot, craftingGrid, craftingResult, field_11863.method_30349());

        // There are three outcomes. An empty encoded slot takes the new pattern. A matching one
        // grows by one if it is below its maximum, so 15 of 16 becomes 16 and the next call fails.
        // Anything else fails. Every failure returns before a blank is used.
        if (encodedPatternSlot.method_7960()) {
            encodedPatternSlot = newEncoded;
        } else if (StorageNetworkHelper.matches(encodedPatternSlot, newEncoded)) {
            if (encodedPatternSlot.method_7947() < encodedPatternSlot.method_7914()) {
                encodedPatternSlot.method_7933(1);
            } else {
                return false; // Too full
            }
        } else {
            return false; // Doesn't match
        }

        // A blank is consumed only after the encoded slot has been filled or grown, followed by
        // the sound and the change mark.
        blankPatternSlot.method_7934(1);
        if (field_11863 != null) field_11863.method_8396(null, field_11867, class_3417.field_15119, class_3419.field_15245, 0.6f, 1.3f);
        method_5431();
        return true;
    }

    // ---- MenuProvider ----

    @Override
    public class_2561 method_5476() {
        // Uses a fixed translation key instead of the inherited block-name title.
        return class_2561.method_43471("block.barrels_plus.pattern_terminal");
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        // Writes only the position, unlike the inherited version, which also writes a dimension
        // id.
        buf.method_10807(this.field_11867);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId,
            class_1661 playerInventory,
            class_1657 player) {
        return new PatternTerminalScreenHandler(syncId, playerInventory, this.field_11867);
    }

    // ---- NBT ----

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Cleared before reading so that cells missing from the saved grid come back empty.
        craftingGrid.clear();
        class_1262.method_5429(nbt.method_10562("Grid"), craftingGrid, registryLookup);
        // Each single slot is optional in the saved data. A missing key loads as the empty stack,
        // matching how saving skips empty slots.
        if (nbt.method_10545("Result")) {
            craftingResult = class_1799.method_57359(registryLookup, nbt.method_10562("Result"));
        } else {
            craftingResult = class_1799.field_8037;
        }
        if (nbt.method_10545("BlankSlot")) {
            blankPatternSlot = class_1799.method_57359(registryLookup, nbt.method_10562("BlankSlot"));
        } else {
            blankPatternSlot = class_1799.field_8037;
        }
        if (nbt.method_10545("EncodedSlot")) {
            encodedPatternSlot = class_1799.method_57359(registryLookup, nbt.method_10562("EncodedSlot"));
        } else {
            encodedPatternSlot = class_1799.field_8037;
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_2487 gridTag = new class_2487();
        class_1262.method_5426(gridTag, craftingGrid, registryLookup);
        nbt.method_10566("Grid", gridTag);
        if (!craftingResult.method_7960()) {
            // Single slots are saved with a count capped at 64, so an encoded stack of 100 would
            // reload as 64.
            nbt.method_10566("Result", craftingResult.method_46651(Math.min(craftingResult.method_7947(), 64)).method_57358(registryLookup));
        }
        if (!blankPatternSlot.method_7960()) {
            nbt.method_10566("BlankSlot", blankPatternSlot.method_46651(Math.min(blankPatternSlot.method_7947(), 64)).method_57358(registryLookup));
        }
        if (!encodedPatternSlot.method_7960()) {
            nbt.method_10566("EncodedSlot", encodedPatternSlot.method_46651(Math.min(encodedPatternSlot.method_7947(), 64)).method_57358(registryLookup));
        }
    }
}
