// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
}
