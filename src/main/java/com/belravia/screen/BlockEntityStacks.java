package com.belravia.screen;

import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

/**
 * A menu's slot inventory that, once the menu has found its block entity, reads and writes the
 * block entity's own stacks, so every open menu shows and hands out the same items. Until then, and
 * on the client, it holds its own stacks.
 */
class BlockEntityStacks extends class_1277 {
    private final BooleanSupplier linked;
    private final IntFunction<class_1799> getter;
    private final BiConsumer<Integer, class_1799> setter;

    BlockEntityStacks(int size, BooleanSupplier linked, IntFunction<class_1799> getter,
                      BiConsumer<Integer, class_1799> setter) {
        super(size);
        this.linked = linked;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return linked.getAsBoolean() ? getter.apply(slot) : super.method_5438(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (linked.getAsBoolean()) setter.accept(slot, stack);
        else super.method_5447(slot, stack);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = method_5438(slot).method_7971(amount);
        method_5447(slot, method_5438(slot));
        return taken;
    }
}
