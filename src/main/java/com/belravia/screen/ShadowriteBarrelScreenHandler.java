package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.ShadowriteBarrelBlockEntity;
import com.belravia.inventory.BarrelInventory;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;

/**
 * 180-slot barrel menu: a 15 by 12 grid, then the 27 + 9 player slots centred below it,
 * then the upgrade slots in the side tab, the order BaseBarrelScreenHandler.method_7601 expects.
 */
public class ShadowriteBarrelScreenHandler extends BaseBarrelScreenHandler {
    private static final int COLS = 15;
    private static final int ROWS = 12;

    // Client side: an uncapped local inventory that slot sync fills.
    public ShadowriteBarrelScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, new BarrelInventory(COLS * ROWS), new class_1277(UPGRADE_SLOT_COUNT), null);
    }

    // Server side: the barrel itself and its upgrade inventory.
    public ShadowriteBarrelScreenHandler(int syncId, class_1661 playerInventory, ShadowriteBarrelBlockEntity barrel) {
        this(syncId, playerInventory, barrel, barrel.getUpgradeInventory(), barrel::onUpgradeSlotChanged);
    }

    private ShadowriteBarrelScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory,
            class_1263 upgrades, Runnable upgradeCallback) {
        super(Barrels.SHADOWRITE_BARREL_SCREEN_HANDLER, syncId, playerInventory, inventory, COLS * ROWS);

        addBarrelLayout(COLS, ROWS, upgrades, upgradeCallback);
    }
}
