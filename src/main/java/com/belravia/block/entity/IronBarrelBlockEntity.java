/*
 * Barrel block entity with 54 slots, whose storage behaviour comes from BaseBarrelBlockEntity. It
 * supplies the slot list, the translated container title and its own screen handler. The parent
 * can swap the list through the setter.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.screen.IronBarrelScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

public class IronBarrelBlockEntity extends BaseBarrelBlockEntity {

    /**
     * Not final because the setter below can replace the list.
     */
    private class_2371<class_1799> inventory = class_2371.method_10213(54, class_1799.field_8037);

    public IronBarrelBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.IRON_BARREL_BLOCK_ENTITY, pos, state);
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return this.inventory;
    }

    @Override
    protected void method_11281(class_2371<class_1799> list) {
        // A replacement list should also hold 54 entries, since the reported size stays 54.
        this.inventory = list;
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.barrels_plus.iron_barrel");
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new IronBarrelScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public int method_5439() {
        // Fixed at 54 instead of reading the list size, so it must stay equal to the list length
        // set above.
        return 54;
    }
}
