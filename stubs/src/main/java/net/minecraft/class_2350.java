// Stand-in for Minecraft 1.21.1 Direction (class_2350): only what this mod calls.
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033("down", 1, 0, -1, 0), field_11036("up", 0, 0, 1, 0), field_11043("north", 3, 0, 0, -1),
    field_11035("south", 2, 0, 0, 1), field_11039("west", 5, -1, 0, 0), field_11034("east", 4, 1, 0, 0);

    private final String name;
    private final int opposite;
    private final class_2382 vector;

    class_2350(String name, int opposite, int x, int y, int z) { this.name = name; this.opposite = opposite; this.vector = new class_2382(x, y, z); }

    public static class_2350 method_10143(int id) { return values()[Math.abs(id % 6)]; } // byId
    public int method_10146() { return ordinal(); } // getId
    public int method_10148() { return vector.method_10263(); } // getOffsetX
    public int method_10164() { return vector.method_10264(); } // getOffsetY
    public int method_10165() { return vector.method_10260(); } // getOffsetZ
    public class_2382 method_10163() { return vector; } // getVector
    public String method_10151() { return name; } // getName
    public String method_15434() { return name; } // asString
    public class_2350 method_10153() { return values()[opposite]; } // getOpposite
    public class_2350 method_10170() { // rotateYClockwise
        return switch (this) {
            case field_11043 -> field_11034; case field_11034 -> field_11035; case field_11035 -> field_11039; case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }
    public class_2350 method_10160() { return method_10170().method_10153(); } // rotateYCounterclockwise
    @Override public String toString() { return name; }
}
