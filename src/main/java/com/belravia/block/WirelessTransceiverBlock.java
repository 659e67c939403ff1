/*
 * Defines a wireless transceiver block with a horizontal facing and one boolean per side that
 * records whether a network neighbour is attached. The static canConnectCable decides each side
 * from the neighbouring block alone. Placement sets all six sides at once, and a neighbour update
 * recomputes only the side that changed. When a different block replaces this one, the block
 * entity's contents are scattered into the world, and using the block opens the entity's menu on
 * the server.
 */
package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.WirelessTransceiverBlockEntity;
import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.MenuRegistry;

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
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class WirelessTransceiverBlock extends class_2237 {

    public static final MapCodec<WirelessTransceiverBlock> CODEC = method_54094(WirelessTransceiverBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }


    // Facing property
    public static final class_2753 FACING = class_2741.field_12481;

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

    /**
     * The default state faces north with all six sides unconnected, and placement overwrites every
     * one of these values.
     */
    public WirelessTransceiverBlock(class_4970.class_2251 settings) {
        super(settings);
        // Set all properties in constructor
        this.method_9590(this.method_9595().method_11664()
            .method_11657(FACING, class_2350.field_11043)
            .method_11657(NORTH, false)
            .method_11657(SOUTH, false)
            .method_11657(EAST, false)
            .method_11657(WEST, false)
            .method_11657(UP, false)
            .method_11657(DOWN, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers the facing and the six side flags, which the constructor's default state and
        // placement both set.
        builder.method_11667(FACING, NORTH, SOUTH, EAST, WEST, UP, DOWN);
    }

    /**
     * The method is static and takes no facing, so any side, including the one this block faces,
     * may connect; the result depends only on the block one step away.
     */
    public static boolean canConnectCable(class_1922 world, class_2338 pos, class_2350 direction) {
        class_2338 neighborPos = pos.method_10093(direction);
        class_2680 neighborState = world.method_8320(neighborPos);
        class_2248 neighborBlock = neighborState.method_26204();

        // Allow connections to all compatible blocks
        if (neighborBlock instanceof CableBlock ||
            neighborBlock instanceof WirelessTransceiverBlock) {
            // Cables and other transceivers always connect.
            return true;
        }

        // Special handling for blocks where facing direction matters
        if (neighborBlock instanceof StorageConnectorBlock) {
            // Connectors, importers and exporters connect unless their facing points back here;
            // for direction NORTH the neighbour lies north and the opposite is SOUTH, so a
            // connector facing SOUTH, with its flange toward this block, gives false and any other
            // facing gives true.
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

        // Terminals, auto crafters, air and every other block leave the side unconnected.
        return false;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_1922 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // The facing is the opposite of the player's horizontal look, so the front points toward
        // whoever placed it.
        class_2350 facing = ctx.method_8042().method_10153();

        return this.method_9564()
            .method_11657(FACING, facing)
            .method_11657(NORTH, canConnectCable(world, pos, class_2350.field_11043))
            .method_11657(SOUTH, canConnectCable(world, pos, class_2350.field_11035))
            .method_11657(EAST, canConnectCable(world, pos, class_2350.field_11034))
            .method_11657(WEST, canConnectCable(world, pos, class_2350.field_11039))
            .method_11657(UP, canConnectCable(world, pos, class_2350.field_11036))
            .method_11657(DOWN, canConnectCable(world, pos, class_2350.field_11033));
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, 
                                    class_2680 neighborState, class_1936 world, 
                                    class_2338 pos, class_2338 neighborPos) {
        // Only the changed side is recomputed, and the other five keep their stored values.
        class_2746 prop = FACING_PROPERTIES.get(direction);
        if (prop != null) {
            return state.method_11657(prop, canConnectCable(world, pos, direction));
        }

        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // This runs only when a different block takes this position, not when only the state
        // changes, such as a side flag flipping, so connection updates drop nothing.
        if (!state.method_27852(newState.method_26204())) {
            // Drop the contents before the super call removes the block entity
            class_2586 be = world.method_8321(pos);
            if (be instanceof WirelessTransceiverBlockEntity transceiver) {
                // A block entity of another type, or none at all, drops nothing.
                class_1264.method_5451(world, pos, transceiver);
            }
            // The parent handling is reached only inside this branch, so a state change within the
            // same block skips it entirely.
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Holding the Network Wrench passes the interaction on instead of opening the UI.
        if (player.method_6047().method_31574(Barrels.NETWORK_WRENCH)) {
            return class_1269.field_5811;
        }
        // On the server only, this opens the transceiver's own menu, with the block entity serving
        // as the menu provider; both sides return success.
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof WirelessTransceiverBlockEntity transceiver) {
                MenuRegistry.openExtendedMenu((class_3222) player, transceiver);
            }
        }
        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed transceiver gets its own entity, bound to its position and state.
        return new WirelessTransceiverBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The block is drawn from its model.
        return class_2464.field_11458;
    }
}
