/*
 * Defines an installable barrel upgrade whose one setting, the compactor mode, is stored in the
 * item stack's NBT under CompactorMode. getMode, setMode and toggleMode are the only code here
 * that reads or writes that key. Sneaking use flips the mode on the server, and the tooltip reads
 * it back with the same default. Using the item on a barrel block entity installs a one-item copy
 * of the held stack into the first empty upgrade slot, so the chosen mode goes with it. The
 * install is refused if a compactor is already present or no slot is free.
 */
package com.belravia.item;

import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.util.ItemNbtHelper;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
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
 * Compactor Upgrade – installable barrel upgrade with a toggleable
 * crafting-grid mode stored on the item stack.
 */
public class CompactorUpgradeItem extends class_1792 {

    /** NBT key used to store the compactor mode directly on the item stack. */
    public static final String NBT_KEY_MODE = "CompactorMode";
    /** Mode 0: 3x3 recipes only. */
    public static final int MODE_3X3_ONLY   = 0;
    /** Mode 1: both 3x3 and 2x2 recipes. */
    public static final int MODE_3X3_AND_2X2 = 1;

    public CompactorUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ── Static NBT helpers ─────────────────────────────────────────────────

    /**
     * Returns the current compactor mode stored in the given item stack NBT.
     * Defaults to {@link #MODE_3X3_ONLY} when no NBT is present.
     */
    public static int getMode(class_1799 stack) {
        // The mode counts as unset when the helper gives back no NBT or the key is missing, and
        // both cases read as MODE_3X3_ONLY, so a fresh stack starts in 3x3 mode. A stored value is
        // returned as it is, even one outside 0 and 1.
        var nbt = ItemNbtHelper.getNbt(stack);
        if (nbt != null && nbt.method_10545(NBT_KEY_MODE))
            return nbt.method_10550(NBT_KEY_MODE);
        return MODE_3X3_ONLY;
    }

    /**
     * Sets the compactor mode directly on the item stack NBT.
     */
    public static void setMode(class_1799 stack, int mode) {
        // Writes through the helper's update callback without range-checking, so callers must pass
        // one of the two mode constants.
        ItemNbtHelper.updateNbt(stack, nbt -> nbt.method_10569(NBT_KEY_MODE, mode));
    }

    /**
     * Toggles the compactor mode and persists the change in the item stack NBT.
     */
    public static void toggleMode(class_1799 stack) {
        int current = getMode(stack);
        // Any value other than MODE_3X3_ONLY moves to MODE_3X3_ONLY: 0 becomes 1, while 1 or an
        // unexpected stored value such as 5 becomes 0.
        int next = (current == MODE_3X3_ONLY) ? MODE_3X3_AND_2X2 : MODE_3X3_ONLY;
        setMode(stack, next);
    }

    // ── Item use / placement ───────────────────────────────────────────────

