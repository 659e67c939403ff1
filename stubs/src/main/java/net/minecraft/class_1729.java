// Stand-in for Minecraft 1.21.1 AbstractRecipeScreenHandler (class_1729): only what this mod calls.
package net.minecraft;

public abstract class class_1729<I extends class_9695, R extends class_1860<I>> extends class_1703 {
    public class_1729(class_3917<?> type, int syncId) { super(type, syncId); }
    public void method_17697(boolean craftAll, class_8786<?> recipe, class_3222 player) {} // fillInputSlots: no recipe book here
    public abstract void method_7654(class_1662 finder); // populateRecipeFinder
    public abstract void method_7657(); // clearCraftingSlots
    public abstract boolean method_7652(class_8786<R> recipe); // matches
    public abstract int method_7655(); // getCraftingResultSlotIndex
    public abstract int method_7653(); // getCraftingWidth
    public abstract int method_7656(); // getCraftingHeight
    public abstract int method_7658(); // getCraftingSlotCount
    public abstract class_5421 method_30264(); // getCategory
    public abstract boolean method_32339(int index); // canInsertIntoSlot
}
