// Stand-in for Minecraft 1.21.1 OverlayTexture (class_4608): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4608 {
    public static Object /*I*/ field_21444; // DEFAULT_UV
}
