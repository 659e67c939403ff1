/*
 * Extends BaseBarrelBlock only to create a NetheriteBarrelBlockEntity for each placed block; all
 * other behavior is inherited from BaseBarrelBlock.
 */
package com.belravia.block;

import com.belravia.block.entity.NetheriteBarrelBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class NetheriteBarrelBlock extends BaseBarrelBlock {

    public NetheriteBarrelBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new NetheriteBarrelBlockEntity(pos, state);
    }
}
