package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.AutoCrafterBlockEntity;
import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Network node holding encoded patterns. It has no facing, so cables and connectors link to it
 * from any side.
 */
public class AutoCrafterBlock extends class_2237 {

    public static final MapCodec<AutoCrafterBlock> CODEC = method_54094(AutoCrafterBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public AutoCrafterBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // A held Network Wrench is left to the wrench instead of opening the menu.
        if (player.method_6047().method_31574(Barrels.NETWORK_WRENCH)) return class_1269.field_5811;
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof AutoCrafterBlockEntity crafter) {
                MenuRegistry.openExtendedMenu((class_3222) player, crafter);
            }
        }
        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new AutoCrafterBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Server only: the client gets no ticker.
        return world.field_9236 ? null : method_31618(type, Barrels.AUTO_CRAFTER_BLOCK_ENTITY,
                (w, p, s, be) -> AutoCrafterBlockEntity.serverTick(w, p, s, (AutoCrafterBlockEntity) be));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to another block drops the patterns; a state change on the same block
        // keeps them.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof AutoCrafterBlockEntity crafter) {
                class_1264.method_5451(world, pos, crafter);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
