// Stand-in for Minecraft 1.21.1 Packet (class_2596): only what this mod calls.
package net.minecraft;

public interface class_2596<T> {
}
