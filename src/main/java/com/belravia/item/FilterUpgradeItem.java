/*
 * Provides the shared behaviour of filter upgrades: subclasses decide through matches which stacks
 * pass, name their filter for the tooltip, and may override the default priority of 100. Using one
 * on a barrel block entity installs, on the server, a single default stack of the same item into
 * the first empty upgrade slot. The install is refused if that exact item is already installed or
 * every slot is taken. The tooltip puts the subclass's filter description before the shared
 * description and usage hint.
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
 * Base class for filter-based upgrade items.
 * Handles installation by right-clicking a barrel, preventing duplicates, and
 * providing shared tooltip logic.
 *
 * Subclasses must implement:
 * <ul>
 *   <li>{@link #matches(class_1799)} – whether a given stack passes this filter</li>
 *   <li>{@link #getFilterTranslationKey()} – translation key of the filter
 *       description shown in the tooltip</li>
 * </ul>
 */
public abstract class FilterUpgradeItem extends class_1792 {

    public FilterUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Returns true if the given ItemStack passes this filter. */
    public abstract boolean matches(class_1799 stack);

    /** Returns the translation key of the filter description shown in the tooltip. */
    public abstract String getFilterTranslationKey();

    /** Priority of this filter in barrels; defaults to 100. */
    public int getFilterPriority() {
        // Subclasses return their own value; the blocks, enchanting and food filters return 100,
        // 160 and 180.
        return 100;
    }

    // ── Block interaction ──────────────────────────────────────────────────

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 heldStack = context.method_8041();

        class_2586 blockEntity = world.method_8321(pos);
        // A target without a barrel block entity gets the default block use.
        if (!(blockEntity instanceof BaseBarrelBlockEntity barrel))
            return super.method_7884(context);

        if (!world.field_9236) {
            // Check if any slot already contains this exact upgrade
            for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                class_1799 existing = barrel.getUpgradeInventory().method_5438(i);
                // Compares item identity rather than type, so different filter upgrades can share
                // one barrel while a second copy of the same filter is refused.
                if (!existing.method_7960() && existing.method_7909() == this) {
                    if (player != null) {
                        player.method_7353(
                            class_2561.method_43469(
                                "message.barrels_plus.filter_upgrade_already_applied",
                                class_2561.method_43471(method_7876()))
                                .method_27692(class_124.field_1054),
                            true);
                    }
                    return class_1269.field_5814;
                }
            }

            // Find first empty slot
            int targetSlot = -1;
            for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                if (barrel.getUpgradeInventory().method_5438(i).method_7960()) {
                    targetSlot = i;
                    break;
                }
            }

            // When every slot is taken, the player gets a red overlay message and nothing is
            // consumed.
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

            // Install one unit of this upgrade
            class_1799 singleUpgrade = this.method_7854();
            // Installs a new default stack of this item rather than a copy of the held one, so
            // data on the held stack does not carry over; onUpgradeSlotChanged must follow so the
            // barrel picks up the change.
            barrel.getUpgradeInventory().method_5447(targetSlot, singleUpgrade);
            barrel.onUpgradeSlotChanged();

            // Creative players keep the held item, and with no player the held stack is left as it
            // is.
            if (player != null && !player.method_7337()) {
                heldStack.method_7934(1);
            }

            world.method_8396(
                null, pos,
                class_3417.field_14559,
                class_3419.field_15245,
                0.6f, 1.2f);
            world.method_8396(
                null, pos, class_3417.field_21866.comp_349(),
                class_3419.field_15245, 0.8f, 1.0f);

            if (player != null) {
                player.method_7353(
                    class_2561.method_43469(
                        "message.barrels_plus.filter_upgrade_applied",
                        class_2561.method_43471(method_7876()))
                        .method_27692(class_124.field_1060),
                    true);
            }
        }

        // Client calls skip all of the installation, and the returned result is chosen from the
        // side flag.
        return class_1269.method_29236(world.field_9236);
    }

    @Override
    public void method_7851(
        class_1799 stack,
        class_1792.class_9635 context,
        List<class_2561> tooltip,
        class_1836 type) {

        // The subclass's filter description comes first, so each tooltip leads with what that
        // filter accepts.
        tooltip.add(
            class_2561.method_43471(getFilterTranslationKey())
                .method_27692(class_124.field_1065));
        tooltip.add(
            class_2561.method_43471("tooltip.barrels_plus.filter_upgrade_desc")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.stack_upgrade_how_to")
            .method_27695(class_124.field_1063, class_124.field_1056));

        super.method_7851(stack, context, tooltip, type);
    }
}
