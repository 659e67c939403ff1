package com.belravia.entity;

import net.minecraft.class_1799;

/**
 * Holds a portable crafting terminal stack.
 */
public interface PortableTerminalHolder {
    /**
     * Paired accessors for one terminal stack. The prefixed names keep them apart from members of
     * implementing classes.
     */
    class_1799 belravia$getTerminalStack();
    void belravia$setTerminalStack(class_1799 stack);
}
