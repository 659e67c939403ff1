// Stand-in for Minecraft 1.21.1 Waterloggable (class_3737): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3737 extends class_2263, class_2402 {
}
