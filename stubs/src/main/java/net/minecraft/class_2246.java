// Stand-in for Minecraft 1.21.1 Blocks (class_2246): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2246 {
    public static class_2248 field_10124; // ?
    public static class_2248 field_10164; // ?
    public static class_2248 field_10382; // ?
    public static class_2248 field_16328; // ?
}
