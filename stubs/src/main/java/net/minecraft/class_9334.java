// Stand-in for Minecraft 1.21.1 DataComponentTypes (class_9334): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9334 {
    public static class_9331<class_9279> field_49611; // ?
    public static class_9331<class_9279> field_49628; // ?
    public static class_9331<class_2561> field_49631; // ?
    public static class_9331<Object> field_49643; // ?
    public static class_9331<Object> field_50075; // ?
}
