package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.GoldBarrelBlockEntity;
import com.belravia.inventory.BarrelInventory;
import com.belravia.screen.slot.BarrelSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1735;

/**
 * 81-slot barrel menu: a 9 by 9 grid, then the 27 + 9 player slots centred below it,
 * then the upgrade slots in the side tab, the order BaseBarrelScreenHandler.method_7601 expects.
 */
public class GoldBarrelScreenHandler extends BaseBarrelScreenHandler {
    private static final int COLS = 9;
    private static final int ROWS = 9;

    // Client side: an uncapped local inventory that slot sync fills.
    public GoldBarrelScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new BarrelInventory(COLS * ROWS), new class_1277(UPGRADE_SLOT_COUNT), null);
    }

    // Server side: the barrel itself and its upgrade inventory.
    public GoldBarrelScreenHandler(int syncId, class_1661 playerInventory, GoldBarrelBlockEntity barrel) {
        this(syncId, playerInventory, barrel, barrel.getUpgradeInventory(), barrel::onUpgradeSlotChanged);
    }

    private GoldBarrelScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory,
            class_1263 upgrades, Runnable upgradeCallback) {
        super(Barrels.GOLD_BARREL_SCREEN_HANDLER, syncId, playerInventory, inventory, COLS * ROWS);

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                this.method_7621(new BarrelSlot(this, inventory, col + row * COLS, 8 + col * 18, 18 + row * 18));
            }
        }

        // The player inventory sits 13 px under the grid, centred in the wider panels.
        int playerX = 8 + (COLS - 9) * 9;
        int playerY = 31 + ROWS * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, playerX + col * 18, playerY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, playerX + col * 18, playerY + 58));
        }

        // Negative x puts the upgrade slots in the side tab left of the panel.
        addUpgradeSlots(upgrades, -22, 18, upgradeCallback);
    }
}
