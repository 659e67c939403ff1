// Stand-in for Minecraft 1.21.1 RegistryKeys (class_7924): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7924 {
    public static class_5321<class_2378<class_1792>> field_41197; // ?
    public static class_5321<class_2378<class_3917<?>>> field_41207; // SCREEN_HANDLER
    public static class_5321<class_2378<class_1937>> field_41223; // WORLD
    public static class_5321<class_2378<class_2248>> field_41254; // ?
    public static class_5321<class_2378<class_2591<?>>> field_41255; // ?
    public static class_5321<class_2378<class_3611>> field_41270; // ?
}
