// Stand-in for Minecraft 1.21.1 RegistryEntry (class_6880): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_6880<T> {
    T comp_349();
}
