// Stand-in for Minecraft 1.21.1 DyeColor (class_1767): only what this mod calls.
package net.minecraft;

import java.util.Locale;

public enum class_1767 implements class_3542 {
    field_7952, field_7946, field_7958, field_7951, field_7947, field_7961, field_7954, field_7944,
    field_7967, field_7955, field_7945, field_7966, field_7957, field_7942, field_7964, field_7963;

    private static final String[] NAMES = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    public String method_7792() { return NAMES[ordinal()]; } // getName
    public String method_15434() { return method_7792(); } // asString
    @Override public String toString() { return method_7792(); }
}
