// Stand-in for Minecraft 1.21.1 OnAStickItem (class_1758): only what this mod calls.
package net.minecraft;

public class class_1758 extends class_1792 {
    public class_1758(class_1792.class_1793 settings) { super(settings); }
}
