// Stand-in for Minecraft 1.21.1 ShearsItem (class_1820): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1820 extends class_1792 {
}
