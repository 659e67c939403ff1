package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.IronBarrelBlockEntity;
import com.belravia.inventory.BarrelInventory;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;

/**
 * 54-slot barrel menu: a 9 by 6 grid, then the 27 + 9 player slots centred below it,
 * then the upgrade slots in the side tab, the order BaseBarrelScreenHandler.method_7601 expects.
 */
public class IronBarrelScreenHandler extends BaseBarrelScreenHandler {
    private static final int COLS = 9;
    private static final int ROWS = 6;

    // Client side: an uncapped local inventory that slot sync fills.
    public IronBarrelScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new BarrelInventory(COLS * ROWS), new class_1277(UPGRADE_SLOT_COUNT), null);
    }

    // Server side: the barrel itself and its upgrade inventory.
    public IronBarrelScreenHandler(int syncId, class_1661 playerInventory, IronBarrelBlockEntity barrel) {
        this(syncId, playerInventory, barrel, barrel.getUpgradeInventory(), barrel::onUpgradeSlotChanged);
    }

    private IronBarrelScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory,
            class_1263 upgrades, Runnable upgradeCallback) {
        super(Barrels.IRON_BARREL_SCREEN_HANDLER, syncId, playerInventory, inventory, COLS * ROWS);

        addBarrelLayout(COLS, ROWS, upgrades, upgradeCallback);
    }
}
