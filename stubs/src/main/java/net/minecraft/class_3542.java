// Stand-in for Minecraft 1.21.1 StringIdentifiable (class_3542): only what this mod calls.
package net.minecraft;

public interface class_3542 {
    String method_15434(); // asString
}
