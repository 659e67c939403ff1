// Stand-in for Minecraft 1.21.1 Vec3d (class_243): only what this mod calls.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0); // ZERO
    public final double field_1352, field_1351, field_1350; // x, y, z

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); } // add
    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); } // add
    public class_243 method_1020(class_243 v) { return method_1031(-v.field_1352, -v.field_1351, -v.field_1350); } // subtract
    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); } // multiply
    public double method_1033() { return Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350); } // length
    public class_243 method_1029() { double l = method_1033(); return l < 1.0E-5 ? field_1353 : method_1021(1 / l); } // normalize

    /**
     * Compares with ==, unlike the game's Double.compare check, so here 0.0 equals -0.0 and a NaN
     * field never equals itself.
     */
    @Override public boolean equals(Object o) { return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350; }
    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
