/*
 * Defines a horizontally facing storage terminal block that owns a StorageTerminalBlockEntity and,
 * on the server, opens that entity's menu when the block is used. The front is turned toward the
 * placing player. Use returns a pass while the player holds Barrels.NETWORK_WRENCH.
 */
package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.StorageTerminalBlockEntity;
import com.mojang.serialization.MapCodec;

import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;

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

public class StorageTerminalBlock extends class_2237 {

    public static final MapCodec<StorageTerminalBlock> CODEC = method_54094(StorageTerminalBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    /**
     * The horizontal-only facing property, so the terminal never points up or down.
     */
    public static final class_2753 FACING = class_2741.field_12481;

    public StorageTerminalBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Stores the opposite of the player's horizontal look, so a player facing north places a
        // terminal that faces south, toward them.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Holding the Network Wrench passes the interaction on instead of opening the UI.
        if (player.method_6047().method_31574(Barrels.NETWORK_WRENCH)) {
            return class_1269.field_5811;
        }
        // The menu opens only on the server, and only if the block entity provides an extended
        // menu; the cast relies on server-side players being server player entities. Both sides
        // return success.
        if (!world.field_9236) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof ExtendedMenuProvider provider) {
                MenuRegistry.openExtendedMenu((class_3222) player, provider);
            }
        }
        return class_1269.field_5812;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed terminal gets its own entity, bound to its position and state.
        return new StorageTerminalBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The block is drawn from its model.
        return class_2464.field_11458;
    }
}
