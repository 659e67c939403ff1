// Stand-in for Minecraft 1.21.1 RangedWeaponItem (class_1811): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1811 extends class_1792 {
}
