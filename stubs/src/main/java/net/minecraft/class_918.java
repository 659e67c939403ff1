// Stand-in for Minecraft 1.21.1 ItemRenderer (class_918): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_918 {
    public void method_23178(class_1799 p0, class_811 p1, int p2, int p3, class_4587 p4, class_4597 p5, class_1937 p6, int p7) { throw new UnsupportedOperationException("method_23178"); } // renderItem
}
