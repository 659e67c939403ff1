// Stand-in for Minecraft 1.21.1 ComponentMap (class_9323): only what this mod calls.
package net.minecraft;

public interface class_9323 {
    <T> T method_57829(class_9331<? extends T> type); // get
    default boolean method_57832(class_9331<?> type) { return method_57829(type) != null; } // contains
}
