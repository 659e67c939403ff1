// Stand-in for Minecraft 1.21.1 ChestBlockEntity (class_2595): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2595 extends class_2621 {
}
