// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_4597 {
}
