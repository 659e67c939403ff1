// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactory (class_5614): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5614<T extends class_2586> {
    public static class class_5615 {
    }
}
