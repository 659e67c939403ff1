/*
 * A 108-slot barrel built on the base barrel class. It supplies its own stack list, translatable
 * container title and screen handler, and reports 108 as its size.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.screen.DiamondBarrelScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

public class DiamondBarrelBlockEntity extends BaseBarrelBlockEntity {

    private class_2371<class_1799> inventory = class_2371.method_10213(108, class_1799.field_8037);

    public DiamondBarrelBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.DIAMOND_BARREL_BLOCK_ENTITY, pos, state);
    }

    @Override
    protected class_2371<class_1799> method_11282() { return inventory; }
    @Override
    protected void method_11281(class_2371<class_1799> list) { this.inventory = list; }
    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.barrels_plus.diamond_barrel");
    }
    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new DiamondBarrelScreenHandler(syncId, playerInventory, this);
    }
    @Override
    public int method_5439() { return 108; }
}
