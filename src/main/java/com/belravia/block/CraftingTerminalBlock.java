/*
 * Storage terminal variant whose block entity carries a crafting grid. When the block is replaced
 * by a different block, every stack in that grid is scattered at the position before the inherited
 * removal logic runs, so the grid contents drop as items.
 */
package com.belravia.block;

import com.belravia.block.entity.CraftingTerminalBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class CraftingTerminalBlock extends StorageTerminalBlock {
    public static final MapCodec<CraftingTerminalBlock> CODEC = method_54094(CraftingTerminalBlock::new);

    @Override
    protected MapCodec<? extends StorageTerminalBlock> method_53969() { return CODEC; }

    public CraftingTerminalBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CraftingTerminalBlockEntity(pos, state);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Same-block state changes skip both the scattering and the super call.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof CraftingTerminalBlockEntity craftingTerminal) {
                for (int i = 0; i < craftingTerminal.getCraftingGrid().size(); i++) {
                    // Empty slots need no check, since scattering an empty stack spawns nothing.
                    class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), craftingTerminal.getCraftingGrid().get(i));
                }
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
