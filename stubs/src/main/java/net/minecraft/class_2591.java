// Stand-in for Minecraft 1.21.1 BlockEntityType (class_2591): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2591<T extends class_2586> {
    public static final class class_2592<T extends class_2586> {
        public class_2591 method_11034(com.mojang.datafixers.types.Type p0) { throw new UnsupportedOperationException("method_11034"); } // build
        public static class_2591.class_2592 method_20528(class_2591.class_5559 p0, class_2248[] p1) { throw new UnsupportedOperationException("method_20528"); } // create
    }
    public interface class_5559<T extends class_2586> {
    }
}
