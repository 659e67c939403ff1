// Stand-in for Minecraft 1.21.1 HopperBlock (class_2377): only what this mod calls.
package net.minecraft;

public class class_2377 extends class_2237 {
    public static final class_2753 field_11129 = class_2753.method_11845("facing", class_2350.field_11033, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034); // FACING

    public class_2377(class_4970.class_2251 settings) {
        super(settings);
        // No ENABLED property here; the game's hopper also has one, turned off by redstone power,
        // which stops it moving items.
        method_9590(method_9564().method_11657(field_11129, class_2350.field_11033));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11129); }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 d = ctx.method_8038().method_10153();
        return method_9564().method_11657(field_11129, d.method_10164() != 0 ? class_2350.field_11033 : d);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2614(pos, state); }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world.method_8608() ? null : method_31618(type, class_2591.field_11888, class_2614::method_31692);
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        class_1264.onStateReplaced(state, newState, world, pos);
        super.method_9536(state, world, pos, newState, moved);
    }
}
