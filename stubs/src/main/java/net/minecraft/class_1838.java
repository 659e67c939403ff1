// Stand-in for Minecraft 1.21.1 ItemUsageContext (class_1838): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1838 {
    public class_243 method_17698() { throw new UnsupportedOperationException("method_17698"); } // getHitPos
    public class_1268 method_20287() { throw new UnsupportedOperationException("method_20287"); } // getHand
    public class_1657 method_8036() { throw new UnsupportedOperationException("method_8036"); } // getPlayer
    public class_2338 method_8037() { throw new UnsupportedOperationException("method_8037"); } // getBlockPos
    public class_2350 method_8038() { throw new UnsupportedOperationException("method_8038"); } // getSide
    public class_1799 method_8041() { throw new UnsupportedOperationException("method_8041"); } // getStack
    public class_2350 method_8042() { throw new UnsupportedOperationException("method_8042"); } // getHorizontalPlayerFacing
    public class_1937 method_8045() { throw new UnsupportedOperationException("method_8045"); } // getWorld
}
