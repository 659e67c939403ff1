// Stand-in for Minecraft 1.21.1 FishingRodItem (class_1787): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1787 extends class_1792 {
}
