// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): only what this mod calls; one client per process.
package net.minecraft;

import java.util.function.Function;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687; // world
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_327 field_1772 = new class_327(); // textRenderer
    /** Scaled window size that screens are laid out in. */
    public int windowWidth = 427, windowHeight = 240;
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();

    public class_310() { instance = this; }
    public static class_310 method_1551() { return instance != null ? instance : new class_310(); } // getInstance

    public class_918 method_1480() { return itemRenderer; } // getItemRenderer
    public class_1144 method_1483() { return soundManager; } // getSoundManager
    public Function<class_2960, class_1058> method_1549(class_2960 atlas) { return class_1058::new; } // getSpriteAtlas

    public void method_1507(class_437 screen) { // setScreen
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, windowWidth, windowHeight);
    }
}
