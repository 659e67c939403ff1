// Stand-in for Minecraft 1.21.1 Waterloggable (class_3737): only what this mod calls.
package net.minecraft;

public interface class_3737 extends class_2263, class_2402 {
    @Override
    default boolean method_10310(class_1657 player, class_1922 world, class_2338 pos, class_2680 state, class_3611 fluid) { return fluid == class_3612.field_15910; }

    @Override
    default boolean method_10311(class_1936 world, class_2338 pos, class_2680 state, class_3610 fluidState) {
        if (state.method_11654(class_2741.field_12508) || fluidState.method_15772() != class_3612.field_15910) return false;
        if (world instanceof class_1937 w && !w.method_8608()) {
            w.method_8652(pos, state.method_11657(class_2741.field_12508, true), 3);
            w.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(w));
        }
        return true;
    }

    @Override
    default class_1799 method_9700(class_1657 player, class_1936 world, class_2338 pos, class_2680 state) {
        if (!state.method_11654(class_2741.field_12508)) return class_1799.field_8037;
        // Only a World is changed and nothing breaks; Minecraft also breaks the block if it can no
        // longer stand.
        if (world instanceof class_1937 w) w.method_8652(pos, state.method_11657(class_2741.field_12508, false), 3);
        return class_1802.field_8705.method_7854();
    }
}
