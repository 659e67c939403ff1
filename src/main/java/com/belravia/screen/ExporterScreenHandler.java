/*
 * Runs the exporter's configuration screen: handler slots 0 to 8 form a 3x3 filter-template grid,
 * slot 9 is an upgrade slot for StackUpgradeItem or SpeedUpgradeItem, 10 to 36 are the main
 * inventory and 37 to 45 the hotbar. When the world's field_9236 flag is false, the constructor
 * finds the ExporterBlockEntity at pos and copies its filters, upgrade and redstone mode;
 * otherwise these start empty and the mode comes from the buffer. Filter clicks bypass the
 * parent's click handling and write a one-item template. Upgrade and redstone changes go both to
 * the handler and, once bound, to the exporter.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.ExporterBlockEntity;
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

public class ExporterScreenHandler extends class_1703 {
    private final class_2338 pos;
    private final class_1661 playerInventory;
    /**
     * The filter grid belongs to the handler alone; every change has to be pushed to the block
     * entity through setFilterSlot. Once the exporter is found, the upgrade slot reads and writes
     * the exporter's own upgrade, so every open screen shows the one item.
     */
    private final class_1263 ghostFilter = new class_1277(9);
    /**
     * The 1 is the slot count. The getter and setter lambdas read blockEntity, so they reach the
     * exporter only after the constructor or getBlockEntity has assigned that field.
     */
    private final class_1263 upgradeInventory = new BlockEntityStacks(1, () -> this.blockEntity != null,
            slot -> this.blockEntity.getUpgradeSlot(), (slot, stack) -> this.blockEntity.setUpgradeSlot(stack));
    private ExporterBlockEntity blockEntity;
    /**
     * Fallback value read only while blockEntity is null; once an exporter is bound, the getter
     * reads the exporter instead.
     */
    private int redstoneMode = 0;

    public ExporterScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Reads the position, then one int for the redstone mode if the buffer still has bytes
        // left, else 0.
        this(syncId, playerInventory, buf.method_10811(), buf.isReadable() ? buf.readInt() : 0);
    }

    public ExporterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        this(syncId, playerInventory, pos, 0);
    }

    public ExporterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, int redstoneMode) {
        super(Barrels.EXPORTER_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.playerInventory = playerInventory;
        this.redstoneMode = redstoneMode;

        // The lookup runs only where field_9236 is false. Elsewhere blockEntity stays null and
        // redstoneMode keeps the constructor argument.
        if (!playerInventory.field_7546.method_37908().field_9236) {
            if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof ExporterBlockEntity be) {
                this.blockEntity = be;
                this.redstoneMode = be.getRedstoneMode();
                for (int i = 0; i < 9; i++) {
                    // Copies, so editing the handler's filter stacks never touches the block
                    // entity's stacks.
                    this.ghostFilter.method_5447(i, be.getFilterGrid().get(i).method_7972());
                }
                // blockEntity is already set at this point, so under the field's rule this write
                // reaches the exporter, storing a copy of its own upgrade.
                this.upgradeInventory.method_5447(0, be.getUpgradeSlot().method_7972());
            }
        }

        // Ghost filter slots: display only, edited through method_7593
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Cell index col + row*3 runs 0 to 8 and equals the handler slot index; cells are
                // 18 apart starting at x 52, y 26. Both overrides return false, so the grid
                // changes only through this handler's own code.
                this.method_7621(new class_1735(ghostFilter, col + row * 3, 52 + col * 18, 26 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) { return false; }
                    @Override
                    public boolean method_7674(class_1657 playerEntity) { return false; }
                });
            }
        }

        // This becomes handler slot 9, between the filter grid and the player slots; the index
        // checks in method_7593 and method_7601 depend on that position.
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

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indexes 9 to 35 become handler slots 10 to 36, in rows at y 92,
                // 110 and 128.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 92 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indexes 0 to 8 become handler slots 37 to 45 on one row at y 150.
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 150));
        }
    }

    public class_2338 getPos() {
        return this.pos;
    }

    public ExporterBlockEntity getBlockEntity() {
        // Looks the exporter up lazily and keeps the first one found. It stays null where
        // field_9236 is true or no exporter is at pos.
        if (this.blockEntity == null && !playerInventory.field_7546.method_37908().field_9236) {
            if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof ExporterBlockEntity be) {
                this.blockEntity = be;
            }
        }
        return this.blockEntity;
    }

    public int getRedstoneMode() {
        // The exporter's live value wins over the cached field whenever one is bound.
        if (this.blockEntity != null) return this.blockEntity.getRedstoneMode();
        return this.redstoneMode;
    }

    public void setRedstoneMode(int mode) {
        // The cached field is updated too, so the getter still answers if no exporter is bound.
        this.redstoneMode = mode;
        if (this.blockEntity != null) this.blockEntity.setRedstoneMode(mode);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (slotIndex >= 0 && slotIndex < 9) {
            // Clicking a filter slot sets it to a single copy of the cursor stack (or clears it)
            class_1799 cursor = this.method_34255();
            // Copying leaves the cursor stack itself unchanged: a cursor of 64 items gives a
            // template of count 1, and the cursor still holds 64.
            class_1799 template = cursor.method_7960() ? class_1799.field_8037 : cursor.method_7972();
            if (!template.method_7960()) {
                template.method_7939(1);
            }
            // The handler's grid is written first, so the screen changes even when no exporter is
            // bound.
            this.ghostFilter.method_5447(slotIndex, template);

            ExporterBlockEntity be = this.getBlockEntity();
            if (be != null) {
                be.setFilterSlot(slotIndex, template);
            }
            return;
        }
        // Indexes from 9 upward go through the parent's normal click handling.
        super.method_7593(slotIndex, button, actionType, player);
        // After the parent has handled a click on slot 9, a copy of whatever now sits there is
        // pushed to the exporter.
        if (slotIndex == 9) {
            ExporterBlockEntity be = this.getBlockEntity();
            if (be != null) be.setUpgradeSlot(this.upgradeInventory.method_5438(0).method_7972());
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            class_1799 original = stackInSlot.method_7972();
            // The upgrade moves into handler slots 10 to 45, i.e. any player slot, and the
            // exporter then receives a copy of what is left in slot 9.
            if (invSlot == 9) {
                if (!this.method_7616(stackInSlot, 10, 46, true)) return class_1799.field_8037;
                slot.method_7670(stackInSlot, original);
                ExporterBlockEntity be = this.getBlockEntity();
                if (be != null) be.setUpgradeSlot(this.upgradeInventory.method_5438(0).method_7972());
            } else if (invSlot >= 10 && invSlot <= 45) {
                // From a player slot, upgrades go only to slot 9. If that move fails, empty is
                // returned and the exporter is not updated.
                if (stackInSlot.method_7909() instanceof StackUpgradeItem || stackInSlot.method_7909() instanceof SpeedUpgradeItem) {
                    if (!this.method_7616(stackInSlot, 9, 10, false)) return class_1799.field_8037;
                    ExporterBlockEntity be = this.getBlockEntity();
                    if (be != null) be.setUpgradeSlot(this.upgradeInventory.method_5438(0).method_7972());
                } else {
                    // Shift-clicking other items puts a template into the first free filter slot
                    for (int i = 0; i < 9; i++) {
                        // Takes the lowest-index empty filter cell; if all nine already hold
                        // templates, nothing changes. The player's stack is copied and never
                        // reduced.
                        if (this.ghostFilter.method_5438(i).method_7960()) {
                            class_1799 template = stackInSlot.method_7972();
                            template.method_7939(1);
                            this.ghostFilter.method_5447(i, template);
                            ExporterBlockEntity be = this.getBlockEntity();
                            if (be != null) be.setFilterSlot(i, template);
                            break;
                        }
                    }
                    // Returns empty whether or not a filter cell was filled.
                    return class_1799.field_8037;
                }
            }
            return original;
        }
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Squared distance to the block centre, so within 8 blocks. As at the distance terminal,
        // a removed exporter closes this screen.
        if (!(player.method_37908().method_8321(pos) instanceof ExporterBlockEntity)) return false;
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
