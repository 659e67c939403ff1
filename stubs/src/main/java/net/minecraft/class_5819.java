// Stand-in for Minecraft 1.21.1 Random (class_5819): only what this mod calls.
package net.minecraft;

public interface class_5819 {
    float method_43057(); // nextFloat

    static class_5819 method_43047() { return new java.util.Random()::nextFloat; } // create
}
