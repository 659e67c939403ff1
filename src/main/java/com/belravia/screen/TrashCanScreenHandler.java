package com.belravia.screen;

import com.belravia.Barrels;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

import org.jetbrains.annotations.Nullable;

/**
 * Trash opened from a terminal: slots 0-11 are the trash grid, 12-38 the player main inventory and
 * 39-47 the hotbar. TrashCanScreen styles slots by these indices.
 */
public class TrashCanScreenHandler extends class_1703 {

    public static final int TRASH_SLOT_COUNT = 12;

    // The trash belongs to this handler alone, so whatever is left in it is gone once it closes.
    private final class_1263 trashInventory = new class_1277(TRASH_SLOT_COUNT);
    @Nullable
    private final class_2338 returnPos;

    // Called on the client: a flag, then the terminal position only when the flag is true.
    public TrashCanScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        this(syncId, playerInventory, buf.readBoolean() ? buf.method_10811() : null);
    }

    public TrashCanScreenHandler(int syncId, class_1661 playerInventory, @Nullable class_2338 returnPos) {
        super(Barrels.TRASH_CAN_SCREEN_HANDLER, syncId);
        this.returnPos = returnPos;

        // 4x3 grid with a 2 px margin inside the trash zone at x 50..126, y 18..76
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                this.method_7621(new class_1735(trashInventory, col + row * 4, 53 + col * 18, 21 + row * 18));
            }
        }

        // Player main inventory (3 rows)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // Player hotbar
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /**
     * The terminal to reopen, or null when the trash was not opened from a placed terminal.
     */
    @Nullable
    public class_2338 getReturnPos() {
        return returnPos;
    }

    /**
     * Destroys everything in the trash slots; the player inventory is untouched.
     */
    public void clearTrash(class_1657 player) {
        trashInventory.method_5448();
        this.method_7623();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;

        class_1799 stackInSlot = slot.method_7677();
        class_1799 original = stackInSlot.method_7972();

        if (invSlot < TRASH_SLOT_COUNT) {
            // Trash back to the player, hotbar first
            if (!this.method_7616(stackInSlot, TRASH_SLOT_COUNT, this.field_7761.size(), true)) return class_1799.field_8037;
        } else if (!this.method_7616(stackInSlot, 0, TRASH_SLOT_COUNT, false)) {
            return class_1799.field_8037;
        }

        if (stackInSlot.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The trash is reached through a terminal that may be remote, so it has no range of its
        // own.
        return true;
    }
}
