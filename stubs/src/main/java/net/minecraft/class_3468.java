// Stand-in for Minecraft 1.21.1 Stats (class_3468): only what this mod calls.
package net.minecraft;

public class class_3468 {
    public static final class_2960 field_17271 = class_2960.method_60654("open_barrel"); // OPEN_BARREL
}
