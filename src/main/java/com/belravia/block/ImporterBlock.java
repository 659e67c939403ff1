/*
 * Defines a directional network block whose block state holds its facing, a connection flag for
 * each of six sides and a waterlogged flag. Placement and neighbor updates both call
 * canConnectCable to decide each side and write the answer into that side's flag. The outline
 * shape is built from those flags the first time a state asks for it, then cached. Using the block
 * opens the entity's menu when field_9236 is false, unless a network wrench is held; removal drops
 * the entity's upgrade slot; and a ticker drives ImporterBlockEntity.serverTick.
 */
package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.ImporterBlockEntity;
import com.belravia.network.DisconnectableComponent;
import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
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

/**
 * FACING and the six side flags live in the block state, while the upgrade slot and menu data live
 * in the ImporterBlockEntity that method_10123 creates for each placed block.
 */
public class ImporterBlock extends class_2237 implements class_3737 {

    /**
     * Returned by method_53969 below and built from the constructor that takes block settings.
     */
    public static final MapCodec<ImporterBlock> CODEC = method_54094(ImporterBlock::new);
    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    /**
     * FACING marks the side the flange sits on, and canConnectCable always refuses that side.
     */
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final class_2753 FACING = class_2741.field_12525;
    /**
     * Each side flag is true when canConnectCable allowed a link on that side at the last
     * placement or neighbor update, and createShape reads these flags to add connector boxes.
     */
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 WEST = class_2741.field_12527;
    public static final class_2746 UP = class_2741.field_12519;
    public static final class_2746 DOWN = class_2741.field_12546;
    //map Direction -> BooleanProperty to avoid switches
    public static final Map<class_2350, class_2746> FACING_PROPERTIES = Map.of(
            class_2350.field_11043, NORTH,
            class_2350.field_11035, SOUTH,
            class_2350.field_11034, EAST,
            class_2350.field_11039, WEST,
            class_2350.field_11036, UP,
            class_2350.field_11033, DOWN
    );

    // Base core of the block shape
    private static final class_265 CORE_SHAPE = class_2248.method_9541(5, 5, 5, 11, 11, 11);

    //combine shapes to avoid switches
    private static final Map<class_2350, class_265> FLANGE_SHAPES = Map.of(
            //flange on north face
            class_2350.field_11043, class_259.method_1084(
                    //plate on the face
                    class_2248.method_9541(1, 1, 0, 15, 15, 2),
                    //neck between plate and core
                    class_2248.method_9541(4, 4, 2, 12, 12, 5)
            ),
            //flange on south face
            class_2350.field_11035, class_259.method_1084(
                    //plate on the face
                    class_2248.method_9541(1, 1, 14, 15, 15, 16),
                    //neck between plate and core
                    class_2248.method_9541(4, 4, 11, 12, 12, 14)
            ),
            //flange on west face
            class_2350.field_11039, class_259.method_1084(
                    //plate on the face
                    class_2248.method_9541(0, 1, 1, 2, 15, 15),
                    //neck between plate and core
                    class_2248.method_9541(2, 4, 4, 5, 12, 12)
            ),
            //flange on east face
            class_2350.field_11034, class_259.method_1084(
                    //plate on the face
                    class_2248.method_9541(14, 1, 1, 16, 15, 15),
                    //neck between plate and core
                    class_2248.method_9541(11, 4, 4, 14, 12, 12)
            ),
            //flange on top face
            class_2350.field_11036, class_259.method_1084(
                    //plate on the face
                    class_2248.method_9541(1, 14, 1, 15, 16, 15),
                    //neck between plate and core
                    class_2248.method_9541(4, 11, 4, 12, 14, 12)
            ),
            //flange on bottom face
            class_2350.field_11033, class_259.method_1084(
                    //plate on the face
                    class_2248.method_9541(1, 0, 1, 15, 2, 15),
                    //neck between plate and core
                    class_2248.method_9541(4, 2, 4, 12, 5, 12)
            )
    );

