// Stand-in for Minecraft 1.21.1 ComponentType (class_9331): only what this mod calls.
package net.minecraft;

public interface class_9331<T> {
}
