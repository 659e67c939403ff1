// Stand-in for Minecraft 1.21.1 TypedActionResult (class_1271): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1271<T> {
    public static class_1271 method_22427(Object p0) { throw new UnsupportedOperationException("method_22427"); } // success
    public static class_1271 method_22430(Object p0) { throw new UnsupportedOperationException("method_22430"); } // pass
    public static class_1271 method_22431(Object p0) { throw new UnsupportedOperationException("method_22431"); } // fail
    public static class_1271 method_29237(Object p0, boolean p1) { throw new UnsupportedOperationException("method_29237"); } // success
    public class_1269 method_5467() { throw new UnsupportedOperationException("method_5467"); } // getResult
}
