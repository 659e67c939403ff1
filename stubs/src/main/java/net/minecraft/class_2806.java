// Stand-in for Minecraft 1.21.1 ChunkStatus (class_2806): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2806 {
    public static class_2806 field_12803; // ?
}
