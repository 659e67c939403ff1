// Stand-in for Minecraft 1.21.1 SpyglassItem (class_5538): only what this mod calls.
package net.minecraft;

public class class_5538 extends class_1792 {
    public class_5538(class_1792.class_1793 settings) { super(settings); }
}
