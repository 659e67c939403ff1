// Stand-in for Minecraft 1.21.1 Block (class_2248): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2248 extends class_4970 implements class_1935 {
    public class_2689 field_10647; // stateManager
    public void method_9515(class_2689.class_2690 p0) { throw new UnsupportedOperationException("method_9515"); } // appendProperties
    public class_5250 method_9518() { throw new UnsupportedOperationException("method_9518"); } // getName
    public static class_265 method_9541(double p0, double p1, double p2, double p3, double p4, double p5) { throw new UnsupportedOperationException("method_9541"); } // createCuboidShape
    public class_2680 method_9564() { throw new UnsupportedOperationException("method_9564"); } // getDefaultState
    public void method_9567(class_1937 p0, class_2338 p1, class_2680 p2, class_1309 p3, class_1799 p4) { throw new UnsupportedOperationException("method_9567"); } // onPlaced
    public void method_9568(class_1799 p0, class_1792.class_9635 p1, java.util.List p2, class_1836 p3) { throw new UnsupportedOperationException("method_9568"); } // appendTooltip
    public class_2680 method_9576(class_1937 p0, class_2338 p1, class_2680 p2, class_1657 p3) { throw new UnsupportedOperationException("method_9576"); } // onBreak
    public void method_9590(class_2680 p0) { throw new UnsupportedOperationException("method_9590"); } // setDefaultState
    public class_2689 method_9595() { throw new UnsupportedOperationException("method_9595"); } // getStateManager
    public class_2680 method_9605(class_1750 p0) { throw new UnsupportedOperationException("method_9605"); } // getPlacementState
}
