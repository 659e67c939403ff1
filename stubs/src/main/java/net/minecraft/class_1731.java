// Stand-in for Minecraft 1.21.1 CraftingResultInventory (class_1731): only what this mod calls.
package net.minecraft;

public class class_1731 implements class_1263, class_1732 {
    private final class_2371<class_1799> stacks = class_2371.method_10213(1, class_1799.field_8037);

    public int method_5439() { return 1; }
    public boolean method_5442() { return stacks.get(0).method_7960(); }
    public class_1799 method_5438(int slot) { return stacks.get(0); }
    public class_1799 method_5434(int slot, int amount) { return class_1262.method_5428(stacks, 0); }
    public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, 0); }
    public void method_5447(int slot, class_1799 stack) { stacks.set(0, stack); }
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { stacks.clear(); }
}
