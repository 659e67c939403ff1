/*
 * Backs a barrel block with 144 item slots held in one fixed-size list. Two overrides hand out and
 * swap that list, and the rest supply the container title key, a screen handler bound to this
 * entity, and the slot count.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.screen.NetheriteBarrelScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

public class NetheriteBarrelBlockEntity extends BaseBarrelBlockEntity {
    /**
     * Every slot starts as the empty stack, and the 144 here must match the count reported by
     * method_5439.
     */
    private class_2371<class_1799> inventory = class_2371.method_10213(144, class_1799.field_8037);

    public NetheriteBarrelBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.NETHERITE_BARREL_BLOCK_ENTITY, pos, state);
    }

    @Override
    protected class_2371<class_1799> method_11282() {
        return inventory;
    }

    @Override
    protected void method_11281(class_2371<class_1799> list) {
        // Keeps the given list itself, so it should hold 144 entries for the reported count to
        // stay true.
        inventory = list;
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43471("container.barrels_plus.netherite_barrel");
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new NetheriteBarrelScreenHandler(syncId, playerInventory, this);
    }

    @Override
    public int method_5439() {
        return 144;
    }
}
