// Stand-in for Minecraft 1.21.1 RegistryEntry (class_6880): only what this mod calls.
package net.minecraft;

public interface class_6880<T> {
    T comp_349(); // value
    static <T> class_6880<T> method_40223(T value) { return () -> value; } // of
}
