// Stand-in for Minecraft 1.21.1 GlobalPos (class_4208): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_4208(class_5321<class_1937> dimension, class_2338 pos) {
    public static class_4208 method_19443(class_5321 p0, class_2338 p1) { throw new UnsupportedOperationException("method_19443"); } // create
}
