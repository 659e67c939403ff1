// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): only what this mod calls.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668; // KEYSYM
    }
}
