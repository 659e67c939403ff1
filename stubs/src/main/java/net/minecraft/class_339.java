// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    public void method_25358(int p0) { throw new UnsupportedOperationException("method_25358"); } // setWidth
}
