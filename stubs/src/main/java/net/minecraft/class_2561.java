// Stand-in for Minecraft 1.21.1 Text (class_2561): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2561 extends class_5348 {
    default class_5250 method_27661() { throw new UnsupportedOperationException("method_27661"); } // copy
    public static class_5250 method_43469(String p0, Object[] p1) { throw new UnsupportedOperationException("method_43469"); } // translatable
    public static class_5250 method_43470(String p0) { throw new UnsupportedOperationException("method_43470"); } // literal
    public static class_5250 method_43471(String p0) { throw new UnsupportedOperationException("method_43471"); } // translatable
    public static class_5250 method_43473() { throw new UnsupportedOperationException("method_43473"); } // empty
    public static class class_2562 {
        public static String method_10867(class_2561 p0, class_7225.class_7874 p1) { throw new UnsupportedOperationException("method_10867"); } // toJsonString
    }
}
