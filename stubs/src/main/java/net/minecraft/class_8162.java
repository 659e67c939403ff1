// Stand-in for Minecraft 1.21.1 BrushItem (class_8162): only what this mod calls.
package net.minecraft;

public class class_8162 extends class_1792 {
    public class_8162(class_1792.class_1793 settings) { super(settings); }
}
