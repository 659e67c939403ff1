// Stand-in for Minecraft 1.21.1 Properties (class_2741): only what this mod calls.
package net.minecraft;

public class class_2741 {
    public static final class_2753 field_12481 = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039); // HORIZONTAL_FACING
    public static final class_2753 field_12525 = class_2753.method_11845("facing", class_2350.values()); // FACING
    public static final class_2746 field_12487 = class_2746.method_11825("east"); // EAST
    public static final class_2746 field_12489 = class_2746.method_11825("north"); // NORTH
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged"); // WATERLOGGED
    public static final class_2746 field_12519 = class_2746.method_11825("up"); // UP
    public static final class_2746 field_12527 = class_2746.method_11825("west"); // WEST
    public static final class_2746 field_12540 = class_2746.method_11825("south"); // SOUTH
    public static final class_2746 field_12546 = class_2746.method_11825("down"); // DOWN
}
