/*
 * Places a waterloggable exporter block that points at the face it was clicked against and grows
 * cable arms toward neighbors it can connect to. Its state holds a six-way facing plus one boolean
 * per side. Placement computes every side, and each neighbor update recomputes the side it came
 * from, through canConnectCable, which never links the facing side and honours disconnection flags
 * on both block entities. The outline shape is built from those booleans and cached per state. An
 * ExporterBlockEntity does the work: its serverTick runs only on the server, its menu opens on
 * use, and its upgrade slot drops when the block is replaced by a different one.
 */
package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.ExporterBlockEntity;
import com.belravia.network.DisconnectableComponent;
import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class ExporterBlock extends class_2237 implements class_3737 {
    public static final MapCodec<ExporterBlock> CODEC = method_54094(ExporterBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final class_2753 FACING    = class_2741.field_12525;
    /**
     * One boolean per side marks a cable arm toward that neighbor; canConnectCable returns false
     * for the facing side, so that side's flag stays false.
     */
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 EAST  = class_2741.field_12487;
    public static final class_2746 WEST  = class_2741.field_12527;
    public static final class_2746 UP    = class_2741.field_12519;
    public static final class_2746 DOWN  = class_2741.field_12546;

    /**
     * Maps each of the six directions to its side property, so code can loop over the sides or
     * look one up from a neighbor update's direction.
     */
    public static final Map<class_2350, class_2746> FACING_PROPERTIES = Map.of(
            class_2350.field_11043, NORTH,
            class_2350.field_11035, SOUTH,
            class_2350.field_11034, EAST,
            class_2350.field_11039, WEST,
            class_2350.field_11036, UP,
            class_2350.field_11033, DOWN
    );

    /**
     * Shapes use pixel units, 16 to a block edge; the core is the 6-pixel cube at the centre,
     * spanning 5 to 11 on each axis.
     */
    private static final class_265 CORE_SHAPE = class_2248.method_9541(5, 5, 5, 11, 11, 11);

    /**
     * For each facing, a 14 by 14 by 2 plate on that face plus an 8 by 8 neck 3 deep that joins
     * the plate to the core; for north the plate spans z 0 to 2 and the neck z 2 to 5, meeting the
     * core at z 5.
     */
    private static final Map<class_2350, class_265> FLANGE_SHAPES = Map.of(
            class_2350.field_11043, class_259.method_1084(
                    class_2248.method_9541(1, 1, 0, 15, 15, 2),
                    class_2248.method_9541(4, 4, 2, 12, 12, 5)),
            class_2350.field_11035, class_259.method_1084(
                    class_2248.method_9541(1, 1, 14, 15, 15, 16),
                    class_2248.method_9541(4, 4, 11, 12, 12, 14)),
            class_2350.field_11039, class_259.method_1084(
                    class_2248.method_9541(0, 1, 1, 2, 15, 15),
                    class_2248.method_9541(2, 4, 4, 5, 12, 12)),
            class_2350.field_11034, class_259.method_1084(
                    class_2248.method_9541(14, 1, 1, 16, 15, 15),
                    class_2248.method_9541(11, 4, 4, 14, 12, 12)),
            class_2350.field_11036, class_259.method_1084(
                    class_2248.method_9541(1, 14, 1, 15, 16, 15),
                    class_2248.method_9541(4, 11, 4, 12, 14, 12)),
            class_2350.field_11033, class_259.method_1084(
                    class_2248.method_9541(1, 0, 1, 15, 2, 15),
                    class_2248.method_9541(4, 2, 4, 12, 5, 12))
    );

    /**
     * Arms as wide as the core, 6 by 6, run 5 pixels from the core to the block edge on each side;
     * the east arm, for example, spans x 11 to 16.
     */
    private static final Map<class_2350, class_265> SIDE_SHAPES = Map.of(
            class_2350.field_11043, class_2248.method_9541(5, 5,  0, 11, 11,  5),
            class_2350.field_11035, class_2248.method_9541(5, 5, 11, 11, 11, 16),
            class_2350.field_11039, class_2248.method_9541(0, 5,  5,  5, 11, 11),
            class_2350.field_11034, class_2248.method_9541(11, 5, 5, 16, 11, 11),
            class_2350.field_11036, class_2248.method_9541(5, 11, 5, 11, 16, 11),
            class_2350.field_11033, class_2248.method_9541(5,  0, 5, 11,  5, 11)
    );

    /**
     * Holds one shape per block state; a ConcurrentHashMap lets computeIfAbsent run from several
     * threads at once. At most 6 facings times 64 side combinations times 2 waterlogged values
     * gives 768 entries, and waterlogged states store their equal shapes separately.
     */
    private final Map<class_2680, class_265> shapeCache = new ConcurrentHashMap<>();

    public ExporterBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664()
                .method_11657(FACING,    class_2350.field_11043)
                .method_11657(NORTH,     false)
                .method_11657(SOUTH,     false)
                .method_11657(EAST,      false)
                .method_11657(WEST,      false)
                .method_11657(UP,        false)
                .method_11657(DOWN,      false)
                .method_11657(WATERLOGGED, false)
        );
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, NORTH, SOUTH, EAST, WEST, UP, DOWN, WATERLOGGED);
    }

    /**
     * Decides whether the side toward direction gets a cable arm for an exporter at pos facing
     * facing. The checks run in order: the facing side is refused, then this entity's
     * disconnection flag, then the neighbor's flag, then the neighbor's block type.
     */
    public static boolean canConnectCable(class_1922 world, class_2338 pos, class_2350 direction, class_2350 facing) {
        if (direction == facing) return false;
        class_2586 localBe = world.method_8321(pos);
        if (localBe instanceof DisconnectableComponent comp) {
            if (comp.isDisconnected(direction)) return false;
        }
        class_2338 neighborPos = pos.method_10093(direction);
        class_2586 neighborBe = world.method_8321(neighborPos);
        // The neighbor's flag is read for the opposite side, the face that touches this block, so
        // checking east reads the neighbor's west flag.
        if (neighborBe instanceof DisconnectableComponent compNeighbor) {
            if (compNeighbor.isDisconnected(direction.method_10153())) return false;
        }
        class_2680 neighborState = world.method_8320(neighborPos);
        class_2248 neighborBlock = neighborState.method_26204();
        // These network blocks connect on any side.
        if (neighborBlock instanceof CableBlock ||
                neighborBlock instanceof StorageTerminalBlock ||
                neighborBlock instanceof DistanceTerminalBlock ||
                neighborBlock instanceof WirelessTransceiverBlock ||
                neighborBlock instanceof AutoCrafterBlock) {
            return true;
        } else if (neighborBlock instanceof StorageConnectorBlock) {
            class_2350 connectorFacing = neighborState.method_11654(StorageConnectorBlock.FACING);
            return direction.method_10153() != connectorFacing;
        } else if (neighborBlock instanceof ImporterBlock) {
            class_2350 importerFacing = neighborState.method_11654(ImporterBlock.FACING);
            return direction.method_10153() != importerFacing;
        } else if (neighborBlock instanceof ExporterBlock) {
            class_2350 exporterFacing = neighborState.method_11654(ExporterBlock.FACING);
            return direction.method_10153() != exporterFacing;
        }
        // Any other block, including air, gets no arm.
        return false;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        var world     = ctx.method_8045();
        var pos       = ctx.method_8037();
        var fluidState= ctx.method_8045().method_8316(pos);
        // The exporter points at the block it was placed against: clicking the east face of a
        // block puts the exporter to its east, facing west.
        class_2350 facing = ctx.method_8038().method_10153();
        // Waterlogged only when the fluid at the spot is still water, so flowing water does not
        // waterlog it on placement.
        return method_9564()
                .method_11657(FACING, facing)
                .method_11657(NORTH, canConnectCable(world, pos, class_2350.field_11043, facing))
                .method_11657(SOUTH, canConnectCable(world, pos, class_2350.field_11035, facing))
                .method_11657(EAST,  canConnectCable(world, pos, class_2350.field_11034, facing))
                .method_11657(WEST,  canConnectCable(world, pos, class_2350.field_11039, facing))
                .method_11657(UP,    canConnectCable(world, pos, class_2350.field_11036, facing))
                .method_11657(DOWN,  canConnectCable(world, pos, class_2350.field_11033, facing))
                .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction,
                                  class_2680 neighborState, class_1936 world,
                                  class_2338 pos, class_2338 neighborPos) {
        // A waterlogged exporter schedules a water tick at its own position so the water around it
        // keeps flowing after neighbor changes.
        if (state.method_11654(WATERLOGGED)) {
            world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }
        class_2350 facing = state.method_11654(FACING);
        // The map covers all six directions, so only the side the update came from is rechecked,
        // and the fallback to super is not taken for any of them.
        class_2746 prop = FACING_PROPERTIES.get(direction);
        if (prop != null) {
            return state.method_11657(prop, canConnectCable(world, pos, direction, facing));
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Reports a still, non-falling water source when waterlogged.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // With the wrench in the main hand this passes so the wrench's own handling runs;
        // otherwise the server opens the exporter's menu and both sides report success.
        if (player.method_6047().method_31574(Barrels.NETWORK_WRENCH)) return class_1269.field_5811;
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof ExporterBlockEntity exporter) {
                MenuRegistry.openExtendedMenu((class_3222) player, exporter);
            }
        }
        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ExporterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The client gets no ticker. On the server a ticker is returned only when the requested
        // type is the registered exporter entity type, and it casts to ExporterBlockEntity for
        // serverTick.
        return world.field_9236 ? null : method_31618(type, Barrels.EXPORTER_BLOCK_ENTITY,
                (w, p, s, be) -> ExporterBlockEntity.serverTick(w, p, s, (ExporterBlockEntity) be));
    }

    /**
     * Model render type, since block-with-entity bases render invisibly by default.
     */
    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block drops the upgrade slot and runs super; state changes
        // such as a new arm leave the contents in place.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof ExporterBlockEntity exporter) {
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), exporter.getUpgradeSlot());
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world,
                                 class_2338 pos, class_3726 context) {
        // Each distinct state builds its shape once, and later queries reuse the cached shape.
        return shapeCache.computeIfAbsent(state, this::createShape);
    }

    private class_265 createShape(class_2680 state) {
        class_2350 facing = state.method_11654(FACING);
        // Every facing has a flange entry, so the core default of getOrDefault is not used for any
        // of them.
        class_265 shape = class_259.method_1084(CORE_SHAPE, FLANGE_SHAPES.getOrDefault(facing, CORE_SHAPE));
        for (Map.Entry<class_2350, class_2746> entry : FACING_PROPERTIES.entrySet()) {
            // The facing side is skipped because the flange already covers it; facing north with
            // east and up set gives the core, the north flange, the east arm and the up arm.
            if (entry.getKey() == facing) continue;
            if (state.method_11654(entry.getValue())) {
                shape = class_259.method_1084(shape, SIDE_SHAPES.get(entry.getKey()));
            }
        }
        return shape;
    }
}
