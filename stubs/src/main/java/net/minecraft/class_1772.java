// Stand-in for Minecraft 1.21.1 EnchantedBookItem (class_1772): only what this mod calls.
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) { super(settings); }
    @Override public boolean method_7886(class_1799 stack) { return true; } // hasGlint
}
