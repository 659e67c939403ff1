// Stand-in for Minecraft 1.21.1 StringIdentifiable (class_3542): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3542 {
    default String method_15434() { throw new UnsupportedOperationException("method_15434"); } // asString
}
