// Stand-in for Minecraft 1.21.1 Widget (class_8021): only what this mod calls.
package net.minecraft;

public interface class_8021 {
    void method_46421(int x); // setX
    void method_46419(int y); // setY
}
