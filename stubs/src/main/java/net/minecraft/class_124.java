// Stand-in for Minecraft 1.21.1 Formatting (class_124): only what this mod calls.
package net.minecraft;

public enum class_124 {
    field_1054("yellow", 0xFFFF55), field_1056("italic", null), field_1060("green", 0x55FF55), field_1061("red", 0xFF5555),
    field_1062("dark_aqua", 0x00AAAA), field_1063("dark_gray", 0x555555), field_1064("dark_purple", 0xAA00AA), field_1065("gold", 0xFFAA00),
    field_1067("bold", null), field_1068("white", 0xFFFFFF), field_1075("aqua", 0x55FFFF), field_1076("light_purple", 0xFF55FF),
    field_1078("blue", 0x5555FF), field_1080("gray", 0xAAAAAA);

    private final String name;
    private final Integer color;

    class_124(String name, Integer color) { this.name = name; this.color = color; }

    public boolean method_543() { return color != null; } // isColor
    public String method_537() { return name; } // getName
    /**
     * Matches the exact name only, unlike Minecraft, whose byName first lower-cases the name and
     * drops any characters that are not letters.
     */
    public static class_124 byName(String name) { for (class_124 f : values()) if (f.name.equals(name)) return f; return null; }
}
