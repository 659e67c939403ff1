// Stand-in for Minecraft 1.21.1 BlockHitResult (class_3965): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3965 extends class_239 {
    public class_2338 method_17777() { throw new UnsupportedOperationException("method_17777"); } // getBlockPos
    public class_2350 method_17780() { throw new UnsupportedOperationException("method_17780"); } // getSide
}
