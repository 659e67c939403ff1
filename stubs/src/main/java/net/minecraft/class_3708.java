// Stand-in for Minecraft 1.21.1 BarrelBlock (class_3708): only what this mod calls.
package net.minecraft;

/**
 * Unlike the real BarrelBlock, this stub overrides no use, scheduled-tick, on-placed or
 * comparator-output method, so opening, viewer rechecks, naming and comparator reads depend on its
 * superclass alone.
 */
public class class_3708 extends class_2237 {
    public static final class_2753 field_16320 = class_2741.field_12525; // FACING
    public static final class_2746 field_18006 = class_2746.method_11825("open"); // OPEN

    public class_3708(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_16320, class_2350.field_11043).method_11657(field_18006, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_16320, field_18006); }

    @Override
    public class_2680 method_9605(class_1750 ctx) { return method_9564().method_11657(field_16320, ctx.method_8042().method_10153()); }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_3719(pos, state); }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return world.method_8321(pos) instanceof class_3908 f ? f : null; }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        class_1264.onStateReplaced(state, newState, world, pos);
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state.method_11657(field_16320, rotation.method_10503(state.method_11654(field_16320))); }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state.method_26186(mirror.method_10345(state.method_11654(field_16320))); }
}
