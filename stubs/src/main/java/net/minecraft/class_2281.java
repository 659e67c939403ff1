// Stand-in for Minecraft 1.21.1 ChestBlock (class_2281): only what this mod calls.
package net.minecraft;

// Chests stay single here (no double-chest joining).
public class class_2281 extends class_4739<class_2595> {
    /**
     * No WATERLOGGED property here; the game's chest also has one, set when placed in water, and
     * includes it in its placement state.
     */
    public static final class_2753 field_10768 = class_2741.field_12481; // FACING
    public static final class_2754<class_2745> field_10770 = class_2754.method_11850("type", class_2745.class); // CHEST_TYPE

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_10768, class_2350.field_11043).method_11657(field_10770, class_2745.field_12569));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_10768, field_10770); }

    @Override
    public class_2680 method_9605(class_1750 ctx) { return method_9564().method_11657(field_10768, ctx.method_8042().method_10153()); }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return world.method_8321(pos) instanceof class_3908 f ? f : null; }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        class_1264.onStateReplaced(state, newState, world, pos);
        super.method_9536(state, world, pos, newState, moved);
    }
}
