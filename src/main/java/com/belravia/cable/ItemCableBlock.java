/*
 * Defines the item cable block. It creates item cable block entities and attaches their serverTick
 * as the ticker only when field_9236 is false. A face connects unless either side has disconnected
 * it. Past that check, it connects to another item cable, to a block exposing platform item
 * storage on the facing side, or to any block entity that is a class_1263.
 */
package com.belravia.cable;

import com.belravia.Barrels;
import com.belravia.platform.PlatformTransfer;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1263;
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

public class ItemCableBlock extends BasePipeBlock {

    /**
     * Built from the settings constructor and returned by method_53969.
     */
    public static final MapCodec<ItemCableBlock> CODEC = method_54094(ItemCableBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public ItemCableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public String getPipeTypeName() { return "Câble d'Items"; }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ItemCableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 wraps serverTick only when the requested type is the item cable block
        // entity type.
        return world.field_9236 ? null : method_31618(type, Barrels.ITEM_CABLE_BLOCK_ENTITY,
                (w, p, s, be) -> ItemCableBlockEntity.serverTick(w, p, s, (ItemCableBlockEntity) be));
    }

    @Override
    public boolean canConnectTo(class_1922 world, class_2338 pos, class_2350 direction) {
        // A face this cable has disconnected never connects.
        if (world.method_8321(pos) instanceof ItemCableBlockEntity cableEntity && cableEntity.isDisconnected(direction)) {
            return false;
        }

        class_2338 neighborPos = pos.method_10093(direction);
        class_2680 neighborState = world.method_8320(neighborPos);

        if (neighborState.method_26204() instanceof ItemCableBlock) {
            // A neighboring cable whose block entity is not yet present is treated as connected.
            if (world.method_8321(neighborPos) instanceof ItemCableBlockEntity neighborEntity) {
                return !neighborEntity.isDisconnected(direction.method_10153());
            }
            return true;
        }

        // Check both platform item storage and vanilla Container
        if (world instanceof class_1937 w && PlatformTransfer.hasItemStorage(w, neighborPos, direction.method_10153())) {
            return true;
        }

        // A class_1263 neighbor connects even without platform item storage, and this check works
        // on any world view.
        return world.method_8321(neighborPos) instanceof class_1263;
    }
}
