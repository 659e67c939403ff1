// Stand-in for Minecraft 1.21.1 VoxelShapes (class_259): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 FULL = method_1081(0, 0, 0, 1, 1, 1);

    public static class_265 method_1077() { return FULL; } // fullCube
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) { // cuboid
        return new class_265(List.of(new double[]{x1, y1, z1, x2, y2, z2}));
    }

    public static class_265 method_1084(class_265 a, class_265 b) { // union
        // Concatenates the two box lists without merging overlaps, unlike Minecraft, which
        // combines the shapes.
        List<double[]> l = new ArrayList<>(a.boxes());
        l.addAll(b.boxes());
        return new class_265(l);
    }
}