    // Connector shapes (for when a direction is connected)
    private static final Map<class_2350, class_265> SIDE_SHAPES = Map.of(
            class_2350.field_11043, class_2248.method_9541(5, 5, 0, 11, 11, 5),
            class_2350.field_11035, class_2248.method_9541(5, 5, 11, 11, 11, 16),
            class_2350.field_11034, class_2248.method_9541(11, 5, 5, 16, 11, 11),
            class_2350.field_11039, class_2248.method_9541(0, 5, 5, 5, 11, 11),
            class_2350.field_11036, class_2248.method_9541(5, 11, 5, 11, 16, 11),
            class_2350.field_11033, class_2248.method_9541(5, 0, 5, 11, 5, 11)
    );

    /**
     * The default state faces field_11043, with all six side flags false and WATERLOGGED false.
     */
    public ImporterBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(NORTH, false)
                .method_11657(SOUTH, false)
                .method_11657(EAST, false)
                .method_11657(WEST, false)
                .method_11657(UP, false)
                .method_11657(DOWN, false)
                .method_11657(WATERLOGGED, false)
        );
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers all eight properties; every property that the constructor, method_9605 and
        // method_9559 set must be listed here, or building those states fails.
        builder.method_11667(FACING, NORTH, SOUTH, EAST, WEST, UP, DOWN, WATERLOGGED);
    }

    // method for network pipe connectivity
    public static boolean canConnectCable(class_1922 world, class_2338 pos, class_2350 direction, class_2350 facing) {
        // Checks run in order and the first match wins: the facing side is refused, then a side
        // disconnected on this block or on the neighbor's matching side is refused, then a fixed
        // list of network blocks is accepted. Storage connectors, importers and exporters are
        // accepted unless their FACING points back at this block, and any other neighbor is
        // refused.
        if (direction == facing) {
            return false;
        }

        //if this block is disconnectable and disconnected on that side, return false
        if (world.method_8321(pos) instanceof DisconnectableComponent comp && comp.isDisconnected(direction)) {
            return false;
        }
        //get neighbor pos
        class_2338 neighborPos = pos.method_10093(direction);
        //if its a disconnectable block and disconnected, return false
        if (world.method_8321(neighborPos) instanceof DisconnectableComponent compNeighbor &&
                compNeighbor.isDisconnected(direction.method_10153())) {
            // The neighbor is checked on its side that faces back toward pos, so disconnecting
            // either end breaks the link.
            return false;
        }

        //get block state of neighbor
        class_2680 neighborState = world.method_8320(neighborPos);
        //get block of neighbor
        class_2248 neighborBlock = neighborState.method_26204();

        // Always connect to cables, terminals, transceivers and auto crafters
        if (neighborBlock instanceof CableBlock ||
                neighborBlock instanceof StorageTerminalBlock ||
                neighborBlock instanceof DistanceTerminalBlock ||
                neighborBlock instanceof WirelessTransceiverBlock ||
                neighborBlock instanceof AutoCrafterBlock) {
            return true;
        }

        // Don't connect to storage connectors if they're facing us
        if (neighborBlock instanceof StorageConnectorBlock) {
            class_2350 connectorFacing = neighborState.method_11654(StorageConnectorBlock.FACING);
            // Example: for direction east and a connector whose FACING is west, the opposite of
            // east is west, which equals the connector's facing, so the result is false; a
            // connector facing north gives true.
            return direction.method_10153() != connectorFacing;
        }

        // Don't connect to other importers/exporters if they're facing us
        if (neighborBlock instanceof ImporterBlock) {
            class_2350 importerFacing = neighborState.method_11654(ImporterBlock.FACING);
            // An importer whose flange points at this block is not linked on that side, which
            // matches how this block refuses its own facing side.
            return direction.method_10153() != importerFacing;
        }
        // ExporterBlock has its own FACING property and gets the same check.
        if (neighborBlock instanceof ExporterBlock) {
            class_2350 exporterFacing = neighborState.method_11654(ExporterBlock.FACING);
            return direction.method_10153() != exporterFacing;
        }

        // Any other block gives false, so the side flag stays unset next to ordinary blocks.
        return false;
    }
    
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_1922 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // The fluid is read at the placement position, so placing the block into water gives
        // WATERLOGGED true.
        class_3610 fluidState = ctx.method_8045().method_8316(pos);
        //face toward the clicked block
        class_2350 facing = ctx.method_8038().method_10153();
        // Each side flag is computed against the new facing, so the side equal to facing comes out
        // false. Example: clicking a block's south face gives facing north, so NORTH is false and
        // the other five flags depend on their neighbors.
        return method_9564()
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
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        //keep water flowing when waterlogged
        if (state.method_11654(WATERLOGGED)) {
            // The delay for the scheduled water tick comes from method_15789 for this world.
            world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }
        class_2350 facing = state.method_11654(FACING);
        // A change from a mapped direction recomputes only that one side flag against the current
        // facing; the other five flags keep their values.
        class_2746 prop = FACING_PROPERTIES.get(direction);
        if (prop != null) {
            return state.method_11657(prop, canConnectCable(world, pos, direction, facing));
        }
        // This is reached only for a direction that has no entry in FACING_PROPERTIES.
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // A waterlogged state reports the water fluid built with false; otherwise the parent's
        // fluid is used.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    // open gui
    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 mainHandItem = player.method_6047();
        // This check comes before the side check, so holding NETWORK_WRENCH in the main hand
        // returns field_5811 on either side and opens nothing.
        if (mainHandItem.method_31574(Barrels.NETWORK_WRENCH)) {
            return class_1269.field_5811;
        }
        // The menu opens only when field_9236 is false, which is where the player is cast to
        // class_3222.
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            // If the entity at pos is missing or of another type, nothing opens, but the method
            // still returns field_5812.
            if (be instanceof ImporterBlockEntity importer) {
                MenuRegistry.openExtendedMenu((class_3222) player, importer);
            }
        }
        return class_1269.field_5812;
    }
    
    @Override
    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // A new entity is created for each placed block; the menu, the ticker and the removal drop
        // all read it.
        return new ImporterBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // When field_9236 is true, no ticker is returned. Otherwise method_31618 matches type
        // against IMPORTER_BLOCK_ENTITY, and the lambda casts to ImporterBlockEntity before
        // calling serverTick.
        return world.field_9236 ? null : method_31618(type, Barrels.IMPORTER_BLOCK_ENTITY, (blockWorld, blockPos, blockState, blockEntity) ->
            ImporterBlockEntity.serverTick(blockWorld, blockPos, blockState, (ImporterBlockEntity) blockEntity));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The render type is the same for every state.
        return class_2464.field_11458;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // The drop runs only when the block itself is replaced, not when only a property such as a
        // side flag or WATERLOGGED changes; super is called inside the same branch.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof ImporterBlockEntity importer) {
                //drop upgrades
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), importer.getUpgradeSlot());
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    /**
     * The shape depends only on the state, so each distinct state is built once by createShape and
     * later served from shapeCache; world, pos and context are not used.
     */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        //return cached shape, creating it if missing
        return shapeCache.computeIfAbsent(state, this::createShape);
    }

    //cache shapes
    private final Map<class_2680, class_265> shapeCache = new ConcurrentHashMap<>();

    //create shape using map of combined shape for flange block and map of shapes for connectors
    private class_265 createShape(class_2680 state) {
        class_2350 facing = state.method_11654(FACING);
        // FLANGE_SHAPES has an entry for all six directions, so the CORE_SHAPE fallback would only
        // union the core with itself.
        class_265 shape = class_259.method_1084(
                CORE_SHAPE,
                FLANGE_SHAPES.getOrDefault(facing, CORE_SHAPE)
        );
        // A connector box is added for each flagged side except the facing side, because the
        // flange already covers that face. Example: facing north with EAST and UP true gives the
        // core, the north flange, the east box running from 11 to 16 and the up box running from
        // 11 to 16.
        for (Map.Entry<class_2350, class_2746> entry : FACING_PROPERTIES.entrySet()) {
            if (entry.getKey() != facing && state.method_11654(entry.getValue())) {
                shape = class_259.method_1084(
                        shape,
                        SIDE_SHAPES.get(entry.getKey())
                );
            }
        }
        return shape;
    }

}
