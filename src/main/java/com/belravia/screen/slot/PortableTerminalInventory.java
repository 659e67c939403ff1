/*
 * Exposes the player's terminal stack as a one-slot inventory. Every method reaches the stack
 * through holder(), so slot 0 reads and writes that stack directly, while any other index reads as
 * empty and ignores writes. Splits shrink the stack the holder returned and then call method_5431,
 * which replaces an emptied stack with field_8037.
 */
package com.belravia.screen.slot;

import com.belravia.entity.PortableTerminalHolder;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * The one-slot inventory behind PortableTerminalSlot. It keeps no stack of its own: every read and
 * write goes to the player's terminal stack through PortableTerminalHolder.
 */
public class PortableTerminalInventory implements class_1263 {
    private final class_1657 player;

    public PortableTerminalInventory(class_1657 player) {
        this.player = player;
    }

    /**
     * The cast happens on each call, so a player that does not implement PortableTerminalHolder
     * fails with ClassCastException on the first read or write.
     */
    private PortableTerminalHolder holder() {
        return (PortableTerminalHolder) player;
    }

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return holder().belravia$getTerminalStack().method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot == 0 ? holder().belravia$getTerminalStack() : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        // The split acts on the stack the holder returned, so slot 0 shrinks without a set call.
        // For example, a count of 1 split by 1 leaves 0, which method_5431 then replaces.
        class_1799 taken = stack.method_7971(amount);
        method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // The previous stack is returned after the holder is cleared, so the caller gets the item
        // and slot 0 then reads empty.
        class_1799 stack = method_5438(slot);
        if (slot == 0) holder().belravia$setTerminalStack(class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot == 0) holder().belravia$setTerminalStack(stack);
    }

    @Override
    public int method_5444() {
        // One terminal at most.
        return 1;
    }

    @Override
    public void method_5431() {
        // Emptied by a split, the stored stack is swapped for field_8037.
        if (holder().belravia$getTerminalStack().method_7960()) {
            holder().belravia$setTerminalStack(class_1799.field_8037);
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // This compares by reference, so only the player this inventory was built with passes.
        return player == this.player;
    }

    @Override
    public void method_5448() {
        holder().belravia$setTerminalStack(class_1799.field_8037);
    }
}
