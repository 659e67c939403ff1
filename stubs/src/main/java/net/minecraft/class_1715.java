// Stand-in for Minecraft 1.21.1 CraftingInventory (class_1715): only what this mod calls.
package net.minecraft;

import java.util.List;

public class class_1715 implements class_8566 {
    private final class_2371<class_1799> stacks;
    private final int width, height;
    private final class_1703 handler;

    public class_1715(class_1703 handler, int width, int height) {
        this.stacks = class_2371.method_10213(width * height, class_1799.field_8037);
        this.handler = handler; this.width = width; this.height = height;
    }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public List<class_1799> getHeldStacks() { return stacks; }
    public int method_5439() { return stacks.size(); }
    public boolean method_5442() { return stacks.stream().allMatch(class_1799::method_7960); }
    /**
     * A negative slot gives the empty stack in this stub, while the game only checks the upper
     * bound, so a negative slot throws there.
     */
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, slot); }
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = class_1262.method_5430(stacks, slot, amount);
        if (!s.method_7960()) handler.method_7609(this);
        return s;
    }
    public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); handler.method_7609(this); }
    public void method_5431() {}
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { stacks.clear(); }
    /**
     * Every stack is counted in this stub, enchanted or damaged ones too; the game adds only
     * unenchanted inputs to the matcher.
     */
    public void method_7683(class_1662 finder) { for (class_1799 s : stacks) finder.method_20478(s, s.method_7947()); }
}
