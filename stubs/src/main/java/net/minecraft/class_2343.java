// Stand-in for Minecraft 1.21.1 BlockEntityProvider (class_2343): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2343 {
    default class_2586 method_10123(class_2338 p0, class_2680 p1) { throw new UnsupportedOperationException("method_10123"); } // createBlockEntity
    default class_5558 method_31645(class_1937 p0, class_2680 p1, class_2591 p2) { throw new UnsupportedOperationException("method_31645"); } // getTicker
}
