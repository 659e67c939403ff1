// Stand-in for Minecraft 1.21.1 BlockState (class_2680): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2680 extends class_4970.class_4971 {
}
