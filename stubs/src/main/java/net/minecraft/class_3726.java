// Stand-in for Minecraft 1.21.1 ShapeContext (class_3726): only what this mod calls.
package net.minecraft;

public interface class_3726 {
}
