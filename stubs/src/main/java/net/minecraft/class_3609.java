// Stand-in for Minecraft 1.21.1 FlowableFluid (class_3609): only what this mod calls.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public static final class_2746 field_15902 = class_2746.method_11825("falling"); // FALLING
    public static final class_2758 field_15900 = class_2758.method_11867("level", 1, 8); // LEVEL

    public abstract class_3611 method_15750(); // getFlowing
    public abstract class_3611 method_15751(); // getStill
    protected boolean method_15737(class_1937 world) { return false; } // isInfinite
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {} // beforeBreakingBlock
    /**
     * Water values for every fluid; Minecraft lava outside the Nether flows 2 blocks, losing 2
     * levels each.
     */
    protected int method_15733(class_4538 world) { return 4; } // getMaxFlowDistance
    protected int method_15739(class_4538 world) { return 1; } // getLevelDecreasePerBlock
    @Override protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { builder.method_11667(field_15902); } // appendProperties
    public class_3610 method_15729(boolean falling) { return method_15751().method_15785().method_11657(field_15902, falling); } // getStill
}
