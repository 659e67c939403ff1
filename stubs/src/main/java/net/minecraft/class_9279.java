// Stand-in for Minecraft 1.21.1 NbtComponent (class_9279): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_9279 {
    public static class_9279 method_57456(class_2487 p0) { throw new UnsupportedOperationException("method_57456"); } // of
    public class_2487 method_57461() { throw new UnsupportedOperationException("method_57461"); } // copyNbt
}
