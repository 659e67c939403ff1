// Stand-in for Minecraft 1.21.1 ItemEntity (class_1542): only what this mod calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;
    private int pickupDelay;
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        method_5814(x, y, z);
        this.stack = stack;
    }
    public class_1799 method_6983() { return stack; } // getStack
    public void method_6979(class_1799 stack) { this.stack = stack; } // setStack
    public boolean method_6977() { return pickupDelay > 0; } // cannotPickup
    public void method_6982(int ticks) { pickupDelay = ticks; } // setPickupDelay
    /** Counts the pickup delay down and moves by the velocity, which slowly fades; no gravity or collisions. */
    @Override public void method_5773() { // tick
        if (stack.method_7960()) { method_31472(); return; }
        if (pickupDelay > 0) pickupDelay--;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_18799(v.method_1021(0.98));
    }
}
