// Stand-in for Minecraft 1.21.1 FlowableFluid (class_3609): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_3609 extends class_3611 {
    public class_3610 method_15729(boolean p0) { throw new UnsupportedOperationException("method_15729"); } // getStill
}
