// Stand-in for Minecraft 1.21.1 GameRules (class_1928): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static class_1928.class_4313<Boolean> field_19389; // KEEP_INVENTORY
    public boolean method_8355(class_1928.class_4313 p0) { throw new UnsupportedOperationException("method_8355"); } // getBoolean
    public static final class class_4313<T> {
    }
}
