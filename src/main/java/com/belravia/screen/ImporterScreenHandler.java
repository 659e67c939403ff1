/*
 * Runs the importer's configuration screen, with the same layout as the exporter's. Handler slots
 * 0 to 8 are a 3x3 filter grid, 9 an upgrade slot for StackUpgradeItem or SpeedUpgradeItem, 10 to
 * 36 the main inventory and 37 to 45 the hotbar. Besides the redstone mode it also carries a
 * filter mode. Where the world's field_9236 flag is false, the constructor binds the
 * ImporterBlockEntity at pos and copies its filters, upgrade and both modes; elsewhere the modes
 * come from the buffer. Each filter, upgrade or mode change updates the handler's own state and,
 * when an importer is bound, the importer too.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.ImporterBlockEntity;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.item.StackUpgradeItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

public class ImporterScreenHandler extends class_1703 {
    private final class_2338 pos;
    private final class_1661 playerInventory;
    /**
     * The filter grid belongs to the handler alone; its changes reach the block entity only
     * through setFilterSlot. Once the importer is found, the upgrade slot reads and writes the
     * importer's own upgrade, so every open screen shows the one item.
     */
    private final class_1263 ghostFilter = new class_1277(9);
    /**
     * Both accessor lambdas dereference blockEntity, so they reach the importer only after the
     * constructor or getBlockEntity has assigned it.
     */
    private final class_1263 upgradeInventory = new BlockEntityStacks(1, () -> this.blockEntity != null,
            slot -> this.blockEntity.getUpgradeSlot(), (slot, stack) -> this.blockEntity.setUpgradeSlot(stack));
    private ImporterBlockEntity blockEntity;
    /**
     * filterMode and redstoneMode are fallbacks, read only while no importer is bound.
     */
    private int filterMode = 0;
    private int redstoneMode = 0;

    public ImporterScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Java evaluates arguments left to right, so the first int read is the filter mode and the
        // second the redstone mode. Each missing int becomes 0; e.g. a buffer with a single int
        // sets only filterMode and leaves redstoneMode at 0.
        this(syncId, playerInventory, buf.method_10811(), buf.isReadable() ? buf.readInt() : 0, buf.isReadable() ? buf.readInt() : 0);
    }

    public ImporterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, pos, 0, 0);
    }

    public ImporterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, int filterMode, int redstoneMode) {
        super(Barrels.IMPORTER_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.playerInventory = playerInventory;
        this.filterMode = filterMode;
        this.redstoneMode = redstoneMode;

        // The block entity is looked up only where field_9236 is false. On the other side the
        // handler works from its own copies and the modes passed in.
        if (!playerInventory.field_7546.method_37908().field_9236) {
            if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof ImporterBlockEntity be) {
                this.blockEntity = be;
                this.filterMode = be.getFilterMode();
                this.redstoneMode = be.getRedstoneMode();
                for (int i = 0; i < 9; i++) {
                    // Copies, so editing the handler's filter stacks never touches the block
                    // entity's stacks.
                    this.ghostFilter.method_5447(i, be.getFilterGrid().get(i).method_7972());
                }
                // Runs after blockEntity is set, so this slot write already targets the importer's
                // own upgrade.
                this.upgradeInventory.method_5447(0, be.getUpgradeSlot().method_7972());
            }
        }

        // Ghost filter slots: display only, edited through method_7593
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Cell index col + row*3 runs 0 to 8, matching handler slots 0 to 8. Both
                // overrides return false, so the parent's slot logic neither places nor takes
                // items here.
                this.method_7621(new class_1735(ghostFilter, col + row * 3, 52 + col * 18, 26 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) { return false; }
                    @Override
                    public boolean method_7674(class_1657 playerEntity) { return false; }
                });
            }
        }

        // Must stay handler slot 9, because method_7593 and method_7601 test for that index.
        this.method_7621(new class_1735(upgradeInventory, 0, 134, 44) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof StackUpgradeItem || stack.method_7909() instanceof SpeedUpgradeItem;
            }
            @Override
            public int method_7675() {
                return 1;
            }
        });

        // Player Inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indexes 9 to 35 map to handler slots 10 to 36, in rows 18 apart
                // starting at y 92.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 92 + row * 18));
            }
        }

        // Hotbar
        for (int col = 0; col < 9; col++) {
            // Hotbar indexes 0 to 8 map to handler slots 37 to 45 on one row at y 150.
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 150));
        }
    }

    public class_2338 getPos() { return this.pos; }
    public ImporterBlockEntity getBlockEntity() {
        // Binds lazily: the first importer found at pos is cached. Null is returned where
        // field_9236 is true or no importer exists there.
        if (this.blockEntity == null && !playerInventory.field_7546.method_37908().field_9236) {
            if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof ImporterBlockEntity be) {
                this.blockEntity = be;
            }
        }
        return this.blockEntity;
    }
    /**
     * Reports the importer's current filter mode when one is bound, else the value from
     * construction or the last setFilterMode call.
     */
    public int getFilterMode() { return this.blockEntity != null ? this.blockEntity.getFilterMode() : this.filterMode; }
    public void setFilterMode(int mode) {
        // Stored locally as well as on the importer, so getFilterMode still has a value while no
        // importer is bound.
        this.filterMode = mode;
        if (this.blockEntity != null) this.blockEntity.setFilterMode(mode);
    }
    /**
     * Same fallback rule as getFilterMode, applied to the redstone mode.
     */
    public int getRedstoneMode() { return this.blockEntity != null ? this.blockEntity.getRedstoneMode() : this.redstoneMode; }
    public void setRedstoneMode(int mode) {
        this.redstoneMode = mode;
        if (this.blockEntity != null) this.blockEntity.setRedstoneMode(mode);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (slotIndex >= 0 && slotIndex < 9) {
            // Clicking a filter slot sets it to a single copy of the cursor stack (or clears it)
            class_1799 cursor = this.method_34255();
            // The template is a copy, so the cursor keeps its full count; e.g. 16 items on the
            // cursor give a count-1 template and 16 stay on the cursor.
            class_1799 template = cursor.method_7960() ? class_1799.field_8037 : cursor.method_7972();
            if (!template.method_7960()) {
                template.method_7939(1);
            }
            // The handler's grid is written before the importer, so the screen shows the change
            // even with no importer bound.
            this.ghostFilter.method_5447(slotIndex, template);

            ImporterBlockEntity be = this.getBlockEntity();
            if (be != null) {
                be.setFilterSlot(slotIndex, template);
            }
            return;
        }
        // Indexes from 9 upward go through the parent's normal click handling.
        super.method_7593(slotIndex, button, actionType, player);
        // A click on slot 9 is followed by pushing a copy of that slot's contents to the importer.
        if (slotIndex == 9) {
            ImporterBlockEntity be = this.getBlockEntity();
            if (be != null) be.setUpgradeSlot(this.upgradeInventory.method_5438(0).method_7972());
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            class_1799 original = stackInSlot.method_7972();
            // The upgrade moves into any player slot, handler indexes 10 to 45, and the importer
            // then gets a copy of what remains in slot 9.
            if (invSlot == 9) {
                if (!this.method_7616(stackInSlot, 10, 46, true)) return class_1799.field_8037;
                slot.method_7670(stackInSlot, original);
                ImporterBlockEntity be = this.getBlockEntity();
                if (be != null) be.setUpgradeSlot(this.upgradeInventory.method_5438(0).method_7972());
            } else if (invSlot >= 10 && invSlot <= 45) {
                // From a player slot, only upgrades actually move. If slot 9 refuses one, empty is
                // returned and the importer is left as it was.
                if (stackInSlot.method_7909() instanceof StackUpgradeItem || stackInSlot.method_7909() instanceof SpeedUpgradeItem) {
                    if (!this.method_7616(stackInSlot, 9, 10, false)) return class_1799.field_8037;
                    ImporterBlockEntity be = this.getBlockEntity();
                    if (be != null) be.setUpgradeSlot(this.upgradeInventory.method_5438(0).method_7972());
                } else {
                    // Shift-clicking other items puts a template into the first free filter slot
                    for (int i = 0; i < 9; i++) {
                        // Fills the first empty cell of the nine and leaves the player's stack
                        // untouched; when every cell is taken, nothing happens.
                        if (this.ghostFilter.method_5438(i).method_7960()) {
                            class_1799 template = stackInSlot.method_7972();
                            template.method_7939(1);
                            this.ghostFilter.method_5447(i, template);
                            ImporterBlockEntity be = this.getBlockEntity();
                            if (be != null) be.setFilterSlot(i, template);
                            break;
                        }
                    }
                    // Returns empty whether a template was placed or not.
                    return class_1799.field_8037;
                }
            }
            return original;
        }
        // A null slot, or one that fails the method_7681 check, yields empty.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Squared distance to the block centre, so within 8 blocks. A removed importer closes
        // this screen.
        if (!(player.method_37908().method_8321(pos) instanceof ImporterBlockEntity)) return false;
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
