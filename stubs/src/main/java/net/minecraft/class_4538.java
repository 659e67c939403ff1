// Stand-in for Minecraft 1.21.1 WorldView (class_4538): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_4538 extends class_1922 {
    default class_5455 method_30349() { throw new UnsupportedOperationException("method_30349"); } // getRegistryManager
    default class_7699 method_45162() { throw new UnsupportedOperationException("method_45162"); } // getEnabledFeatures
    default boolean method_8393(int p0, int p1) { throw new UnsupportedOperationException("method_8393"); } // isChunkLoaded
    default class_2791 method_8402(int p0, int p1, class_2806 p2, boolean p3) { throw new UnsupportedOperationException("method_8402"); } // getChunk
    default class_2874 method_8597() { throw new UnsupportedOperationException("method_8597"); } // getDimension
    default boolean method_8608() { throw new UnsupportedOperationException("method_8608"); } // isClient
}
