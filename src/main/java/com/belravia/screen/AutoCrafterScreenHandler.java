/*
 * Builds the auto crafter menu from three groups of slots: a 3 by 3 pattern grid at menu indices 0
 * to 8, the 27 main player slots at 9 to 35, and the hotbar at 36 to 44. When the world's
 * field_9236 flag is false, the grid is backed by the AutoCrafterBlockEntity at pos and both modes
 * are read from it. Otherwise the grid uses a detached 9-slot inventory, and the modes come from
 * the constructor arguments or the opening buffer. The mode accessors go through the block entity
 * whenever one is linked, and method_7601 moves stacks between the grid and the player slots using
 * these index ranges.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.AutoCrafterBlockEntity;
import com.belravia.item.BasicPatternItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;

/**
 * Handler de UI para el Auto-Crafter.
 * Gestiona la cuadrícula de patrones (3x3), inventario del jugador, y maneja
 * las selecciones de modo (Crafteo y Redstone).
 */
public class AutoCrafterScreenHandler extends class_1703 {

    /**
     * pos stays fixed for the life of the menu; getBlockEntity and method_7597 look the block
     * entity up again from it.
     */
    private final class_2338 pos;
    private final class_1661 playerInventory;
    private final class_1263 patternInventory;

    /**
     * Stays null while the grid is not backed by an AutoCrafterBlockEntity, and the mode accessors
     * then fall back to the two int fields below.
     */
    private AutoCrafterBlockEntity blockEntity;

    /**
     * Local copies of the modes, used only while no block entity is linked; both start at 0.
     */
    private int craftingMode = 0;
    private int redstoneMode = 0;

    /**
     * Reads the position first, then the crafting mode, then the redstone mode. Each mode defaults
     * to 0 once nothing is left to read, so a buffer holding only a position opens with both modes
     * at 0.
     */
    public AutoCrafterScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        this(syncId, playerInventory, buf.method_10811(),
                buf.isReadable() ? buf.readInt() : 0,
                buf.isReadable() ? buf.readInt() : 0);
    }

    /**
     * Both modes start at 0, and the main constructor replaces them with the block entity's values
     * when it finds one.
     */
    public AutoCrafterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, pos, 0, 0);
    }

    public AutoCrafterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, int craftingMode,
            int redstoneMode) {
        super(Barrels.AUTO_CRAFTER_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.playerInventory = playerInventory;
        this.craftingMode = craftingMode;
        this.redstoneMode = redstoneMode;

        // Intentar obtener BlockEntity
        if (playerInventory.field_7546.method_37908().field_9236) {
            this.patternInventory = new class_1277(9);
        } else {
            // If no AutoCrafterBlockEntity is at pos, the grid falls back to a detached 9-slot
            // inventory. blockEntity then stays null and the passed modes are kept.
            class_2586 be = playerInventory.field_7546.method_37908().method_8321(pos);
            if (be instanceof AutoCrafterBlockEntity autoCrafter) {
                this.blockEntity = autoCrafter;
                this.patternInventory = autoCrafter;
                this.craftingMode = autoCrafter.getCraftingMode();
                this.redstoneMode = autoCrafter.getRedstoneMode();
            } else {
                this.patternInventory = new class_1277(9);
            }
        }

        // Layout Vanilla 3x3
        // Grid centered
        int gridStartX = 62;
        int gridStartY = 28;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Indices run row by row. Row 1, col 2 gives index 5, drawn at (62 + 36, 28 + 18)
                // = (98, 46).
                int index = col + row * 3;
                this.method_7621(new class_1735(patternInventory, index, gridStartX + col * 18, gridStartY + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // Only encoded BASIC_PATTERN items are accepted, both for clicks and for
                        // the shift-move path.
                        return stack.method_31574(Barrels.BASIC_PATTERN) && BasicPatternItem.isEncoded(stack);
                    }

                    @Override
                    public int method_7675() {
                        return 1;
                    }
                });
            }
        }

        // Inventario Jugador
        int invStartX = 8;
        int invStartY = 96;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 become menu slots 9 to 35 in three rows
                // starting at y 96. The hotbar below uses inventory indices 0 to 8 at y 96 + 58 =
                // 154, which makes menu slots 36 to 44.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, invStartX + col * 18, invStartY + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, invStartX + col * 18, invStartY + 58));
        }
    }

    public class_2338 getPos() {
        return pos;
    }

    /**
     * Resolves the block entity lazily if it was not found at construction, but only where
     * field_9236 is false. It can still return null.
     */
    public AutoCrafterBlockEntity getBlockEntity() {
        if (blockEntity == null && !playerInventory.field_7546.method_37908().field_9236) {
            var be = playerInventory.field_7546.method_37908().method_8321(pos);
            if (be instanceof AutoCrafterBlockEntity autoCrafter) {
                this.blockEntity = autoCrafter;
            }
        }
        return blockEntity;
    }

    /**
     * Prefers the live block entity value, so changes made to it show here; the local field is
     * only a fallback.
     */
    public int getCraftingMode() {
        if (blockEntity != null)
            return blockEntity.getCraftingMode();
        return craftingMode;
    }

    /**
     * Writes the local field and, when a block entity is linked, the block entity too, so the two
     * stay equal.
     */
    public void setCraftingMode(int mode) {
        this.craftingMode = mode;
        if (blockEntity != null)
            blockEntity.setCraftingMode(mode);
    }

    public int getRedstoneMode() {
        if (blockEntity != null)
            return blockEntity.getRedstoneMode();
        return redstoneMode;
    }

    public void setRedstoneMode(int mode) {
        this.redstoneMode = mode;
        if (blockEntity != null)
            blockEntity.setRedstoneMode(mode);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot == null || !slot.method_7681())
            return class_1799.field_8037;

        class_1799 stackInSlot = slot.method_7677();
        // The copy taken before moving is what gets returned. An empty return means nothing was
        // moved.
        class_1799 original = stackInSlot.method_7972();

        // If Crafting Grid -> Player
        if (invSlot < 9) {
            // A grid slot empties into menu slots 9 to 44 (the end index 45 is exclusive),
            // starting from the hotbar end because of the true flag.
            if (!this.method_7616(stackInSlot, 9, 45, true)) {
                return class_1799.field_8037;
            }
            // Runs only after a grid-to-player move succeeds, with the remaining stack and the
            // copy taken before the move.
            slot.method_7670(stackInSlot, original);
        }
        // If Player -> Crafting Grid
        else {
            // Only patterns
            if (!stackInSlot.method_31574(Barrels.BASIC_PATTERN) || !BasicPatternItem.isEncoded(stackInSlot))
                return class_1799.field_8037;

            if (!this.method_7616(stackInSlot, 0, 9, false)) {
                return class_1799.field_8037;
            }
        }

        // If the move used up the whole stack, the slot is cleared. Otherwise method_7668 runs on
        // it so the reduced count is registered.
        if (stackInSlot.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // This compares squared distance, so 64 means within 8 blocks of the block's centre. A
        // removed auto crafter closes this screen.
        if (!(player.method_37908().method_8321(pos) instanceof AutoCrafterBlockEntity)) return false;
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64;
    }
}
