// Stand-in for Minecraft 1.21.1 ItemScatterer (class_1264): only what this mod calls.
package net.minecraft;

public class class_1264 {
    // Drops the stack as item entities of at most one max stack each, emptying the given stack.
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) { // spawn
        while (!stack.method_7960()) {
            class_1799 part = stack.method_7971(Math.max(1, stack.method_7914()));
            world.method_8649(new class_1542(world, Math.floor(x) + 0.5, Math.floor(y) + 0.5, Math.floor(z) + 0.5, part));
        }
    }

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) { // spawn
        for (int i = 0; i < inventory.method_5439(); i++)
            method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), inventory.method_5438(i));
    }

    // Vanilla containers drop their contents when the block is replaced by another block.
    static void onStateReplaced(class_2680 state, class_2680 newState, class_1937 world, class_2338 pos) {
        if (state.method_27852(newState.method_26204())) return;
        if (world.method_8321(pos) instanceof class_1263 inv) {
            method_5451(world, pos, inv);
            world.method_8455(pos, state.method_26204());
        }
    }
}
