/*
 * Applies a magnet upgrade when the item is used on a block. If the block entity at the clicked
 * position is a BaseBarrelBlockEntity and world.field_9236 is false, the code scans the barrel's
 * upgrade inventory twice: first to refuse a second magnet, then to find the first empty slot. It
 * then writes one item into that slot, notifies the barrel through onUpgradeSlotChanged, plays two
 * sounds and sends a status message. Any other block falls through to the superclass behaviour,
 * and the tooltip adds two translated lines before the superclass ones.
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
 * Magnet Upgrade - installed into a barrel's upgrade slots.
 * Right-click on a barrel placed in the world to apply.
 */
public class MagnetUpgradeItem extends class_1792 {

    public MagnetUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 heldStack = context.method_8041();

        class_2586 blockEntity = world.method_8321(pos);

        // Only barrel block entities are handled here; every other block entity, or none, skips
        // the whole branch.
        if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
            // Inventory changes, sounds and messages happen only when world.field_9236 is false;
            // otherwise the method goes straight to the result at the end of the branch.
            if (!world.field_9236) {
                // Check if already has magnet upgrade
                for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                    class_1799 installed = barrel.getUpgradeInventory().method_5438(i);
                    // Any installed stack whose item is a MagnetUpgradeItem, subclasses included,
                    // counts as already applied, so this path never installs a second magnet.
                    if (!installed.method_7960() && installed.method_7909() instanceof MagnetUpgradeItem) {
                        if (player != null) {
                            player.method_7353(
                                    class_2561.method_43471("message.barrels_plus.magnet_upgrade_already_applied")
                                            .method_27692(class_124.field_1054),
                                    true);
                        }
                        // Returns before the slot search, so nothing is taken from the held stack;
                        // the message is skipped when the context has no player.
                        return class_1269.field_5814;
                    }
                }

                // Find empty slot
                int targetSlot = -1;
                // The first empty slot wins: with slots 0 and 2 empty and slot 1 filled,
                // targetSlot becomes 0.
                for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                    if (barrel.getUpgradeInventory().method_5438(i).method_7960()) {
                        targetSlot = i;
                        break;
                    }
                }

                // The value stays -1 only when every slot holds something, which includes an
                // upgrade inventory with zero slots.
                if (targetSlot == -1) {
                    if (player != null) {
                        player.method_7353(
                                class_2561.method_43471("message.barrels_plus.upgrade_slots_full")
                                        .method_27692(class_124.field_1061),
                                true);
                    }
                    return class_1269.field_5814;
                }

                // The slot receives the result of heldStack.method_46651(1), not heldStack itself.
                barrel.getUpgradeInventory().method_5447(targetSlot, heldStack.method_46651(1));
                // Runs after the slot is written, so the barrel already sees the new upgrade when
                // it reacts.
                barrel.onUpgradeSlotChanged();

                // One item is taken only when a player is present and method_7337 is false for
                // them; with no player, nothing is taken.
                if (player != null && !player.method_7337()) {
                    heldStack.method_7934(1);
                }

                world.method_8396(null, pos, class_3417.field_26980,
                        class_3419.field_15245, 0.8f, 1.4f);
                world.method_8396(null, pos, class_3417.field_21866.comp_349(),
                        class_3419.field_15245, 0.8f, 1.0f);

                if (player != null) {
                    player.method_7353(
                            class_2561.method_43471("message.barrels_plus.magnet_upgrade_applied")
                                    .method_27692(class_124.field_1060),
                            true);
                }
            }
            // Reached for every barrel click, whether or not installation ran on this side; the
            // result is built from world.field_9236.
            return class_1269.method_29236(world.field_9236);
        }

        return super.method_7884(context);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Both description lines come before the superclass lines, so they appear first in the
        // list.
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.magnet_upgrade_desc").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.magnet_upgrade_detail").method_27692(class_124.field_1063));
        super.method_7851(stack, context, tooltip, type);
    }
}
