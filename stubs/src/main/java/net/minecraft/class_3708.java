// Stand-in for Minecraft 1.21.1 BarrelBlock (class_3708): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3708 extends class_2237 {
    public static class_2753 field_16320; // FACING
    public static class_2746 field_18006; // OPEN
}
