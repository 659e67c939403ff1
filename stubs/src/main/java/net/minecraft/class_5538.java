// Stand-in for Minecraft 1.21.1 SpyglassItem (class_5538): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5538 extends class_1792 {
}
