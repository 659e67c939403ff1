// Stand-in for Minecraft 1.21.1 SoundManager (class_1144): only what this mod calls; plays nothing.
package net.minecraft;

public class class_1144 {
    public void method_4873(Object /*SoundInstance*/ sound) {} // play
}
