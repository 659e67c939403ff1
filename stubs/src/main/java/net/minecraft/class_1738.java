// Stand-in for Minecraft 1.21.1 ArmorItem (class_1738): only what this mod calls.
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(class_1792.class_1793 settings) { super(settings); }
}
