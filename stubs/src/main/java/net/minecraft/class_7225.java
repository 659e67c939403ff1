// Stand-in for Minecraft 1.21.1 RegistryWrapper (class_7225): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7225<T> {
    public interface class_7874 {
    }
}