    /**
     * Shift+right-click to toggle compactor mode.
     * The mode is stored on the held item stack.
     */
    @Override
    public class_1271<class_1799> method_7836(
        class_1937 world, class_1657 user, class_1268 hand) {

        class_1799 heldStack = user.method_5998(hand);

        // Only a sneaking player toggles; otherwise the call falls through to the default item use
        // at the end.
        if (user.method_5715()) {
            // The toggle and its message run only on the server, so the stack changes once; the
            // sound below plays on both sides.
            if (!world.field_9236) {
                // Toggle mode on item NBT
                toggleMode(heldStack);

                // Reads the mode back after toggling so the message reports the stored value.
                int newMode = getMode(heldStack);
                class_2561 modeText = (newMode == MODE_3X3_ONLY)
                    ? class_2561.method_43471("tooltip.barrels_plus.compactor_mode_3x3")
                          .method_27692(class_124.field_1075)
                    : class_2561.method_43471("tooltip.barrels_plus.compactor_mode_both")
                          .method_27692(class_124.field_1065);

                user.method_7353(
                    class_2561.method_43469(
                        "message.barrels_plus.compactor_mode_changed", modeText),
                    true);
            }
            user.method_5783(class_3417.field_15015.comp_349(), 0.6f, 1.2f);
            // The held stack is returned unchanged, and the kind of success is chosen from the
            // side flag.
            return class_1271.method_29237(heldStack, world.method_8608());
        }

        return super.method_7836(world, user, hand);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 heldStack = context.method_8041();

        class_2586 blockEntity = world.method_8321(pos);
        // Any target without a barrel block entity gets the default block use.
        if (!(blockEntity instanceof BaseBarrelBlockEntity barrel))
            return super.method_7884(context);

        if (!world.field_9236) {
            // Check if any slot already contains a Compactor Upgrade
            for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                class_1799 existing = barrel.getUpgradeInventory().method_5438(i);
                // Matches by type, so a second compactor is refused whatever mode either stack
                // carries.
                if (!existing.method_7960() && existing.method_7909() instanceof CompactorUpgradeItem) {
                    if (player != null) {
                        player.method_7353(
                            class_2561.method_43471(
                                "message.barrels_plus.compactor_upgrade_already_applied")
                                .method_27692(class_124.field_1054),
                            true);
                    }
                    return class_1269.field_5814;
                }
            }

            // -1 marks that no empty slot exists; the scan below stops at the first empty one.
            int targetSlot = -1;
            for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                if (barrel.getUpgradeInventory().method_5438(i).method_7960()) {
                    targetSlot = i;
                    break;
                }
            }

            if (targetSlot == -1) {
                if (player != null) {
                    player.method_7353(
                        class_2561.method_43471(
                            "message.barrels_plus.upgrade_slots_full")
                            .method_27692(class_124.field_1061),
                        true);
                }
                return class_1269.field_5814;
            }

            // A one-item copy of the held stack goes in, so its stored mode carries into the
            // barrel; onUpgradeSlotChanged must follow so the barrel reacts to the new upgrade.
            barrel.getUpgradeInventory().method_5447(targetSlot, heldStack.method_46651(1));
            barrel.onUpgradeSlotChanged();

            // Creative players keep their item, and with no player nothing is consumed and no
            // message is sent.
            if (player != null && !player.method_7337()) {
                heldStack.method_7934(1);
            }

            world.method_8396(null, pos, class_3417.field_15134,
                class_3419.field_15245, 0.6f, 1.2f);
            world.method_8396(null, pos, class_3417.field_21866.comp_349(),
                class_3419.field_15245, 0.8f, 1.0f);

            if (player != null) {
                player.method_7353(
                    class_2561.method_43471(
                        "message.barrels_plus.compactor_upgrade_applied")
                        .method_27692(class_124.field_1060),
                    true);
            }
        }

        // On the client none of the installation runs, and the result is chosen from the side
        // flag.
        return class_1269.method_29236(world.field_9236);
    }

    // ── Tooltip ───────────────────────────────────────────────────────────

    @Override
    public void method_7851(
        class_1799 stack,
        class_1792.class_9635 context,
        List<class_2561> tooltip,
        class_1836 type) {

        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.compactor_upgrade_desc")
            .method_27692(class_124.field_1080));

        // Show mode read directly from item NBT
        int mode = getMode(stack);
        // Every value except MODE_3X3_ONLY displays as the both-sizes mode, so an unexpected
        // stored number shows as "both".
        class_2561 modeText = (mode == MODE_3X3_ONLY)
            ? class_2561.method_43471("tooltip.barrels_plus.compactor_mode_3x3")
                  .method_27692(class_124.field_1075)
            : class_2561.method_43471("tooltip.barrels_plus.compactor_mode_both")
                  .method_27692(class_124.field_1065);
        tooltip.add(
            class_2561.method_43469("tooltip.barrels_plus.compactor_current_mode", modeText)
                .method_27692(class_124.field_1063));
        tooltip.add(
            class_2561.method_43471("tooltip.barrels_plus.compactor_toggle_hint")
                .method_27695(class_124.field_1064,
                    class_124.field_1056));

        super.method_7851(stack, context, tooltip, type);
    }
}
