/*
 * Opens the storage terminal menu and sends the client the block position and the id of the
 * block's dimension. It holds no fields, and the second constructor lets subclasses reuse this
 * under their own entity type.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.screen.StorageTerminalScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

public class StorageTerminalBlockEntity extends class_2586 implements ExtendedMenuProvider {

    public StorageTerminalBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.STORAGE_TERMINAL_BLOCK_ENTITY, pos, state);
    }

    /** Constructor for subclasses that need a different block entity type. */
    public StorageTerminalBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public class_2561 method_5476() {
        // The title follows the current state's block, so a subclass gets its own block's name
        // unless it overrides this.
        return this.method_11010().method_26204().method_9518();
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        buf.method_10807(this.field_11867);
        // Position goes first, then a dimension id. With no world yet, the fixed fallback key's id
        // is written, so the buffer always carries both values in this order.
        buf.method_10812(this.field_11863 != null ? this.field_11863.method_27983().method_29177() : class_1937.field_25179.method_29177());
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler gets only the position, not this entity.
        return new StorageTerminalScreenHandler(syncId, playerInventory, this.field_11867);
    }
}
