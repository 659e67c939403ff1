/*
 * Installs a void upgrade into a barrel when this item is used on a block holding a
 * BaseBarrelBlockEntity. All checks and changes run only on the server; the client just returns a
 * result. The server refuses if any upgrade slot already holds a VoidUpgradeItem or if no slot is
 * empty. Otherwise it puts a one-item copy into the first empty slot, notifies the barrel through
 * onUpgradeSlotChanged, and takes one from the held stack unless the player is in creative mode.
 * Any other block falls through to the base item behaviour.
 */
package com.belravia.item;

import com.belravia.block.entity.BaseBarrelBlockEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Void Upgrade - right-click a barrel to install it into the first free upgrade slot.
 * Only one Void Upgrade can be installed per barrel.
 */
public class VoidUpgradeItem extends class_1792 {
    public VoidUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 heldStack = context.method_8041();

        // Check if block is a barrel
        class_2586 blockEntity = world.method_8321(pos);

        if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
            // The duplicate scan runs before the free-slot search, so a barrel whose slots are all
            // full and include a void upgrade reports already applied rather than slots full.
            if (!world.field_9236) {
                // Check if Void Upgrade already installed
                for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                    class_1799 installed = barrel.getUpgradeInventory().method_5438(i);
                    if (!installed.method_7960() && installed.method_7909() instanceof VoidUpgradeItem) {
                        // Already has Void Upgrade - show error
                        if (player != null) {
                            player.method_7353(class_2561.method_43471("message.barrels_plus.void_upgrade_already_applied")
                                    .method_27692(class_124.field_1054), true);
                        }
                        // Returned before any slot is written or the held stack shrinks, so a
                        // refused use costs the player nothing.
                        return class_1269.field_5814;
                    }
                }

                // Find first empty upgrade slot
                int targetSlot = -1;
                // Picks the lowest-index empty slot. targetSlot stays -1 only when no slot is
                // empty, which includes an upgrade inventory with zero slots.
                for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                    if (barrel.getUpgradeInventory().method_5438(i).method_7960()) {
                        targetSlot = i;
                        break;
                    }
                }

                if (targetSlot == -1) {
                    // No free slots - all upgrade slots are occupied
                    if (player != null) {
                        player.method_7353(class_2561.method_43471("message.barrels_plus.upgrade_slots_full")
                                .method_27692(class_124.field_1061), true);
                    }
                    return class_1269.field_5814;
                }

                // Apply Void Upgrade to first empty slot
                barrel.getUpgradeInventory().method_5447(targetSlot, heldStack.method_46651(1));
                // Called after the slot write so the barrel sees the newly installed upgrade.
                barrel.onUpgradeSlotChanged();

                // Consume item if not in creative mode
                if (player != null && !player.method_7337()) {
                    // This shrink comes after the one-item copy is placed in the slot. With a held
                    // stack of one, shrinking first would leave an empty stack to copy.
                    heldStack.method_7934(1);
                }

                // Success effects
                world.method_8396(null, pos, class_3417.field_23117.comp_349(),
                        class_3419.field_15245, 0.6f, 1.2f);
                world.method_8396(null, pos, class_3417.field_21866.comp_349(),
                        class_3419.field_15245, 0.8f, 1.0f);

                // Success message
                if (player != null) {
                    player.method_7353(class_2561.method_43471("message.barrels_plus.void_upgrade_applied")
                            .method_27692(class_124.field_1060), true);
                }
            }
            // Both sides reach this after hitting a barrel. The client gets a success result
            // without touching the barrel, and the server gets the consume result.
            return class_1269.method_29236(world.field_9236);
        }

        return super.method_7884(context);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // These lines are added before the base tooltip lines, so they appear first.
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.void_upgrade_desc").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.void_upgrade_detail").method_27692(class_124.field_1063));
        super.method_7851(stack, context, tooltip, type);
    }
}
