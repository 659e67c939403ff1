// Stand-in for Minecraft 1.21.1 LivingEntity (class_1309): only what this mod calls.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    protected class_1309(class_1937 world) { super(world); }
    public class_1799 method_5998(class_1268 hand) { return hands[hand == class_1268.field_5808 ? 0 : 1]; } // getStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) { hands[hand == class_1268.field_5808 ? 0 : 1] = stack; } // setStackInHand
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); } // getMainHandStack
    public void method_6104(class_1268 hand) {} // swingHand
    public boolean method_6109() { return false; } // isBaby
    public void method_16078() {} // dropInventory
}
