// Stand-in for Minecraft 1.21.1 TagKey (class_6862): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 comp_327) {
    public static class_6862 method_40092(class_5321 p0, class_2960 p1) { throw new UnsupportedOperationException("method_40092"); } // of
}
