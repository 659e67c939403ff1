// Stand-in for Minecraft 1.21.1 ItemPlacementContext (class_1750): only what this mod calls.
package net.minecraft;

/** The block goes into the clicked block when that is air or plain fluid, else next to the clicked side. */
public class class_1750 extends class_1838 {
    private final class_2338 pos;
    public class_1750(class_1838 ctx) { this(ctx.method_8045(), ctx.method_8036(), ctx.method_20287(), ctx.method_8041(), ctx.method_30344()); }
    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 p = hit.method_17777();
        pos = replaceable(world, p) ? p : p.method_10093(hit.method_17780());
    }
    private static boolean replaceable(class_1937 w, class_2338 p) {
        class_2680 s = w.method_8320(p);
        class_3610 f = w.method_8316(p);
        return s.method_26215() || !f.method_15769() && f.method_15759().method_26204() == s.method_26204();
    }
    @Override public class_2338 method_8037() { return pos; } // getBlockPos
}
