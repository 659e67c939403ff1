// Stand-in for Minecraft 1.21.1 ScreenHandlerProvider (class_3936): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3936<T extends class_1703> {
    default class_1703 method_17577() { throw new UnsupportedOperationException("method_17577"); } // getScreenHandler
}
