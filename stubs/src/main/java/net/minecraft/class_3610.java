// Stand-in for Minecraft 1.21.1 FluidState (class_3610): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_3610 {
    public class_2680 method_15759() { throw new UnsupportedOperationException("method_15759"); } // getBlockState
    public boolean method_15767(class_6862 p0) { throw new UnsupportedOperationException("method_15767"); } // isIn
    public boolean method_15769() { throw new UnsupportedOperationException("method_15769"); } // isEmpty
    public boolean method_15771() { throw new UnsupportedOperationException("method_15771"); } // isStill
    public class_3611 method_15772() { throw new UnsupportedOperationException("method_15772"); } // getFluid
}
