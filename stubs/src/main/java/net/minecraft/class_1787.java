// Stand-in for Minecraft 1.21.1 FishingRodItem (class_1787): only what this mod calls.
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787(class_1792.class_1793 settings) { super(settings); }
}
