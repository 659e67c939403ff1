// Stand-in for Minecraft 1.21.1 AliasedBlockItem (class_1798): only what this mod calls.
package net.minecraft;

public class class_1798 extends class_1747 {
    public class_1798(class_2248 block, class_1792.class_1793 settings) { super(block, settings); }
    @Override public String method_7876() { return "item." + class_7923.field_41178.method_10221(this).toString().replace(':', '.'); } // getTranslationKey
}
