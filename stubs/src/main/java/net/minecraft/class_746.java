// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (class_746): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_746 extends class_1657 {
}
