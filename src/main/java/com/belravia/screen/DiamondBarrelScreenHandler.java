package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.DiamondBarrelBlockEntity;
import com.belravia.inventory.BarrelInventory;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;

/**
 * 108-slot barrel menu: a 12 by 9 grid, then the 27 + 9 player slots centred below it,
 * then the upgrade slots in the side tab, the order BaseBarrelScreenHandler.method_7601 expects.
 */
public class DiamondBarrelScreenHandler extends BaseBarrelScreenHandler {
    private static final int COLS = 12;
    private static final int ROWS = 9;

    // Client side: an uncapped local inventory that slot sync fills.
    public DiamondBarrelScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new BarrelInventory(COLS * ROWS), new class_1277(UPGRADE_SLOT_COUNT), null);
    }

    // Server side: the barrel itself and its upgrade inventory.
    public DiamondBarrelScreenHandler(int syncId, class_1661 playerInventory, DiamondBarrelBlockEntity barrel) {
        this(syncId, playerInventory, barrel, barrel.getUpgradeInventory(), barrel::onUpgradeSlotChanged);
    }

    private DiamondBarrelScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory,
            class_1263 upgrades, Runnable upgradeCallback) {
        super(Barrels.DIAMOND_BARREL_SCREEN_HANDLER, syncId, playerInventory, inventory, COLS * ROWS);

        addBarrelLayout(COLS, ROWS, upgrades, upgradeCallback);
    }
}
