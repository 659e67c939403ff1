/*
 * Extends the storage terminal block so that each placed block gets a PatternTerminalBlockEntity.
 * When the block is replaced by a different block, the contents of the entity's blank and encoded
 * pattern slots drop at its position before the parent's removal logic runs.
 */
package com.belravia.block;

import com.belravia.block.entity.PatternTerminalBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class PatternTerminalBlock extends StorageTerminalBlock {

    /**
     * This separate codec lets method_53969 report this subclass rather than the terminal's codec.
     */
    public static final MapCodec<PatternTerminalBlock> CODEC = method_54094(PatternTerminalBlock::new);
    @Override
    protected MapCodec<? extends StorageTerminalBlock> method_53969() {
        return CODEC;
    }

    public PatternTerminalBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PatternTerminalBlockEntity(pos, state);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // A state change that keeps the same block skips both the drops and the parent call.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 be = world.method_8321(pos);
            if (be instanceof PatternTerminalBlockEntity patternTerminal) {
                // Blank patterns drop before encoded ones, and both drop at the coordinates of
                // pos.
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), patternTerminal.getBlankPatternSlot());
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), patternTerminal.getEncodedPatternSlot());
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
