// Stand-in for Minecraft 1.21.1 Chunk (class_2791): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2791 {
}
