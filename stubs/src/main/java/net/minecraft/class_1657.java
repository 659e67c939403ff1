// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1657 extends class_1309 {
    public class_1703 field_7512; // currentScreenHandler
    public java.util.OptionalInt method_17355(class_3908 p0) { throw new UnsupportedOperationException("method_17355"); } // openHandledScreen
    public class_1661 method_31548() { throw new UnsupportedOperationException("method_31548"); } // getInventory
    public void method_7281(class_2960 p0) { throw new UnsupportedOperationException("method_7281"); } // incrementStat
    public class_1542 method_7328(class_1799 p0, boolean p1) { throw new UnsupportedOperationException("method_7328"); } // dropItem
    public class_1542 method_7329(class_1799 p0, boolean p1, boolean p2) { throw new UnsupportedOperationException("method_7329"); } // dropItem
    public boolean method_7337() { throw new UnsupportedOperationException("method_7337"); } // isCreative
    public void method_7353(class_2561 p0, boolean p1) { throw new UnsupportedOperationException("method_7353"); } // sendMessage
}
