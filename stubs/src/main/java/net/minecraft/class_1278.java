// Stand-in for Minecraft 1.21.1 SidedInventory (class_1278): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1278 extends class_1263 {
    default boolean method_5492(int p0, class_1799 p1, class_2350 p2) { throw new UnsupportedOperationException("method_5492"); } // canInsert
    default int[] method_5494(class_2350 p0) { throw new UnsupportedOperationException("method_5494"); } // getAvailableSlots
}
