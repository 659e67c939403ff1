/*
 * Backs the distance terminal's container screen. It has one slot that takes only a
 * DistanceUpgradeItem, followed by the player's 27 main-inventory slots and 9 hotbar slots. Two
 * synced properties carry the terminal's state: entry 0 is a connected flag and entry 1 is a
 * DistanceTier ordinal. The handler stays valid only while a DistanceTerminalBlock is still at pos
 * within 8 blocks of the player. The terminal inventory gets the player through method_5435 when
 * the handler is built and method_5432 when it closes.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.DistanceTerminalBlock;
import com.belravia.item.DistanceTier;
import com.belravia.item.DistanceUpgradeItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class DistanceTerminalScreenHandler extends class_1703 {

    private final class_1263 inventory;
    private final class_3913 propertyDelegate;
    private final class_2338 pos;

    // Client-side constructor
    public DistanceTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Reads the block position from the buffer. The fresh one-slot inventory matches the
        // single terminal slot, and the two-entry property delegate matches the indexes 0 and 1
        // read by isConnected and getDistanceTier.
        this(syncId, playerInventory, buf.method_10811(), new class_1277(1), new class_3919(2));
    }

    public DistanceTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, class_1263 inventory, class_3913 propertyDelegate) {
        super(Barrels.DISTANCE_TERMINAL_SCREEN_HANDLER, syncId);
        // The 1 passed here matches the single terminal slot added below at handler index 0.
        method_17359(inventory, 1);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        this.pos = pos;
        inventory.method_5435(playerInventory.field_7546);
        // The delegate is handed to the handler here; isConnected and getDistanceTier read its
        // entries 0 and 1.
        this.method_17360(propertyDelegate);

        // Slot for the Distance Upgrade item
        this.method_7621(new class_1735(inventory, 0, 80, 36) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof DistanceUpgradeItem;
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        // Player inventory
        int layoutInventoryX = 8;
        int layoutInventoryY = 84;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Player inventory indexes 9 to 35 fill three rows at y 84, 102 and 120 and become
                // handler slots 1 to 27; e.g. i=2, j=8 is inventory index 35 at x 152.
                this.method_7621(new class_1735(playerInventory, j + i * 9 + 9, layoutInventoryX + j * 18, layoutInventoryY + i * 18));
            }
        }

        // Player hotbar
        for (int i = 0; i < 9; i++) {
            // Hotbar indexes 0 to 8 sit 58 below the first row, at y 142, and become handler slots
            // 28 to 36.
            this.method_7621(new class_1735(playerInventory, i, layoutInventoryX + i * 18, layoutInventoryY + 58));
        }
    }

    public boolean isConnected() {
        // Only a value of exactly 1 counts as connected; 0 or any other value reads as not
        // connected.
        return this.propertyDelegate.method_17390(0) == 1;
    }

    public DistanceTier getDistanceTier() {
        int ordinal = this.propertyDelegate.method_17390(1);
        DistanceTier[] values = DistanceTier.values();
        // A stored ordinal outside the enum's range, such as -1 or values.length, yields NONE
        // instead of an array index error.
        if (ordinal < 0 || ordinal >= values.length) {
            return DistanceTier.NONE;
        }
        return values[ordinal];
    }

    public class_2338 getBlockPos() {
        return pos;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Fails as soon as the block at pos is no longer a DistanceTerminalBlock, before the
        // distance is checked.
        if (!(player.method_37908().method_8320(pos).method_26204() instanceof DistanceTerminalBlock)) {
            return false;
        }
        // Compares the squared distance to the block centre with 64, i.e. 8 blocks: a player 8.0
        // away gives 64 and passes, while 8.1 away gives 65.61 and fails.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        // Returned when nothing moves; otherwise the copy taken before the move is returned.
        class_1799 original = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            original = stackInSlot.method_7972();
            // The terminal slot's item goes to handler slots 1 up to the end, i.e. any player
            // slot. If none of them takes it, nothing moves.
            if (invSlot == 0) {
                if (!this.method_7616(stackInSlot, 1, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                // An upgrade item from a player slot goes only to slot 0. If that fails, it does
                // not fall back to the main-inventory/hotbar swap below.
                if (stackInSlot.method_7909() instanceof DistanceUpgradeItem) {
                    if (!this.method_7616(stackInSlot, 0, 1, false)) {
                        return class_1799.field_8037;
                    }
                } else if (invSlot >= 1 && invSlot < 28) {
                    if (!this.method_7616(stackInSlot, 28, 37, false)) {
                        return class_1799.field_8037;
                    }
                } else if (invSlot >= 28 && invSlot < 37) {
                    if (!this.method_7616(stackInSlot, 1, 28, false)) {
                        return class_1799.field_8037;
                    }
                }
            }
            // A fully moved stack leaves the slot set to empty. A partly moved stack keeps its
            // remainder in the slot and method_7668 is called on it.
            if (stackInSlot.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return original;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Pairs with the method_5435 call in the constructor; both are given the player.
        this.inventory.method_5432(player);
    }
}
