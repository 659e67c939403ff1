// Stand-in for Minecraft 1.21.1 BlockEntityTicker (class_5558): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5558<T extends class_2586> {
}
