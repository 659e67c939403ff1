// Stand-in for Minecraft 1.21.1 BlockRotation (class_2470): only what this mod calls.
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465; // NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90

    public class_2350 method_10503(class_2350 d) { // rotate
        if (d.method_10164() != 0) return d;
        return switch (this) {
            case field_11463 -> d.method_10170();
            case field_11464 -> d.method_10153();
            case field_11465 -> d.method_10160();
            default -> d;
        };
    }
}
