// Stand-in for Minecraft 1.21.1 BlockPos (class_2338): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2338 extends class_2382 {
}
