// Stand-in for Minecraft 1.21.1 Vec3d (class_243): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_243 {
}
