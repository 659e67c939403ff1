// Stand-in for Minecraft 1.21.1 Fluid (class_3611): only what this mod calls.
package net.minecraft;

public abstract class class_3611 {
    protected final class_2689<class_3611, class_3610> field_15905; // stateManager
    private class_3610 defaultState;

    protected class_3611() {
        class_2689.class_2690<class_3611, class_3610> builder = new class_2689.class_2690<>(this);
        method_15775(builder);
        field_15905 = builder.method_11668(class_3610::new);
        defaultState = field_15905.method_11664();
    }

    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {} // appendProperties
    public final class_3610 method_15785() { return defaultState; } // getDefaultState
    /**
     * Minecraft leaves this and the defaults below, bar isEmpty, abstract; here a fluid that skips
     * one gets these fixed values.
     */
    public class_1792 method_15774() { return class_1802.field_8162; } // getBucketItem
    public int method_15789(class_4538 world) { return 5; } // getTickRate
    protected boolean method_15794() { return false; } // isEmpty
    public boolean method_15793(class_3610 state) { return true; } // isStill
    public int method_15779(class_3610 state) { return 0; } // getLevel
    protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) { return false; } // canBeReplacedWith
    protected float method_15784() { return 0; } // getBlastResistance
    protected class_2680 method_15790(class_3610 state) { return class_2246.field_10124.method_9564(); } // toBlockState
    @Override public String toString() { return String.valueOf(class_7923.field_41173.method_10221(this)); }
}
