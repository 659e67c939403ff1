// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public class_638 field_1687; // world
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_327 field_1772; // textRenderer
    public class_918 method_1480() { throw new UnsupportedOperationException("method_1480"); } // getItemRenderer
    public class_1144 method_1483() { throw new UnsupportedOperationException("method_1483"); } // getSoundManager
    public void method_1507(class_437 p0) { throw new UnsupportedOperationException("method_1507"); } // setScreen
    public java.util.function.Function method_1549(class_2960 p0) { throw new UnsupportedOperationException("method_1549"); } // getSpriteAtlas
    public static class_310 method_1551() { throw new UnsupportedOperationException("method_1551"); } // getInstance
}
