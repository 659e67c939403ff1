/*
 * Turns the shared pipe block into an energy cable: it creates EnergyCableBlockEntity instances,
 * ticks them only on the server, and decides per face whether an arm is drawn. An arm appears
 * toward another energy cable unless either side has disconnected that face. Toward any other
 * block, an arm appears only when PlatformTransfer reports energy storage on the facing side.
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

public class EnergyCableBlock extends BasePipeBlock {
    public static final MapCodec<EnergyCableBlock> CODEC = method_54094(EnergyCableBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public EnergyCableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public String getPipeTypeName() {
        return "Câble d'Énergie";
    }

    @Nullable
    @Override
    public class_2586 method_10123(
            class_2338 pos, class_2680 state) {
        return new EnergyCableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world, class_2680 state, class_2591<T> type) {
        // Clients get no ticker; on the server method_31618 supplies the serverTick lambda only
        // when the requested type is the registered energy cable type, which is what makes the
        // cast hold.
        return world.field_9236 ? null
                : method_31618(type,
                        Barrels.ENERGY_CABLE_BLOCK_ENTITY,
                        (w, p, s, be) -> EnergyCableBlockEntity.serverTick(w, p,
                                s, (EnergyCableBlockEntity) be));
    }

    @Override
    public boolean canConnectTo(
            class_1922 world, class_2338 pos, class_2350 direction) {
        // If this cable is disconnected in this direction, drop the visual arm
        if (world.method_8321(pos) instanceof EnergyCableBlockEntity cableEntity && cableEntity.isDisconnected(direction)) {
            return false;
        }

        class_2338 neighborPos = pos.method_10093(direction);
        class_2680 neighborState = world.method_8320(neighborPos);
        // Connect to other pipes
        if (neighborState.method_26204() instanceof EnergyCableBlock) {
            if (world.method_8321(neighborPos) instanceof EnergyCableBlockEntity neighborEntity) {
                // The neighbour is asked about its opposite face: for this cable's east face and a
                // neighbour whose west face is DISCONNECTED, no arm is drawn on either side.
                return !neighborEntity.isDisconnected(direction.method_10153());
            }
            // A cable block that has no block entity yet counts as connected.
            return true;
        }
        // Connect to targets that expose platform energy storage
        if (world instanceof class_1937 w) {
            return PlatformTransfer.hasEnergyStorage(w, neighborPos, direction.method_10153());
        }
        return false;
    }
}
