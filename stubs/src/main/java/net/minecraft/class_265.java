// Stand-in for Minecraft 1.21.1 VoxelShape (class_265): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_265 {
}
