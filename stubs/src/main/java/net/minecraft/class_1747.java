// Stand-in for Minecraft 1.21.1 BlockItem (class_1747): only what this mod calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_2248.ITEMS.put(block, this);
    }

    public class_2248 method_7711() { return block; } // getBlock

    @Override
    public class_1269 method_7884(class_1838 context) { // useOnBlock: place the block
        class_1750 ctx = new class_1750(context);
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_2680 old = world.method_8320(pos);
        class_3610 fluid = world.method_8316(pos);
        // Only air or a fluid's own block counts as replaceable here. The game asks the block
        // state itself, and also checks that the block can stand there.
        if (!old.method_26215() && (fluid.method_15769() || fluid.method_15759().method_26204() != old.method_26204())) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        if (state == null || !world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1657 player = ctx.method_8036();
        class_1799 stack = ctx.method_8041();
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(block)) block.method_9567(world, pos, placed, player, stack);
        if (player == null || !player.method_7337()) stack.method_7934(1);
        return class_1269.method_29236(world.field_9236);
    }
    @Override public String method_7876() { return block.method_9539(); } // getTranslationKey
}
