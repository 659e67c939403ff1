// Stand-in for Minecraft 1.21.1 Properties (class_2741): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2741 {
    public static class_2753 field_12481; // HORIZONTAL_FACING
    public static class_2746 field_12487; // EAST
    public static class_2746 field_12489; // NORTH
    public static class_2746 field_12508; // WATERLOGGED
    public static class_2746 field_12519; // UP
    public static class_2753 field_12525; // FACING
    public static class_2746 field_12527; // WEST
    public static class_2746 field_12540; // SOUTH
    public static class_2746 field_12546; // DOWN
}
