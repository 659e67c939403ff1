// Stand-in for Minecraft 1.21.1 ParticleTypes (class_2398): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2398 {
    public static class_2394 field_11202; // ?
    public static class_2394 field_11211; // ?
    public static class_2394 field_11237; // ?
    public static class_2394 field_11239; // ?
    public static class_2394 field_29643; // ?
}
