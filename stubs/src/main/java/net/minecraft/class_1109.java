// Stand-in for Minecraft 1.21.1 PositionedSoundInstance (class_1109): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1109 {
    public static class_1109 method_4758(class_3414 p0, float p1) { throw new UnsupportedOperationException("method_4758"); } // master
    public static class_1109 method_47978(class_6880 p0, float p1) { throw new UnsupportedOperationException("method_47978"); } // master
}
