package com.belravia.screen.slot;

import com.belravia.item.PortableStorageTerminalItem;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * A slot for the Portable Storage Terminal.
 * Only accepts Portable Storage Terminal items.
 * Tracks the owner player.
 */
public class PortableTerminalSlot extends class_1735 {
    private final class_1657 owner;

    public PortableTerminalSlot(class_1263 inventory, int index, int x, int y, class_1657 owner) {
        super(inventory, index, x, y);
        this.owner = owner;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        // Empty stacks are rejected along with every non-terminal item.
        return !stack.method_7960() && stack.method_7909() instanceof PortableStorageTerminalItem;
    }

    @Override
    public int method_7675() {
        // The slot holds one terminal at a time.
        return 1;
    }

    /**
     * Gets the player who owns this slot.
     */
    public class_1657 getOwner() {
        return owner;
    }
}
