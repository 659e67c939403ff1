// Stand-in for Minecraft 1.21.1 Chunk (class_2791): only what this mod calls.
package net.minecraft;

public class class_2791 {
    public final class_1937 world;
    public final int x, z;
    public class_2791(class_1937 world, int x, int z) { this.world = world; this.x = x; this.z = z; }
}
