// Stand-in for Minecraft 1.21.1 SidedInventory (class_1278): only what this mod calls.
package net.minecraft;

public interface class_1278 extends class_1263 {
    int[] method_5494(class_2350 side); // getAvailableSlots
    boolean method_5492(int slot, class_1799 stack, class_2350 dir); // canInsert
}
