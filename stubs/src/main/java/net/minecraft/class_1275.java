// Stand-in for Minecraft 1.21.1 Nameable (class_1275): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1275 {
    default boolean method_16914() { throw new UnsupportedOperationException("method_16914"); } // hasCustomName
    default class_2561 method_5476() { throw new UnsupportedOperationException("method_5476"); } // getDisplayName
    default class_2561 method_5477() { throw new UnsupportedOperationException("method_5477"); } // getName
    default class_2561 method_5797() { throw new UnsupportedOperationException("method_5797"); } // getCustomName
}
