// Stand-in for Minecraft 1.21.1 CowEntity (class_1430): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1430 extends class_1309 {
}
