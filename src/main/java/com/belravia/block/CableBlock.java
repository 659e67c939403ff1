/*
 * A cable block whose six side properties record whether it joins the neighbor on that side, plus
 * a waterlogged flag. canConnectTo decides each side from the per-side disconnect flags of this
 * and the neighboring CableBlockEntity and from the neighbor's block type. Placement fills in all
 * six sides, while neighbor updates recompute only the side that changed. The outline shape is
 * built from a central core plus one arm per connected side and cached per state. Right-clicking
 * with buckets waterlogs or drains the cable, or pours water or lava into the space next to the
 * clicked face.
 */
package com.belravia.block;

import com.belravia.block.entity.CableBlockEntity;
import com.mojang.serialization.MapCodec;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class CableBlock extends class_2237 implements class_3737 {
    public static final MapCodec<CableBlock> CODEC = method_54094(CableBlock::new);
    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 WEST = class_2741.field_12527;
    public static final class_2746 UP = class_2741.field_12519;
    public static final class_2746 DOWN = class_2741.field_12546;

    /**
     * Covers all six directions, so the neighbor-update lookup always finds a property; Map.of
     * gives no iteration order, which is harmless because createShape only unions shapes.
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
     * Coordinates are in sixteenths of a block: the core is the 6x6x6 cube from 5 to 11 on every
     * axis.
     */
    private static final class_265 CORE_SHAPE = class_2248.method_9541(5.0, 5.0, 5.0, 11.0, 11.0, 11.0);
    /**
     * Each arm fills the gap from one face of the core to the block edge, e.g. the north arm spans
     * z 0 to 5 and the core starts at z 5.
     */
    private static final Map<class_2350, class_265> SIDE_SHAPES = Map.of(
            class_2350.field_11043, class_2248.method_9541(5.0, 5.0, 0.0, 11.0, 11.0, 5.0),  // North
            class_2350.field_11035, class_2248.method_9541(5.0, 5.0, 11.0, 11.0, 11.0, 16.0), // South
            class_2350.field_11039, class_2248.method_9541(0.0, 5.0, 5.0, 5.0, 11.0, 11.0),   // West
            class_2350.field_11034, class_2248.method_9541(11.0, 5.0, 5.0, 16.0, 11.0, 11.0), // East
            class_2350.field_11036, class_2248.method_9541(5.0, 11.0, 5.0, 11.0, 16.0, 11.0), // Up
            class_2350.field_11033, class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 5.0, 11.0)    // Down
    );

    /**
     * Keyed by full block state; seven boolean properties give at most 2^7 = 128 states, and the
     * concurrent map lets computeIfAbsent run without extra locking.
     */
    private final Map<class_2680, class_265> shapeCache = new ConcurrentHashMap<>();

    public CableBlock(class_4970.class_2251 settings) {
        super(settings);
        // Starts disconnected on every side and dry; real connections are filled in at placement.
        this.method_9590(this.method_9595().method_11664()
                .method_11657(NORTH, false).method_11657(SOUTH, false)
                .method_11657(EAST, false).method_11657(WEST, false)
                .method_11657(UP, false).method_11657(DOWN, false)
                .method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // All seven properties must be registered here, or setting them on the default state in
        // the constructor fails.
        builder.method_11667(NORTH, SOUTH, EAST, WEST, UP, DOWN, WATERLOGGED);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each cable gets its own entity, which holds the per-side disconnect flags read by
        // canConnectTo.
        return new CableBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * Takes a plain block view so it works both during placement and in neighbor updates.
     * Disconnect flags win over block type: if either entity has disconnected the shared face, no
     * link is made before the neighbor block is even examined.
     */
    public boolean canConnectTo(class_1922 world, class_2338 pos, class_2350 direction) {
        if (world.method_8321(pos) instanceof CableBlockEntity cableEntity && cableEntity.isDisconnected(direction)) return false;

        class_2338 neighborPos = pos.method_10093(direction);
        if (world.method_8321(neighborPos) instanceof CableBlockEntity neighborEntity && neighborEntity.isDisconnected(direction.method_10153())) return false;

        class_2680 neighborState = world.method_8320(neighborPos);
        class_2248 neighborBlock = neighborState.method_26204();

        // Cables, terminals, transceivers and auto crafters connect from any side.
        if (neighborBlock instanceof CableBlock || neighborBlock instanceof StorageTerminalBlock || neighborBlock instanceof DistanceTerminalBlock) return true;
        if (neighborBlock instanceof WirelessTransceiverBlock || neighborBlock instanceof AutoCrafterBlock) return true;

        // Connector, importer and exporter refuse the face they point at: for a device north of
        // the cable, direction is north and its opposite is south, so a device facing south points
        // back at the cable and gets no link.
        if (neighborBlock instanceof StorageConnectorBlock) {
            class_2350 connectorFacing = neighborState.method_11654(StorageConnectorBlock.FACING);
            return direction.method_10153() != connectorFacing;
        }

        if (neighborBlock instanceof ImporterBlock) {
            class_2350 importerFacing = neighborState.method_11654(ImporterBlock.FACING);
            return direction.method_10153() != importerFacing;
        }

        if (neighborBlock instanceof ExporterBlock) {
            class_2350 exporterFacing = neighborState.method_11654(ExporterBlock.FACING);
            return direction.method_10153() != exporterFacing;
        }

        // Any other block, including air, never connects.
        return false;
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 ctx) {
        class_1922 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // Only still water counts; flowing water is a different fluid, so a cable placed in a
        // current is not waterlogged.
        class_3610 fluidState = ctx.method_8045().method_8316(pos);

        return this.method_9564()
                .method_11657(NORTH, this.canConnectTo(world, pos, class_2350.field_11043))
                .method_11657(SOUTH, this.canConnectTo(world, pos, class_2350.field_11035))
                .method_11657(EAST, this.canConnectTo(world, pos, class_2350.field_11034))
                .method_11657(WEST, this.canConnectTo(world, pos, class_2350.field_11039))
                .method_11657(UP, this.canConnectTo(world, pos, class_2350.field_11036))
                .method_11657(DOWN, this.canConnectTo(world, pos, class_2350.field_11033))
                .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // A waterlogged cable schedules a water tick on every neighbor change so the water keeps
        // spreading like a placed source.
        if (state.method_11654(WATERLOGGED)) {
            world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }

        // Only the side facing the changed neighbor is recomputed and the other five keep their
        // values; the super call is only a fallback since every direction is in the map.
        class_2746 prop = FACING_PROPERTIES.get(direction);
        if (prop != null) {
            return state.method_11657(prop, this.canConnectTo(world, pos, direction));
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Waterlogged cables report a still, non-falling water source.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The shape is built once per state by createShape and reused afterwards; world, position
        // and context play no part.
        return this.shapeCache.computeIfAbsent(state, this::createShape);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 heldStack = player.method_6047();
        // A water bucket on a dry cable waterlogs it in place; on an already waterlogged cable the
        // water goes into the space next to the clicked face instead.
        if (heldStack.method_31574(class_1802.field_8705)) {
            if (!state.method_11654(WATERLOGGED)) {
                if (!world.field_9236) {
                    world.method_8652(pos, state.method_11657(WATERLOGGED, true), 3);
                    world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
                    world.method_8396(null, pos, class_3417.field_14834, class_3419.field_15245, 1.0f, 1.0f);
                    if (!player.method_7337()) {
                        heldStack.method_7934(1);
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        // Bucket swap: the held stack shrinks by one, and if it is now empty the
                        // result bucket replaces it in the main hand, otherwise it goes into the
                        // inventory or is dropped. Each branch below repeats this pattern.
                        if (heldStack.method_7960()) player.method_6122(class_1268.field_5808, emptyBucket);
                        else if (!player.method_31548().method_7394(emptyBucket)) player.method_7328(emptyBucket, false);
                    }
                }
                return class_1269.method_29236(world.field_9236);
            } else {
                class_2338 placePos = pos.method_10093(hit.method_17780());
                class_2680 targetState = world.method_8320(placePos);
                // Water is placed only where the target is air or already water; anything else
                // returns failure and leaves the bucket untouched.
                if (targetState.method_26215() || targetState.method_26188(class_3612.field_15910)) {
                    if (!world.field_9236) {
                        world.method_8652(placePos, class_2246.field_10382.method_9564(), 3);
                        world.method_8396(null, placePos, class_3417.field_14834, class_3419.field_15245, 1.0f, 1.0f);
                        if (!player.method_7337()) {
                            heldStack.method_7934(1);
                            class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                            if (heldStack.method_7960()) player.method_6122(class_1268.field_5808, emptyBucket);
                            else if (!player.method_31548().method_7394(emptyBucket)) player.method_7328(emptyBucket, false);
                        }
                    }
                    return class_1269.method_29236(world.field_9236);
                }
                return class_1269.field_5814;
            }
        } else if (heldStack.method_31574(class_1802.field_8550) && state.method_11654(WATERLOGGED)) {
            if (!world.field_9236) {
                world.method_8652(pos, state.method_11657(WATERLOGGED, false), 3);
                world.method_8396(null, pos, class_3417.field_15126, class_3419.field_15245, 1.0f, 1.0f);
                if (!player.method_7337()) {
                    heldStack.method_7934(1);
                    class_1799 waterBucket = new class_1799(class_1802.field_8705);
                    if (heldStack.method_7960()) player.method_6122(class_1268.field_5808, waterBucket);
                    else if (!player.method_31548().method_7394(waterBucket)) player.method_7328(waterBucket, false);
                }
            }
            return class_1269.method_29236(world.field_9236);
        } else if (heldStack.method_31574(class_1802.field_8187)) {
            class_2338 placePos = pos.method_10093(hit.method_17780());
            class_2680 targetState = world.method_8320(placePos);
            if (targetState.method_26215() || targetState.method_26188(class_3612.field_15908)) {
                if (!world.field_9236) {
                    world.method_8652(placePos, class_2246.field_10164.method_9564(), 3);
                    world.method_8396(null, placePos, class_3417.field_15010, class_3419.field_15245, 1.0f, 1.0f);
                    if (!player.method_7337()) {
                        heldStack.method_7934(1);
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        if (heldStack.method_7960()) player.method_6122(class_1268.field_5808, emptyBucket);
                        else if (!player.method_31548().method_7394(emptyBucket)) player.method_7328(emptyBucket, false);
                    }
                }
                return class_1269.method_29236(world.field_9236);
            }
            return class_1269.field_5814;
        }
        return class_1269.field_5811;
    }

    /**
     * Starts from the core and unions one arm per connected side, e.g. north and up connected
     * gives the core plus the north and up arms; with nothing connected only the core remains.
     */
    private class_265 createShape(class_2680 state) {
        class_265 shape = CORE_SHAPE;
        for (Map.Entry<class_2350, class_2746> entry : FACING_PROPERTIES.entrySet()) {
            if (state.method_11654(entry.getValue())) {
                shape = class_259.method_1084(shape, SIDE_SHAPES.get(entry.getKey()));
            }
        }
        return shape;
    }
}
