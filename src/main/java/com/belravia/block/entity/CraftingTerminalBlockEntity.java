/*
 * Extends the storage terminal with a nine-slot crafting grid that is saved and loaded along with
 * the parent's data. It opens its own screen handler for this position and takes its display name
 * from the block.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.screen.CraftingTerminalScreenHandler;

import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class CraftingTerminalBlockEntity extends StorageTerminalBlockEntity {

    private final class_2371<class_1799> craftingGrid = class_2371.method_10213(9, class_1799.field_8037);

    public CraftingTerminalBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.CRAFTING_TERMINAL_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getCraftingGrid() { return craftingGrid; }

    @Override
    public class_2561 method_5476() {
        return this.method_11010().method_26204().method_9518();
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new CraftingTerminalScreenHandler(syncId, playerInventory, field_11867);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // The grid is cleared first so slots absent from the tag become empty instead of keeping
        // stale stacks.
        craftingGrid.clear();
        class_1262.method_5429(nbt, craftingGrid, registryLookup);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // The grid stacks are written straight into the top-level compound rather than into a
        // named sub-tag.
        class_1262.method_5426(nbt, craftingGrid, registryLookup);
    }
}
