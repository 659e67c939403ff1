// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4587 {
    public void method_22903() { throw new UnsupportedOperationException("method_22903"); } // push
    public void method_22904(double p0, double p1, double p2) { throw new UnsupportedOperationException("method_22904"); } // translate
    public void method_22905(float p0, float p1, float p2) { throw new UnsupportedOperationException("method_22905"); } // scale
    public void method_22907(org.joml.Quaternionf p0) { throw new UnsupportedOperationException("method_22907"); } // multiply
    public void method_22909() { throw new UnsupportedOperationException("method_22909"); } // pop
    public class_4587.class_4665 method_23760() { throw new UnsupportedOperationException("method_23760"); } // peek
    public void method_46416(float p0, float p1, float p2) { throw new UnsupportedOperationException("method_46416"); } // translate
    public static final class class_4665 {
        public org.joml.Matrix4f method_23761() { throw new UnsupportedOperationException("method_23761"); } // getPositionMatrix
    }
}
