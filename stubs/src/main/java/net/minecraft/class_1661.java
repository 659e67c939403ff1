// Stand-in for Minecraft 1.21.1 PlayerInventory (class_1661): only what this mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.BiFunction;

// Slots: 0-8 hotbar, 9-35 main, 36-39 armor, 40 off hand.
public class class_1661 implements class_1263, class_1275 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    private final List<class_2371<class_1799>> all = List.of(field_7547, field_7548, field_7544);
    public final class_1657 field_7546; // player
    public int field_7545; // selectedSlot

    public class_1661(class_1657 player) { this.field_7546 = player; }
    private class_1799 at(int slot, BiFunction<class_2371<class_1799>, Integer, class_1799> f) {
        if (slot >= 0) for (class_2371<class_1799> l : all) { if (slot < l.size()) return f.apply(l, slot); slot -= l.size(); }
        return class_1799.field_8037;
    }
    public int method_5439() { return 41; }
    public boolean method_5442() { return all.stream().allMatch(l -> l.stream().allMatch(class_1799::method_7960)); }
    public class_1799 method_5438(int slot) { return at(slot, List::get); }
    public void method_5447(int slot, class_1799 stack) { at(slot, (l, i) -> l.set(i, stack)); }
    public class_1799 method_5434(int slot, int amount) { return at(slot, (l, i) -> class_1262.method_5430(l, i, amount)); }
    public class_1799 method_5441(int slot) { return at(slot, (l, i) -> l.set(i, class_1799.field_8037)); }
    public void method_5431() {}
    /**
     * Always true here, unlike Minecraft, which checks that the owning player is still present and
     * within reach.
     */
    public boolean method_5443(class_1657 player) { return true; }
    public void method_5448() { all.forEach(List::clear); }
    public class_2561 method_5477() { return class_2561.method_43471("container.inventory"); } // getName
    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; } // getMainHandStack

    // insertStack: tops up equal stacks (main hand, off hand, then main), then fills empty main slots; true if any moved
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947(), slot;
        while (!stack.method_7960() && (slot = slotFor(stack)) >= 0) {
            class_1799 s = method_5438(slot);
            int n = Math.min(stack.method_7947(), method_58350(stack) - s.method_7947());
            if (s.method_7960()) method_5447(slot, stack.method_46651(n)); else s.method_7933(n);
            stack.method_7934(n);
        }
        // There is no creative-mode case here; Minecraft empties a stack that did not fit for a
        // creative player and returns true.
        return stack.method_7947() < before;
    }
    private int slotFor(class_1799 stack) {
        int[] order = new int[38];
        order[0] = field_7545; order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int i : order) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < method_58350(s)) return i;
        }
        for (int i = 0; i < 36; i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }
    /**
     * Counts every main stack, whereas Minecraft adds only unenchanted ones.
     */
    public void method_7387(class_1662 finder) { for (class_1799 s : field_7547) finder.method_20478(s, s.method_7947()); } // populateRecipeFinder
}
