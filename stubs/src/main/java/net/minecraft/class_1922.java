// Stand-in for Minecraft 1.21.1 BlockView (class_1922): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1922 {
    default class_3610 method_8316(class_2338 p0) { throw new UnsupportedOperationException("method_8316"); } // getFluidState
    default class_2680 method_8320(class_2338 p0) { throw new UnsupportedOperationException("method_8320"); } // getBlockState
    default class_2586 method_8321(class_2338 p0) { throw new UnsupportedOperationException("method_8321"); } // getBlockEntity
}
