/*
 * Places a block with a horizontal facing whose front turns toward the player who placed it, and
 * which carries a DistanceTerminalBlockEntity. A right click on the server opens that entity's
 * extended menu, unless the network wrench is in the main hand. When the block is replaced by a
 * different block, the stack in the entity's slot 0 is dropped at the block's position.
 */
package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.DistanceTerminalBlockEntity;
import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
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
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class DistanceTerminalBlock extends class_2237 {
    public static final MapCodec<DistanceTerminalBlock> CODEC = method_54094(DistanceTerminalBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public DistanceTerminalBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north until placement sets the real facing from the player.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The front points back at the player, opposite the player's horizontal facing, so a
        // player looking north places a terminal that faces south.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Returning pass with the wrench in hand lets the wrench item's own use run instead of the
        // menu opening.
        if (player.method_6047().method_31574(Barrels.NETWORK_WRENCH)) return class_1269.field_5811;
        // Menus open only on the server, where the player can be cast to a server player; the
        // client still returns success so the click is consumed.
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof DistanceTerminalBlockEntity terminal) {
                MenuRegistry.openExtendedMenu((class_3222) player, terminal);
            }
        }
        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DistanceTerminalBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Block-with-entity bases render invisibly by default, so the model render type is needed
        // for the block model to draw.
        return class_2464.field_11458;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // This runs only when the block itself changes, not on a state-only change, so the slot 0
        // stack drops only when the terminal is really gone; super is likewise called only in that
        // case.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof DistanceTerminalBlockEntity terminal) {
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), terminal.method_5438(0));
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
