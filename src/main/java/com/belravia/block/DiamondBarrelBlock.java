/*
 * Diamond-tier barrel that only swaps in a DiamondBarrelBlockEntity; every interaction, drop, tick
 * and comparator rule comes from BaseBarrelBlock.
 */
package com.belravia.block;

import com.belravia.block.entity.DiamondBarrelBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class DiamondBarrelBlock extends BaseBarrelBlock {
    public DiamondBarrelBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DiamondBarrelBlockEntity(pos, state);
    }
}
