// Stand-in for Minecraft 1.21.1 Screen (class_437): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_437 implements class_4068, class_364 {
    public class_2561 field_22785; // title
    public class_310 field_22787; // client
    public Object /*I*/ field_22789; // width
    public Object /*I*/ field_22790; // height
    public class_327 field_22793; // textRenderer
    public void method_25419() { throw new UnsupportedOperationException("method_25419"); } // close
    public void method_25420(class_332 p0, int p1, int p2, float p3) { throw new UnsupportedOperationException("method_25420"); } // renderBackground
    public void method_25426() { throw new UnsupportedOperationException("method_25426"); } // init
    public class_364 method_25429(class_364 p0) { throw new UnsupportedOperationException("method_25429"); } // addSelectableChild
    public static boolean method_25441() { throw new UnsupportedOperationException("method_25441"); } // hasControlDown
    public static boolean method_25442() { throw new UnsupportedOperationException("method_25442"); } // hasShiftDown
}
