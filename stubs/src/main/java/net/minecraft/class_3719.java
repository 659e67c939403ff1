// Stand-in for Minecraft 1.21.1 BarrelBlockEntity (class_3719): only what this mod calls.
package net.minecraft;

public class class_3719 extends class_2621 {
    private class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);

    public class_3719(class_2338 pos, class_2680 state) { super(class_2591.field_16411, pos, state); }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
        if (!method_54871(nbt)) class_1262.method_5429(nbt, inventory, registries);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (!method_54872(nbt)) class_1262.method_5426(nbt, inventory, registries);
    }

    public int method_5439() { return 27; } // size
    protected class_2371<class_1799> method_11282() { return inventory; }
    protected void method_11281(class_2371<class_1799> stacks) { inventory = stacks; }
    protected class_2561 method_17823() { return class_2561.method_43471("container.barrel"); }
    /**
     * Minecraft returns a nine-by-three generic container menu instead.
     */
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) { return null; } // no generic container menu here
}
