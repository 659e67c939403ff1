// Stand-in for Minecraft 1.21.1 ElytraItem (class_1770): only what this mod calls.
package net.minecraft;

public class class_1770 extends class_1792 {
    public class_1770(class_1792.class_1793 settings) { super(settings); }
}
