// Stand-in for Minecraft 1.21.1 VoxelShape (class_265): only what this mod calls.
package net.minecraft;

import java.util.List;

// Plain list of boxes {minX, minY, minZ, maxX, maxY, maxZ} in block units.
public class class_265 {
    private final List<double[]> boxes;

    class_265(List<double[]> boxes) { this.boxes = List.copyOf(boxes); }

    public List<double[]> boxes() { return boxes; }
}
