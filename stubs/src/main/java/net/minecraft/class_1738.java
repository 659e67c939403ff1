// Stand-in for Minecraft 1.21.1 ArmorItem (class_1738): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1738 extends class_1792 {
}
