// Stand-in for Minecraft 1.21.1 HopperBlockEntity (class_2614): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2614 extends class_2621 {
    public static class_1263 method_11250(class_1937 p0, class_2338 p1) { throw new UnsupportedOperationException("method_11250"); } // getInventoryAt
}
