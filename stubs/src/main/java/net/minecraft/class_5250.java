// Stand-in for Minecraft 1.21.1 MutableText (class_5250): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5250 implements class_2561 {
    public class_5250 method_10852(class_2561 p0) { throw new UnsupportedOperationException("method_10852"); } // append
    public class_5250 method_27692(class_124 p0) { throw new UnsupportedOperationException("method_27692"); } // formatted
    public class_5250 method_27693(String p0) { throw new UnsupportedOperationException("method_27693"); } // append
    public class_5250 method_27695(class_124[] p0) { throw new UnsupportedOperationException("method_27695"); } // formatted
}
