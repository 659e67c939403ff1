// Stand-in for Minecraft 1.21.1 ActionResult (class_1269): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1269 {
    field_21466, field_5811, field_5812, field_5814;
    public boolean method_23665() { throw new UnsupportedOperationException("method_23665"); } // isAccepted
    public static class_1269 method_29236(boolean p0) { throw new UnsupportedOperationException("method_29236"); } // success
}
