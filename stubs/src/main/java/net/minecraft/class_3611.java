// Stand-in for Minecraft 1.21.1 Fluid (class_3611): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_3611 {
    public class_1792 method_15774() { throw new UnsupportedOperationException("method_15774"); } // getBucketItem
    public class_3610 method_15785() { throw new UnsupportedOperationException("method_15785"); } // getDefaultState
    public int method_15789(class_4538 p0) { throw new UnsupportedOperationException("method_15789"); } // getTickRate
}
