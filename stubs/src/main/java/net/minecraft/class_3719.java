// Stand-in for Minecraft 1.21.1 BarrelBlockEntity (class_3719): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3719 extends class_2621 {
}
