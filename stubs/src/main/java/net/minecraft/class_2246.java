// Stand-in for Minecraft 1.21.1 Blocks (class_2246): only what this mod calls.
package net.minecraft;

import java.util.function.Supplier;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings(true))); // AIR
    public static final class_2248 field_10382 = register("water", new Fluid(() -> class_3612.field_15910)); // WATER
    public static final class_2248 field_10164 = register("lava", new Fluid(() -> class_3612.field_15908)); // LAVA
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637().method_9632(2.5f))); // CHEST
    public static final class_2248 field_10312 = register("hopper", new class_2377(class_4970.class_2251.method_9637().method_9632(3.0f).method_29292().method_22488())); // HOPPER
    public static final class_2248 field_16328 = register("barrel", new class_3708(class_4970.class_2251.method_9637().method_9632(2.5f))); // BARREL

    private static class_4970.class_2251 settings(boolean air) {
        class_4970.class_2251 s = class_4970.class_2251.method_9637().method_22488();
        s.air = air;
        s.replaceable = true;
        return s;
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
    }

    // A source block of one fluid; a bucket drains it to air.
    private static final class Fluid extends class_2248 implements class_2263 {
        private final Supplier<class_3609> fluid;

        Fluid(Supplier<class_3609> fluid) {
            super(settings(false));
            this.fluid = fluid;
        }

        /**
         * Always a still source of the fluid, because these blocks have no level property;
         * Minecraft's fluid blocks map each level to its own fluid state.
         */
        @Override
        public class_3610 method_9545(class_2680 state) { return fluid.get().method_15729(false); }

        @Override
        public class_1799 method_9700(class_1657 player, class_1936 world, class_2338 pos, class_2680 state) {
            if (world instanceof class_1937 w) w.method_8652(pos, field_10124.method_9564(), 11);
            return fluid.get().method_15774().method_7854();
        }
    }
}
