// Stand-in for Minecraft 1.21.1 Fluids (class_3612): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3612 {
    public static class_3612 field_15906; // ?
    public static class_3609 field_15907; // FLOWING_LAVA
    public static class_3609 field_15908; // LAVA
    public static class_3609 field_15909; // FLOWING_WATER
    public static class_3609 field_15910; // WATER
}
