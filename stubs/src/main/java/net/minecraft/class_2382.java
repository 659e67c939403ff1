// Stand-in for Minecraft 1.21.1 Vec3i (class_2382): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2382 implements Comparable<class_2382> {
    public int compareTo(class_2382 o) { throw new UnsupportedOperationException(); }
}
