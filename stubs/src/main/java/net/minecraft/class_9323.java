// Stand-in for Minecraft 1.21.1 ComponentMap (class_9323): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9323 {
}
