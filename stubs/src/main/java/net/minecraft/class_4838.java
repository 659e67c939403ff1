// Stand-in for Minecraft 1.21.1 PiglinBrain (class_4838): only what this mod calls.
package net.minecraft;

public class class_4838 {
    public static void method_24733(class_1657 player, boolean blockOpen) {} // onGuardedBlockInteracted: no piglins here
}
