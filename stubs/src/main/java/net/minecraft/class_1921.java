// Stand-in for Minecraft 1.21.1 RenderLayer (class_1921): only what this mod calls.
package net.minecraft;

public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout"), CUTOUT_MIPPED = new class_1921("cutout_mipped"), TRANSLUCENT = new class_1921("translucent");
    public final String name;
    public class_1921(String name) { this.name = name; }
    public static class_1921 method_23581() { return CUTOUT; } // getCutout
    public static class_1921 method_23579() { return CUTOUT_MIPPED; } // getCutoutMipped
    public static class_1921 method_23583() { return TRANSLUCENT; } // getTranslucent
    /**
     * Ignores the texture and builds a new layer on each call; Minecraft caches one per texture.
     */
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent"); } // getEntityTranslucent
    @Override public String toString() { return name; }
}
