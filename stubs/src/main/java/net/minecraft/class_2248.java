// Stand-in for Minecraft 1.21.1 Block (class_2248): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    static final Map<class_2248, class_1792> ITEMS = new HashMap<>(); // filled by BlockItem constructors
    protected final class_2689<class_2248, class_2680> field_10647; // stateManager
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.method_11668(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {} // appendProperties
    public class_2689<class_2248, class_2680> method_9595() { return field_10647; } // getStateManager
    public final class_2680 method_9564() { return defaultState; } // getDefaultState
    protected final void method_9590(class_2680 state) { defaultState = state; } // setDefaultState
    public class_2680 method_9605(class_1750 ctx) { return defaultState; } // getPlacementState
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {} // onPlaced
    /**
     * Returns the state untouched; Minecraft's onBreak also spawns break particles and emits a
     * block-destroy game event.
     */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return state; } // onBreak
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {} // appendTooltip

    public static List<class_1799> method_9609(class_2680 state, class_3218 world, class_2338 pos, class_2586 be, class_1297 entity, class_1799 tool) { // getDroppedStacks
        // Only the block entity reaches the loot builder; Minecraft also supplies the origin, the
        // tool and the breaking entity.
        return state.method_26204().method_9560(state, new class_8567.class_8568(world).method_51877(class_181.field_1228, be));
    }

    public static void method_9610(class_2680 state, class_1937 world, class_2338 pos, class_2586 be, class_1297 entity, class_1799 tool) { // dropStacks
        // Unlike Minecraft, no onStacksDropped call follows the drops.
        if (world instanceof class_3218 sw)
            for (class_1799 s : method_9609(state, sw, pos, be, entity, tool)) class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), s);
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) { // createCuboidShape
        return class_259.method_1081(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    @Override
    public class_1792 method_8389() { // asItem
        class_1792 item = ITEMS.get(this);
        return item != null ? item : class_1802.field_8162;
    }

    public String method_9539() { // getTranslationKey
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); } // getName

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
