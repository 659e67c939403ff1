// Stand-in for Minecraft 1.21.1 LockableContainerBlockEntity (class_2624): only what this mod calls.
package net.minecraft;

public abstract class class_2624 extends class_2586 implements class_1263, class_3908, class_1275 {
    private class_2561 customName;

    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    protected abstract class_2371<class_1799> method_11282(); // getHeldStacks
    protected abstract void method_11281(class_2371<class_1799> stacks); // setHeldStacks
    protected abstract class_2561 method_17823(); // getContainerName
    protected abstract class_1703 method_5465(int syncId, class_1661 playerInventory); // createScreenHandler

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Only CustomName is read; Minecraft also reads the container lock here, which this stub
        // lacks.
        if (nbt.method_10573("CustomName", 8)) customName = method_59894(nbt.method_10558("CustomName"), registries);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (customName != null) nbt.method_10582("CustomName", class_2561.class_2562.method_10867(customName, registries));
    }

    public class_2561 method_5797() { return customName; } // getCustomName
    public boolean method_16914() { return method_5797() != null; } // hasCustomName
    public class_2561 method_5477() { return customName != null ? customName : method_17823(); } // getName: reads the field, as Minecraft does
    public class_2561 method_5476() { return method_5477(); } // getDisplayName

    /**
     * No lock check: Minecraft returns null here when the player fails the container lock.
     */
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) { return method_5465(syncId, playerInventory); }

    @Override
    public boolean method_5442() { // isEmpty
        for (class_1799 s : method_11282()) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) { return method_11282().get(slot); } // getStack

    @Override
    public class_1799 method_5434(int slot, int amount) { // removeStack
        class_1799 s = class_1262.method_5430(method_11282(), slot, amount);
        if (!s.method_7960()) method_5431();
        return s;
    }

    @Override
    public class_1799 method_5441(int slot) { return class_1262.method_5428(method_11282(), slot); } // removeStack

    @Override
    public void method_5447(int slot, class_1799 stack) { // setStack
        method_11282().set(slot, stack);
        if (stack.method_7947() > method_58350(stack)) stack.method_7939(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) { // canPlayerUse
        // The fixed 8-block limit from the block centre differs from Minecraft, which tests the
        // player's block interaction range.
        return field_11863 != null && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() { // clear
        class_2371<class_1799> l = method_11282();
        for (int i = 0; i < l.size(); i++) l.set(i, class_1799.field_8037);
    }
}
