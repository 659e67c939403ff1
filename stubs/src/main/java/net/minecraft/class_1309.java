// Stand-in for Minecraft 1.21.1 LivingEntity (class_1309): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1309 extends class_1297 {
    public class_1799 method_5998(class_1268 p0) { throw new UnsupportedOperationException("method_5998"); } // getStackInHand
    public class_1799 method_6047() { throw new UnsupportedOperationException("method_6047"); } // getMainHandStack
    public void method_6104(class_1268 p0) { throw new UnsupportedOperationException("method_6104"); } // swingHand
    public boolean method_6109() { throw new UnsupportedOperationException("method_6109"); } // isBaby
    public void method_6122(class_1268 p0, class_1799 p1) { throw new UnsupportedOperationException("method_6122"); } // setStackInHand
}
