// Stand-in for Minecraft 1.21.1 RegistryWrapper (class_7225): only what this mod calls.
package net.minecraft;

public interface class_7225<T> {
    // The stand-ins read items and fluids from class_7923, so a lookup carries nothing.
    interface class_7874 {
    }
}
