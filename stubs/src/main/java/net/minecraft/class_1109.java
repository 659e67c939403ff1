// Stand-in for Minecraft 1.21.1 PositionedSoundInstance (class_1109): only what this mod calls.
package net.minecraft;

public class class_1109 {
    public final Object sound;
    public final float pitch;
    public class_1109(Object sound, float pitch) { this.sound = sound; this.pitch = pitch; }
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound, pitch); } // master
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return new class_1109(sound, pitch); } // master
}
