package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.PatternTerminalBlockEntity;
import com.belravia.item.BasicPatternItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

/**
 * ScreenHandler for the Pattern Terminal.
 *
 * Slot layout:
 *   0–8   : Ghost crafting grid — click while holding item to set template; shift-click inventory item inserts first empty
 *   9     : Ghost output — display only, no interaction
 *  10     : Blank pattern input — shift-clicking an unencoded BasicPatternItem from player inv goes here
 *  11     : Encoded pattern output — display only; shift-click moves result to player inv
 *  12–38  : Player inventory (shift-click from 12–47 goes to pattern input if it is a blank pattern,
 *           otherwise to the first empty ghost grid slot)
 *  39–47  : Player hotbar
 */
public class PatternTerminalScreenHandler extends class_1703 {

    /**
     * The position is the only link to the block entity; the lookups and the reach check all go
     * through it.
     */
    private final class_2338 pos;
    private final class_1263 ghostGrid   = new class_1277(9);
    private final class_1263 ghostResult = new class_1277(1);
    // 0 = blank pattern input, 1 = encoded pattern output. Once the terminal is found, both slots
    // read and write the terminal's own stacks, so every open screen shows the same patterns.
    private final class_1263 patternInventory = new BlockEntityStacks(2, () -> this.blockEntity != null,
            slot -> slot == 0 ? this.blockEntity.getBlankPatternSlot() : this.blockEntity.getEncodedPatternSlot(),
            (slot, stack) -> {
                if (slot == 0) this.blockEntity.setBlankPatternSlot(stack);
                else this.blockEntity.setEncodedPatternSlot(stack);
            });
    private PatternTerminalBlockEntity blockEntity;
    private final class_1661 playerInventory;

