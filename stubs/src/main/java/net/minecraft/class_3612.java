// Stand-in for Minecraft 1.21.1 Fluids (class_3612): only what this mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

public class class_3612 {
    public static final class_3611 field_15906 = reg("empty", new class_3611() { // EMPTY
        @Override protected boolean method_15794() { return true; }
    });
    public static final class_3609 field_15909 = reg("flowing_water", new Vanilla(false, 5, () -> class_1802.field_8705, () -> class_2246.field_10382)); // FLOWING_WATER
    public static final class_3609 field_15910 = reg("water", new Vanilla(true, 5, () -> class_1802.field_8705, () -> class_2246.field_10382)); // WATER
    public static final class_3609 field_15907 = reg("flowing_lava", new Vanilla(false, 30, () -> class_1802.field_8187, () -> class_2246.field_10164)); // FLOWING_LAVA
    public static final class_3609 field_15908 = reg("lava", new Vanilla(true, 30, () -> class_1802.field_8187, () -> class_2246.field_10164)); // LAVA

    static {
        class_7923.field_41173.bindTag(class_3486.field_15517, List.of(field_15910, field_15909));
        class_7923.field_41173.bindTag(class_3486.field_15518, List.of(field_15908, field_15907));
    }

    private static <T extends class_3611> T reg(String name, T fluid) { return class_2378.method_10230(class_7923.field_41173, class_2960.method_60654(name), fluid); }

    // Water and lava: still and flowing variants.
    private static final class Vanilla extends class_3609 {
        private final boolean still;
        private final int tickRate;
        private final Supplier<class_1792> bucket;
        private final Supplier<class_2248> block;

        /**
         * Flowing variants get no LEVEL property here, which Minecraft adds to them alongside
         * FALLING.
         */
        Vanilla(boolean still, int tickRate, Supplier<class_1792> bucket, Supplier<class_2248> block) { this.still = still; this.tickRate = tickRate; this.bucket = bucket; this.block = block; }

        public class_3611 method_15751() { return still ? this : tickRate == 5 ? field_15910 : field_15908; }
        public class_3611 method_15750() { return still ? (tickRate == 5 ? field_15909 : field_15907) : this; }
        @Override public class_1792 method_15774() { return bucket.get(); }
        @Override public int method_15789(class_4538 world) { return tickRate; }
        @Override public boolean method_15793(class_3610 state) { return still; }
        /**
         * Always 8, even for flowing variants, which in Minecraft report their LEVEL property.
         */
        @Override public int method_15779(class_3610 state) { return 8; }
        @Override protected class_2680 method_15790(class_3610 state) { return block.get().method_9564(); }
    }
}
