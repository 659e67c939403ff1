// Stand-in for Minecraft 1.21.1 Slot (class_1735): only what this mod calls.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871; // inventory
    private final int index;
    public final int field_7873; // x
    public final int field_7872; // y
    public int field_7874; // id

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory; this.index = index; this.field_7873 = x; this.field_7872 = y;
    }
    public int method_34266() { return index; } // getIndex
    public class_1799 method_7677() { return field_7871.method_5438(index); } // getStack
    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack
    public void method_53512(class_1799 stack) { field_7871.method_5447(index, stack); method_7668(); } // setStack
    public void method_7668() { field_7871.method_5431(); } // markDirty
    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); } // takeStack
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); } // onTakeItem
    public void method_7670(class_1799 newStack, class_1799 originalStack) {} // onQuickTransfer: only crafting stats
    public boolean method_7680(class_1799 stack) { return true; } // canInsert
    public boolean method_7674(class_1657 player) { return true; } // canTakeItems
    public int method_7675() { return field_7871.method_5444(); } // getMaxItemCount
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), field_7871.method_58350(stack)); } // getMaxItemCount

    // Moves up to count items of stack into this slot (merging or into empty); returns what is left of stack.
    public class_1799 insertStack(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 cur = method_7677();
        int n = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - cur.method_7947());
        if (n <= 0) return stack;
        if (cur.method_7960()) method_53512(stack.method_7971(n));
        else if (class_1799.method_31577(cur, stack)) { stack.method_7934(n); cur.method_7933(n); method_53512(cur); }
        return stack;
    }
    // Takes min(count, max) items if the player may (a crafting result only whole); empty when nothing is taken.
    public class_1799 takeRange(int count, int max, class_1657 player) {
        if (!method_7674(player) || this instanceof class_1734 && max < method_7677().method_7947()) return class_1799.field_8037;
        class_1799 taken = method_7671(Math.min(count, max));
        if (taken.method_7960()) return taken;
        if (method_7677().method_7960()) method_53512(class_1799.field_8037);
        method_7667(player, taken);
        return taken;
    }
}