    public PatternTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        this(syncId, playerInventory, buf.method_10811());
    }

    public PatternTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        super(Barrels.PATTERN_TERMINAL_SCREEN_HANDLER, syncId);
        this.pos             = pos;
        this.playerInventory = playerInventory;

        // The block entity is looked up only when field_9236 is false, which is the server side.
        // Otherwise it stays null, ghost edits change only the local copies, and every be != null
        // branch is skipped.
        if (!playerInventory.field_7546.method_37908().field_9236
                && playerInventory.field_7546.method_37908().method_8321(pos)
                        instanceof PatternTerminalBlockEntity be) {
            blockEntity = be;
            syncFromBlockEntity();
        }

        // Slots 0–8: ghost crafting grid (nothing can be stored here directly — only set via menu clicks)
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++)
                method_7621(new class_1735(ghostGrid, c + r * 3, 30 + c * 18, 36 + r * 18) {
                    // Both overrides return false, so the base slot logic never puts a stack in or
                    // takes one out. Templates change only through the slot 0–8 branch of
                    // method_7593.
                    @Override public boolean method_7680(class_1799 stack) { return false; }
                    @Override public boolean method_7674(class_1657 player) { return false; }
                });

        // Slot 9: ghost output (display only)
        method_7621(new class_1735(ghostResult, 0, 114, 50) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public boolean method_7674(class_1657 player) { return false; }
        });

        // Slot 10: blank pattern input — accepts only BasicPatternItem without a stored recipe
        method_7621(new class_1735(patternInventory, 0, 152, 36) {
            // The shift-click path below tests the same condition. Keep the two in step, or
            // shift-click and manual placement will disagree.
            @Override public boolean method_7680(class_1799 stack) {
                return stack.method_31574(Barrels.BASIC_PATTERN) && !BasicPatternItem.isEncoded(stack);
            }
        });

        // Slot 11: encoded pattern output (display only; shift-click moves it to player inv)
        method_7621(new class_1735(patternInventory, 1, 152, 72) {
            // Nothing can be put in here. Taking the item out is still allowed because method_7674
            // is not overridden.
            @Override public boolean method_7680(class_1799 stack) { return false; }
        });

        // Slots 12–47: player inventory
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, 110 + r * 18));
        // Player inventory indices 0–8 are added last, so the hotbar becomes handler slots 39–47,
        // after the 27 main slots at 12–38.
        for (int c = 0; c < 9; c++)
            method_7621(new class_1735(playerInventory, c, 8 + c * 18, 168));
    }

    public class_2338 getPos() { return pos; }

    public PatternTerminalBlockEntity getBlockEntity() {
        // The lookup is retried on every call until it succeeds, so a block entity that is missing
        // at construction can still be picked up later.
        if (blockEntity == null
                && !playerInventory.field_7546.method_37908().field_9236
                && playerInventory.field_7546.method_37908().method_8321(pos)
                        instanceof PatternTerminalBlockEntity be)
            blockEntity = be;
        return blockEntity;
    }

    /** Populates ghost slots and pattern inventory from the block entity. */
    public void syncFromBlockEntity() {
        PatternTerminalBlockEntity be = getBlockEntity();
        if (be == null) return;
        for (int i = 0; i < 9; i++)
            ghostGrid.method_5447(i, be.getCraftingGrid().get(i).method_7972());
        // The result is recomputed before it is read, so slot 9 matches the grid that was just
        // copied.
        be.updateResult();
        ghostResult.method_5447(0, be.getCraftingResult().method_7972());
        patternInventory.method_5447(0, be.getBlankPatternSlot().method_7972());
        patternInventory.method_5447(1, be.getEncodedPatternSlot().method_7972());
    }

    /** Writes the pattern input slots back to block entity. Grid is driven by menu clicks. */
    public void saveToBlockEntity() {
        PatternTerminalBlockEntity be = getBlockEntity();
        if (be == null) return;
        // Only the two pattern slots are written back. Grid templates go to the block entity
        // immediately through setTemplateSlot.
        be.setBlankPatternSlot(patternInventory.method_5438(0).method_7972());
        be.setEncodedPatternSlot(patternInventory.method_5438(1).method_7972());
    }

    @Override
    public void method_7595(class_1657 player) {
        // The pattern slots are saved before the base close handling runs.
        saveToBlockEntity();
        super.method_7595(player);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Ghost grid slots (0–8): any click while holding an item sets the stack as template
        if (slotIndex >= 0 && slotIndex < 9) {
            PatternTerminalBlockEntity be = getBlockEntity();
            class_1799 cursorStack = method_34255();
            if (!cursorStack.method_7960()) {
                class_1799 template = cursorStack.method_7972();
                template.method_7939(1);
                ghostGrid.method_5447(slotIndex, template);
                if (be != null) {
                    be.setTemplateSlot(slotIndex, template);
                    // The result is re-read after each template change so slot 9 follows the grid.
                    ghostResult.method_5447(0, be.getCraftingResult().method_7972());
                }
            } else {
                // Click with empty cursor: clear the ghost slot
                ghostGrid.method_5447(slotIndex, class_1799.field_8037);
                if (be != null) {
                    be.setTemplateSlot(slotIndex, class_1799.field_8037);
                    ghostResult.method_5447(0, be.getCraftingResult().method_7972());
                }
            }
            // Returning here skips the base click handling entirely, so ghost slots never exchange
            // real items with the cursor.
            return;
        }

        // Slot 9 (ghost output): display only, absorb all interaction
        if (slotIndex == 9) return;

        super.method_7593(slotIndex, button, actionType, player);

        // Sync pattern slots (10–11) after any interaction
        if (slotIndex == 10 || slotIndex == 11) {
            // This runs after the base handling, so the block entity gets the post-click contents.
            saveToBlockEntity();
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;

        class_1799 stackInSlot = slot.method_7677();
        class_1799 original    = stackInSlot.method_7972();

        if (invSlot == 10 || invSlot == 11) {
            // From pattern slots: shift-click → try to move result to player inventory
            boolean moved = this.method_7616(stackInSlot, 12, 48, true);
            if (!moved) return class_1799.field_8037;
            slot.method_7670(stackInSlot, original);
            saveToBlockEntity();
            return original;
        }

        if (invSlot >= 12 && invSlot <= 47) {
            // From player inventory: pattern items try pattern input slot first
            if (stackInSlot.method_31574(Barrels.BASIC_PATTERN) && !BasicPatternItem.isEncoded(stackInSlot)) {
                // The range 10–11 covers only slot 10, so a blank pattern can never land in the
                // encoded output slot.
                if (!this.method_7616(stackInSlot, 10, 11, false)) return class_1799.field_8037;
                saveToBlockEntity();
                return original;
            }
            // Other items: fill first empty ghost grid slot as template
            for (int i = 0; i < 9; i++) {
                if (ghostGrid.method_5438(i).method_7960()) {
                    class_1799 template = original.method_7972();
                    template.method_7939(1);
                    ghostGrid.method_5447(i, template);
                    PatternTerminalBlockEntity be = getBlockEntity();
                    if (be != null) {
                        be.setTemplateSlot(i, template);
                        ghostResult.method_5447(0, be.getCraftingResult().method_7972());
                    }
                    break;
                }
            }
            // Empty is returned even when a template was set, because no real stack moved.
            return class_1799.field_8037;
        }

        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // This compares squared distance from the block centre: 64.0 allows up to 8 blocks. A
        // removed terminal closes this screen.
        if (!(player.method_37908().method_8321(pos) instanceof PatternTerminalBlockEntity)) return false;
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
