// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): only what this mod calls.
package net.minecraft;

import java.util.ArrayDeque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final ArrayDeque<class_4665> stack = new ArrayDeque<>();
    public class_4587() { stack.add(new class_4665(new Matrix4f())); }
    public void method_22903() { stack.addLast(new class_4665(new Matrix4f(method_23760().position))); } // push
    public void method_22909() { stack.removeLast(); } // pop
    public boolean isEmpty() { return stack.size() == 1; }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); } // translate
    public void method_46416(float x, float y, float z) { method_23760().position.translate(x, y, z); } // translate
    public void method_22905(float x, float y, float z) { method_23760().position.scale(x, y, z); } // scale
    public void method_22907(Quaternionf q) { method_23760().position.rotate(q); } // multiply
    public class_4665 method_23760() { return stack.getLast(); } // peek
    /**
     * Entries hold only the position matrix; the game's entries also carry a normal matrix that
     * scale and rotation update.
     */
    public static final class class_4665 {
        final Matrix4f position;
        class_4665(Matrix4f position) { this.position = position; }
        public Matrix4f method_23761() { return position; } // getPositionMatrix
    }
}
