/*
 * Defines the fluid cable block. It creates fluid cable block entities and attaches their
 * serverTick as the ticker. It also decides which faces connect: faces that either cable has
 * disconnected never join, other fluid cables do, and any block exposing fluid storage on the
 * facing side does too.
 */
package com.belravia.cable;

import com.belravia.Barrels;
import com.belravia.platform.PlatformTransfer;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class FluidCableBlock extends BasePipeBlock {

    /**
     * Built from the settings constructor and returned by method_53969.
     */
    public static final MapCodec<FluidCableBlock> CODEC = method_54094(FluidCableBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public FluidCableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public String getPipeTypeName() { return "Câble de Fluides"; }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FluidCableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticker is created when field_9236 is true. method_31618 wraps serverTick only when
        // the requested type is the fluid cable block entity type.
        return world.field_9236 ? null : method_31618(type, Barrels.FLUID_CABLE_BLOCK_ENTITY,
                (w, p, s, be) -> FluidCableBlockEntity.serverTick(w, p, s, (FluidCableBlockEntity) be));
    }

    @Override
    public boolean canConnectTo(class_1922 world, class_2338 pos, class_2350 direction) {
        // A face this cable has disconnected never connects, whatever lies beyond it.
        if (world.method_8321(pos) instanceof FluidCableBlockEntity cableEntity && cableEntity.isDisconnected(direction)) {
            return false;
        }

        class_2338 neighborPos = pos.method_10093(direction);
        class_2680 neighborState = world.method_8320(neighborPos);

        if (neighborState.method_26204() instanceof FluidCableBlock) {
            // A neighboring cable whose block entity is not yet present is treated as connected.
            if (world.method_8321(neighborPos) instanceof FluidCableBlockEntity neighborEntity) {
                return !neighborEntity.isDisconnected(direction.method_10153());
            }
            return true;
        }

        // Use generic platform fluid check
        if (world instanceof class_1937 w) {
            return PlatformTransfer.hasFluidStorage(w, neighborPos, direction.method_10153());
        }
        
        return false;
    }
}
