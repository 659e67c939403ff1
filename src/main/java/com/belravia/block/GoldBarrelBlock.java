/*
 * A barrel block whose only addition to BaseBarrelBlock is creating a GoldBarrelBlockEntity for
 * each placed block.
 */
package com.belravia.block;

import com.belravia.block.entity.GoldBarrelBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class GoldBarrelBlock extends BaseBarrelBlock {

    public GoldBarrelBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * Each call returns a new gold barrel entity for the given position and state.
     */
    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GoldBarrelBlockEntity(pos, state);
    }
}
