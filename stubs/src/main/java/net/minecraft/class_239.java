// Stand-in for Minecraft 1.21.1 HitResult (class_239): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_239 {
    public class_239.class_240 method_17783() { throw new UnsupportedOperationException("method_17783"); } // getType
    public class_243 method_17784() { throw new UnsupportedOperationException("method_17784"); } // getPos
    public enum class_240 {
        field_1332;
    }
}
