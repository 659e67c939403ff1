// Stand-in for Minecraft 1.21.1 VoxelShapes (class_259): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_259 {
    public static class_265 method_1084(class_265 p0, class_265 p1) { throw new UnsupportedOperationException("method_1084"); } // union
}
