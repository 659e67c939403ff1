/*
 * Defines a waterloggable storage-network connector block whose state holds a six-way facing and
 * one boolean per side that records whether a network neighbour is attached there. canConnectCable
 * decides each side. Placement computes all six sides from the current neighbours, and the
 * neighbour-update hook recomputes only the side that changed, so the facing side always stays
 * unconnected. The outline shape combines the core, the flange on the facing side and one arm per
 * connected side, and it is cached per state in shapeCache. Using the block with a water, empty or
 * lava bucket waterlogs it, drains it, or pours fluid beside the clicked face.
 */
package com.belravia.block;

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
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class StorageConnectorBlock extends class_2248 implements class_3737 {

    /**
     * Codec built from the settings-only constructor; the codec getter below returns it.
     */
    public static final MapCodec<StorageConnectorBlock> CODEC = method_54094(StorageConnectorBlock::new);

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

    /**
     * Both properties reuse shared vanilla properties, and this FACING allows all six directions,
     * not just horizontal ones, so the flange can sit on the top or bottom.
     */
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final class_2753 FACING = class_2741.field_12525;

    // Connection side properties
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 WEST = class_2741.field_12527;
    public static final class_2746 UP = class_2741.field_12519;
    public static final class_2746 DOWN = class_2741.field_12546;

    // Map directions to their properties
    public static final Map<class_2350, class_2746> FACING_PROPERTIES = Map.of(
        class_2350.field_11043, NORTH,
        class_2350.field_11035, SOUTH,
        class_2350.field_11034, EAST,
        class_2350.field_11039, WEST,
        class_2350.field_11036, UP,
        class_2350.field_11033, DOWN
    );

    // Shapes
    private static final class_265 CORE_SHAPE = class_2248.method_9541(5, 5, 5, 11, 11, 11);
    /**
     * For each direction, a 14x14 plate two pixels thick lies flush with that face and joins an
     * 8x8 neck that reaches the core at 5 or 11; for example, north is the plate over z 0..2 plus
     * the neck over z 2..5.
     */
    private static final Map<class_2350, class_265> FLANGE_SHAPES = Map.of(
        class_2350.field_11043, class_259.method_1084(
            class_2248.method_9541(1, 1, 0, 15, 15, 2),
            class_2248.method_9541(4, 4, 2, 12, 12, 5)
        ),
        class_2350.field_11035, class_259.method_1084(
            class_2248.method_9541(1, 1, 14, 15, 15, 16),
            class_2248.method_9541(4, 4, 11, 12, 12, 14)
        ),
        class_2350.field_11039, class_259.method_1084(
            class_2248.method_9541(0, 1, 1, 2, 15, 15),
            class_2248.method_9541(2, 4, 4, 5, 12, 12)
        ),
        class_2350.field_11034, class_259.method_1084(
            class_2248.method_9541(14, 1, 1, 16, 15, 15),
            class_2248.method_9541(11, 4, 4, 14, 12, 12)
        ),
        class_2350.field_11036, class_259.method_1084(
            class_2248.method_9541(1, 14, 1, 15, 16, 15),
            class_2248.method_9541(4, 11, 4, 12, 14, 12)
        ),
        class_2350.field_11033, class_259.method_1084(
            class_2248.method_9541(1, 0, 1, 15, 2, 15),
            class_2248.method_9541(4, 2, 4, 12, 5, 12)
        )
    );

    /**
     * For each direction, a 6x6 arm runs from the core face at 5 or 11 out to the block edge; for
     * example, east spans x 11..16 with y and z held at 5..11.
     */
    private static final Map<class_2350, class_265> SIDE_SHAPES = Map.of(
        class_2350.field_11043, class_2248.method_9541(5, 5, 0, 11, 11, 5),
        class_2350.field_11035, class_2248.method_9541(5, 5, 11, 11, 11, 16),
        class_2350.field_11039, class_2248.method_9541(0, 5, 5, 5, 11, 11),
        class_2350.field_11034, class_2248.method_9541(11, 5, 5, 16, 11, 11),
        class_2350.field_11036, class_2248.method_9541(5, 11, 5, 11, 16, 11),
        class_2350.field_11033, class_2248.method_9541(5, 0, 5, 11, 5, 11)
    );

    // Shape cache
    private final Map<class_2680, class_265> shapeCache = new ConcurrentHashMap<>();

    /**
     * The default state faces north, has no sides connected and is dry; placement overwrites every
     * one of these values.
     */
    public StorageConnectorBlock(class_4970.class_2251 settings) {
        super(settings);
        // Set all properties in constructor
        this.method_9590(this.method_9595().method_11664()
            .method_11657(FACING, class_2350.field_11043)
            .method_11657(NORTH, false)
            .method_11657(SOUTH, false)
            .method_11657(EAST, false)
            .method_11657(WEST, false)
            .method_11657(UP, false)
            .method_11657(DOWN, false)
            .method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Every property set in the constructor's default state must be registered here, or
        // setting it on the state would be rejected.
        builder.method_11667(FACING, NORTH, SOUTH, EAST, WEST, UP, DOWN, WATERLOGGED);
    }

    // Connection logic
    public boolean canConnectCable(class_1922 world, class_2338 pos, class_2350 direction, class_2350 facing) {
        // The facing side carries the flange, so it never connects, and because both placement and
        // neighbour updates pass the stored facing, that side's property stays false.
        if (direction == facing) return false;

        // The decision depends only on the class of the block one step away in the given
        // direction, and sometimes on that block's own facing.
        class_2338 neighborPos = pos.method_10093(direction);
        class_2680 neighborState = world.method_8320(neighborPos);
        class_2248 neighborBlock = neighborState.method_26204();

        // Allow connections to all compatible blocks
        if (neighborBlock instanceof CableBlock ||
            neighborBlock instanceof StorageConnectorBlock ||
            neighborBlock instanceof StorageTerminalBlock ||
            neighborBlock instanceof DistanceTerminalBlock ||
            neighborBlock instanceof WirelessTransceiverBlock) {
            return true;
        }

        // Special handling for blocks where facing direction matters
        if (neighborBlock instanceof ImporterBlock) {
            // Importers connect unless their facing points back at this block; with direction EAST
            // the neighbour lies east, the opposite is WEST, so an importer facing WEST gives
            // false and any other facing gives true.
            class_2350 importerFacing = neighborState.method_11654(ImporterBlock.FACING);
            return direction.method_10153() != importerFacing;
        }

        // Exporters follow the same rule as importers, read from the exporter's own FACING
        // property.
        if (neighborBlock instanceof ExporterBlock) {
            class_2350 exporterFacing = neighborState.method_11654(ExporterBlock.FACING);
            return direction.method_10153() != exporterFacing;
        }

        // Auto Crafter
        if (neighborBlock instanceof AutoCrafterBlock) {
            // An auto crafter connects on any side, without a facing check.
            return true;
        }

        // Air and every other block leave the side unconnected.
        return false;
    }

    /**
     * The facing is the opposite of the clicked face, so clicking the top of a block gives DOWN
     * and puts the flange against that block; each of the six sides is then tested once against
     * the neighbours present at placement.
     */
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_1922 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // The fluid already at the target position is compared with the single water fluid
        // constant, so placing into that water starts the block waterlogged and any other fluid
        // leaves it dry.
        class_3610 fluidState = ctx.method_8045().method_8316(pos);
        class_2350 facing = ctx.method_8038().method_10153();

        // Calculate all connections once
        return this.method_9564()
            .method_11657(FACING, facing)
            .method_11657(NORTH, canConnectCable(world, pos, class_2350.field_11043, facing))
            .method_11657(SOUTH, canConnectCable(world, pos, class_2350.field_11035, facing))
            .method_11657(EAST, canConnectCable(world, pos, class_2350.field_11034, facing))
            .method_11657(WEST, canConnectCable(world, pos, class_2350.field_11039, facing))
            .method_11657(UP, canConnectCable(world, pos, class_2350.field_11036, facing))
            .method_11657(DOWN, canConnectCable(world, pos, class_2350.field_11033, facing))
            .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, 
                                    class_2680 neighborState, class_1936 world, 
                                    class_2338 pos, class_2338 neighborPos) {
        // While the block is waterlogged, this schedules a fluid tick at water's tick rate so the
        // contained water reacts to the neighbour change just as free water would.
        if (state.method_11654(WATERLOGGED)) {
            world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }

        class_2350 facing = state.method_11654(FACING);
        // FACING_PROPERTIES holds all six directions, so only the side that changed is recomputed
        // while the other five keep their stored values; the super call runs only for a direction
        // outside the map.
        class_2746 prop = FACING_PROPERTIES.get(direction);
        if (prop != null) {
            return state.method_11657(prop, canConnectCable(world, pos, direction, facing));
        }

        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // A waterlogged state reports a still, non-falling water source, so the world treats the
        // block as holding water; otherwise the parent's fluid state is used.
        return state.method_11654(WATERLOGGED) ? 
            class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    // Shapes are cached per state
    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The shape depends only on the state, so each distinct state is built once by createShape
        // and then reused, and the world, position and context are ignored. There are 6 facings ×
        // 2^6 side combinations × 2 waterlogged values, which gives at most 768 entries.
        return shapeCache.computeIfAbsent(state, this::createShape);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the main-hand stack is checked, and the branches are tried in this order: water
        // bucket, empty bucket, lava bucket, and then a pass for anything else.
        class_1799 heldStack = player.method_6047();

        // Handle water bucket
        if (heldStack.method_31574(class_1802.field_8705)) {
            // On a dry block and on the server only, this sets WATERLOGGED, schedules the first
            // fluid tick, plays the empty sound, and then, unless the player is in creative, uses
            // up one bucket and returns an empty one.
            if (!state.method_11654(WATERLOGGED)) {
                if (!world.field_9236) {
                    world.method_8652(pos, state.method_11657(WATERLOGGED, true), 3);
                    world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
                    world.method_8396(null, pos, class_3417.field_14834, class_3419.field_15245, 1.0F, 1.0F);

                    if (!player.method_7337()) {
                        heldStack.method_7934(1);
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        // The returned bucket goes into the main hand if that stack is now empty,
                        // otherwise into the inventory, and is dropped at the player if the
                        // inventory refuses it.
                        if (heldStack.method_7960()) {
                            player.method_6122(class_1268.field_5808, emptyBucket);
                        } else if (!player.method_31548().method_7394(emptyBucket)) {
                            player.method_7328(emptyBucket, false);
                        }
                    }
                }
                // Both sides report success, and the client flag picks the client-side or
                // server-side success variant.
                return class_1269.method_29236(world.field_9236);
            } else {
                // If already waterlogged, place water in front
                class_2338 frontPos = pos.method_10093(hit.method_17780());
                class_2680 frontState = world.method_8320(frontPos);
                if (frontState.method_26215() || frontState.method_26188(class_3612.field_15910)) {
                    if (!world.field_9236) {
                        // This places the default water block, a full source, and it also replaces
                        // any water already in that spot.
                        world.method_8652(frontPos, class_2246.field_10382.method_9564(), 3);
                        world.method_8396(null, frontPos, class_3417.field_14834, class_3419.field_15245, 1.0F, 1.0F);

                        if (!player.method_7337()) {
                            heldStack.method_7934(1);
                            class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                            if (heldStack.method_7960()) {
                                player.method_6122(class_1268.field_5808, emptyBucket);
                            } else if (!player.method_31548().method_7394(emptyBucket)) {
                                player.method_7328(emptyBucket, false);
                            }
                        }
                    }
                    return class_1269.method_29236(world.field_9236);
                }
                return class_1269.field_5814;
            }
        }

        // Handle empty bucket - remove water if waterlogged
        if (heldStack.method_31574(class_1802.field_8550) && state.method_11654(WATERLOGGED)) {
            if (!world.field_9236) {
                world.method_8652(pos, state.method_11657(WATERLOGGED, false), 3);
                world.method_8396(null, pos, class_3417.field_15126, class_3419.field_15245, 1.0F, 1.0F);

                if (!player.method_7337()) {
                    heldStack.method_7934(1);
                    class_1799 waterBucket = new class_1799(class_1802.field_8705);
                    if (heldStack.method_7960()) {
                        player.method_6122(class_1268.field_5808, waterBucket);
                    } else if (!player.method_31548().method_7394(waterBucket)) {
                        player.method_7328(waterBucket, false);
                    }
                }
            }
            return class_1269.method_29236(world.field_9236);
        }

        // Handle lava bucket - place lava block
        if (heldStack.method_31574(class_1802.field_8187)) {
            // Lava is never stored in the block; a lava bucket always pours into the space beside
            // the clicked face, only if that space is air or already lava, with the same creative
            // and bucket hand-back rules as water.
            class_2338 frontPos = pos.method_10093(hit.method_17780());
            class_2680 frontState = world.method_8320(frontPos);

            if (frontState.method_26215() || frontState.method_26188(class_3612.field_15908)) {
                if (!world.field_9236) {
                    world.method_8652(frontPos, class_2246.field_10164.method_9564(), 3);
                    world.method_8396(null, frontPos, class_3417.field_15010, class_3419.field_15245, 1.0F, 1.0F);

                    if (!player.method_7337()) {
                        heldStack.method_7934(1);
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        if (heldStack.method_7960()) {
                            player.method_6122(class_1268.field_5808, emptyBucket);
                        } else if (!player.method_31548().method_7394(emptyBucket)) {
                            player.method_7328(emptyBucket, false);
                        }
                    }
                }
                return class_1269.method_29236(world.field_9236);
            }
            return class_1269.field_5814;
        }

        // Any other item, or an empty hand, passes, so the interaction continues as normal.
        return class_1269.field_5811;
    }

    // Create core with flanges shape for the facing direction
    private class_265 createShape(class_2680 state) {
        // The shape starts as the 6x6x6 core joined with the flange for the facing; FLANGE_SHAPES
        // holds every direction, so the fallback to the core alone is never reached for a stored
        // facing.
        class_2350 facing = state.method_11654(FACING);
        class_265 shape = class_259.method_1084(
            CORE_SHAPE,
            FLANGE_SHAPES.getOrDefault(facing, CORE_SHAPE)
        );

        // Add connection sides
        for (Map.Entry<class_2350, class_2746> entry : FACING_PROPERTIES.entrySet()) {
            // One arm is added per connected side, skipping the facing side that the flange
            // covers; for example, facing NORTH with EAST and UP true gives core + north flange +
            // an x 11..16 arm + a y 11..16 arm.
            if (entry.getKey() != facing && state.method_11654(entry.getValue())) {
                shape = class_259.method_1084(shape, SIDE_SHAPES.get(entry.getKey()));
            }
        }

        return shape;
    }
}
