/*
 * Inventory whose two count limits both return Integer.MAX_VALUE, so a slot's stack can exceed
 * normal sizes; setting a slot writes the stack straight into the backing list and then calls
 * method_5431.
 */
package com.belravia.inventory;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

public class BarrelInventory extends class_1277 {
    public BarrelInventory(int size) {
        super(size);
    }

    @Override
    public int method_5444() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int method_58350(class_1799 stack) {
        return Integer.MAX_VALUE;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.method_54454().set(slot, stack);
        method_5431();
    }
}
