// Stand-in for Minecraft 1.21.1 WorldView (class_4538): only what this mod calls.
package net.minecraft;

public interface class_4538 extends class_1920 {
    class_5455 method_30349(); // getRegistryManager
    class_7699 method_45162(); // getEnabledFeatures
    boolean method_8393(int chunkX, int chunkZ); // isChunkLoaded
    class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create); // getChunk
    class_2874 method_8597(); // getDimension
    boolean method_8608(); // isClient
}
