// Stand-in for Minecraft 1.21.1 ItemEntity (class_1542): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1542 extends class_1297 {
    public boolean method_6977() { throw new UnsupportedOperationException("method_6977"); } // cannotPickup
    public void method_6979(class_1799 p0) { throw new UnsupportedOperationException("method_6979"); } // setStack
    public class_1799 method_6983() { throw new UnsupportedOperationException("method_6983"); } // getStack
}
