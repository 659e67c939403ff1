// Stand-in for Minecraft 1.21.1 AbstractRecipeScreenHandler (class_1729): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1729<I extends class_9695, R extends class_1860<I>> extends class_1703 {
    public void method_17697(boolean p0, class_8786 p1, class_3222 p2) { throw new UnsupportedOperationException("method_17697"); } // fillInputSlots
    public class_5421 method_30264() { throw new UnsupportedOperationException("method_30264"); } // getCategory
    public boolean method_32339(int p0) { throw new UnsupportedOperationException("method_32339"); } // canInsertIntoSlot
    public boolean method_7652(class_8786 p0) { throw new UnsupportedOperationException("method_7652"); } // matches
    public int method_7653() { throw new UnsupportedOperationException("method_7653"); } // getCraftingWidth
    public void method_7654(class_1662 p0) { throw new UnsupportedOperationException("method_7654"); } // populateRecipeFinder
    public int method_7655() { throw new UnsupportedOperationException("method_7655"); } // getCraftingResultSlotIndex
    public int method_7656() { throw new UnsupportedOperationException("method_7656"); } // getCraftingHeight
    public void method_7657() { throw new UnsupportedOperationException("method_7657"); } // clearCraftingSlots
    public int method_7658() { throw new UnsupportedOperationException("method_7658"); } // getCraftingSlotCount
}
