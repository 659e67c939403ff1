// Stand-in for Minecraft 1.21.1 HandledScreen (class_465): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    public Object /*I*/ field_25267; // titleX
    public Object /*I*/ field_25268; // titleY
    public Object /*I*/ field_25269; // playerInventoryTitleX
    public Object /*I*/ field_25270; // playerInventoryTitleY
    public Object /*I*/ field_2776; // x
    public Object /*I*/ field_2779; // backgroundHeight
    public class_1735 field_2787; // focusedSlot
    public Object /*I*/ field_2792; // backgroundWidth
    public class_1703 field_2797; // handler
    public Object /*I*/ field_2800; // y
    public class_2561 field_29347; // playerInventoryTitle
    public boolean method_2378(int p0, int p1, int p2, int p3, double p4, double p5) { throw new UnsupportedOperationException("method_2378"); } // isPointWithinBounds
    public void method_2380(class_332 p0, int p1, int p2) { throw new UnsupportedOperationException("method_2380"); } // drawMouseoverTooltip
    public boolean method_2381(double p0, double p1, int p2, int p3, int p4) { throw new UnsupportedOperationException("method_2381"); } // isClickOutsideBounds
    public void method_2388(class_332 p0, int p1, int p2) { throw new UnsupportedOperationException("method_2388"); } // drawForeground
    public void method_2389(class_332 p0, float p1, int p2, int p3) { throw new UnsupportedOperationException("method_2389"); } // drawBackground
    public java.util.List method_51454(class_1799 p0) { throw new UnsupportedOperationException("method_51454"); } // getTooltipFromItem
}
