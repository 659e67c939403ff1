/*
 * Provides the shared block logic for a six-way pipe. Each face has a boolean arm property, and
 * the outline is the centre cube plus one arm box per true property, cached per state. Arm values
 * come from the subclass's canConnectTo, asked for every face at placement and for the changed
 * face on each neighbour update. A waterlogged pipe keeps a water fluid state. Using the block
 * opens a per-face connection menu on the server, and replacing the block drops each upgrade held
 * by its BasePipeBlockEntity.
 */
package com.belravia.cable;

import com.belravia.item.NetworkWrenchItem;
import com.belravia.screen.PipeConnectionScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public abstract class BasePipeBlock extends class_2237 implements class_3737 {
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 WEST = class_2741.field_12527;
    public static final class_2746 UP = class_2741.field_12519;
    public static final class_2746 DOWN = class_2741.field_12546;

    /**
     * Each of the six directions maps to its arm property, and the shape, placement and
     * neighbour-update code all go through this map, so a face missing here would never get an
     * arm.
     */
    public static final Map<class_2350, class_2746> FACING_PROPERTIES = Map.of(
            class_2350.field_11043, NORTH,
            class_2350.field_11035, SOUTH,
            class_2350.field_11034, EAST,
            class_2350.field_11039, WEST,
            class_2350.field_11036, UP,
            class_2350.field_11033, DOWN);

    // Core dimensions: 5-11 on each axis, centred in the block
    private static final class_265 CORE_SHAPE = class_2248.method_9541(5, 5, 5, 11, 11, 11);

    /**
     * Arm boxes use the same 0-16 pixel units as CORE_SHAPE and run from the core's face to the
     * block edge, so opposite arms plus the core span the whole block along that axis.
     */
    private static final Map<class_2350, class_265> SIDE_SHAPES = Map.of(
            class_2350.field_11043, class_2248.method_9541(5, 5, 0, 11, 11, 5), // N: core z 5-11, arm z 0-5
            class_2350.field_11035, class_2248.method_9541(5, 5, 11, 11, 11, 16), // S: core z 5-11, arm z 11-16
            class_2350.field_11039, class_2248.method_9541(0, 5, 5, 5, 11, 11), // W: core x 5-11, arm x 0-5
            class_2350.field_11034, class_2248.method_9541(11, 5, 5, 16, 11, 11), // E: core x 5-11, arm x 11-16
            class_2350.field_11036, class_2248.method_9541(5, 11, 5, 11, 16, 11), // U: core y 5-11, arm y 11-16
            class_2350.field_11033, class_2248.method_9541(5, 0, 5, 11, 5, 11) // D: core y 5-11, arm y 0-5
    );

    /**
     * Shapes are kept per block instance and per state; with the seven properties registered below
     * there are at most 2^7 = 128 entries.
     */
    private final Map<class_2680, class_265> shapeCache = new ConcurrentHashMap<>();

    public BasePipeBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9595().method_11664()
                .method_11657(NORTH, false)
                .method_11657(SOUTH, false)
                .method_11657(EAST, false)
                .method_11657(WEST, false)
                .method_11657(UP, false)
                .method_11657(DOWN, false)
                .method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(
            class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(NORTH, SOUTH, EAST, WEST, UP, DOWN, WATERLOGGED);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * Determines if this pipe should render a visual arm in the given direction.
     * Subclasses define what they connect to.
     */
    public abstract boolean canConnectTo(
            class_1922 world, class_2338 pos, class_2350 direction);

    /**
     * Return the human-readable pipe type name (e.g. "Câble d'Énergie").
     */
    public abstract String getPipeTypeName();

    @Override
    public class_265 method_9530(
            class_2680 state, class_1922 world, class_2338 pos,
            class_3726 context) {
        // computeIfAbsent builds each state's union once, and the concurrent map lets shape
        // queries from more than one thread share it. Example: NORTH and UP true gives the core
        // plus the z 0-5 and y 11-16 boxes. Iteration order of Map.of is unspecified, but a union
        // does not depend on order.
        return shapeCache.computeIfAbsent(state, s -> {
            class_265 shape = CORE_SHAPE;
            for (Map.Entry<class_2350, class_2746> entry : FACING_PROPERTIES.entrySet()) {
                if (s.method_11654(entry.getValue())) {
                    shape = class_259.method_1084(shape, SIDE_SHAPES.get(entry.getKey()));
                }
            }
            return shape;
        });
    }

    @Nullable
    @Override
    public class_2680 method_9605(
            class_1750 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_3610 fluidState = world.method_8316(pos);
        // The block starts waterlogged only when the fluid at the target position is exactly the
        // one compared here; any other fluid leaves it dry.
        class_2680 state = this.method_9564()
                .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);

        // Placement is the one place all six faces are evaluated; afterwards a face changes
        // through method_9559 or the block entity's setMode.
        for (Map.Entry<class_2350, class_2746> entry : FACING_PROPERTIES.entrySet()) {
            state = state.method_11657(entry.getValue(), canConnectTo(world, pos, entry.getKey()));
        }
        return state;
    }

    @Override
    public class_2680 method_9559(
            class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // A waterlogged pipe schedules a water tick on each neighbour change so the surrounding
        // water keeps updating.
        if (state.method_11654(WATERLOGGED)) {
            world.method_39281(pos, class_3612.field_15910,
                    class_3612.field_15910.method_15789(world));
        }

        // Only the face toward the changed neighbour is re-evaluated; other arms keep their values
        // until their own neighbours change.
        class_2746 prop = FACING_PROPERTIES.get(direction);
        if (prop != null) {
            return state.method_11657(prop, this.canConnectTo(world, pos, direction));
        }
        return state;
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Waterlogged states report a still water fluid state; the rest use the parent's.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false)
                : super.method_9545(state);
    }

    @Override
    public class_1269 method_55766(
            class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_3965 hit) {
        class_1799 held = player.method_6047();
        // Pass results let other handling take the click: with no pipe block entity here, with the
        // wrench in hand so the wrench acts itself, and when sneaking with an item (sneaking
        // empty-handed still opens the menu).
        if (!(world.method_8321(pos) instanceof BasePipeBlockEntity)) {
            return class_1269.field_5811;
        }
        // Let NetworkWrenchItem handle its own interaction
        if (held.method_7909() instanceof NetworkWrenchItem) {
            return class_1269.field_5811;
        }
        if (player.method_5715() && !held.method_7960()) {
            return class_1269.field_5811;
        }

        // Calculate direction from hit
        class_2350 targetDir = NetworkWrenchItem.getTargetDirection(pos, hit.method_17780(),
                hit.method_17784());
        // The face is worked out on both sides, but the menu opens only on the server for a server
        // player; the client still returns success so the click is consumed.
        if (!world.field_9236) {
            if (player instanceof class_3222 serverPlayer) {
                MenuRegistry.openExtendedMenu(serverPlayer,
                        new ExtendedMenuProvider() {
                            @Override
                            public class_2561 method_5476() {
                                return class_2561.method_43471("gui.barrels_plus.pipe_connection_title");
                            }

                            @Override
                            public class_1703 createMenu(int syncId, class_1661 playerInv,
                                    class_1657 p) {
                                return new PipeConnectionScreenHandler(syncId, playerInv, pos,
                                        targetDir);
                            }

                            // The client builds its screen handler from this buffer, so it must
                            // read the position first and then the direction id as one byte, in
                            // this order.
                            @Override
                            public void saveExtraData(class_2540 buf) {
                                buf.method_10807(pos);
                                buf.method_52997((byte) targetDir.method_10146());
                            }
                        });
            }
        }

        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState,
            boolean moved) {
        // Drops happen only when the block itself is replaced; a state change of the same block,
        // such as an arm toggling, keeps the upgrades and skips the parent call.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof BasePipeBlockEntity pipeEntity) {
                for (class_2350 dir : class_2350.values()) {
                    class_1799 upgrade = pipeEntity.getUpgrade(dir);
                    if (!upgrade.method_7960()) {
                        class_1264.method_5449(world, pos.method_10263(),
                                pos.method_10264(), pos.method_10260(), upgrade);
                    }
                }
            }
            // The parent call comes after the drops, as it removes the block entity that holds the
            // upgrades.
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
