package com.belravia.item;

import com.belravia.Barrels;
import com.belravia.tag.ModTags;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1798;
import net.minecraft.class_1799;
import net.minecraft.class_9334;

/**
 * Upgrade item for Blocks Upgrade.
 * Accepts all BlockItem content EXCEPT:
 * - damaged items and food items
 * - Minerals Upgrade items
 * - Wood Upgrade items
 * - Enchanting Upgrade items
 * 
 * Whitelisted items from the blocks upgrade tag are always accepted.
 */
public class BlocksUpgradeItem extends FilterUpgradeItem {

    public BlocksUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * The whitelist tag wins over every exclusion below. Damaged and food stacks are then refused
     * before the other filters are asked, so a whitelisted stack is accepted even when another
     * upgrade would also match it.
     */
    @Override
    public boolean matches(class_1799 stack) {
        if (stack.method_7960())
            return false;

        // Whitelist check
        if (stack.method_31573(ModTags.BLOCKS_UPGRADE_ITEMS)) {
            return true;
        }

        class_1792 item = stack.method_7909();

        // Exclude damaged items
        if (stack.method_7963()) {
            return false;
        }

        // Exclude foods and items that are matched by other filter upgrades
        if (stack.method_57826(class_9334.field_50075)) {
            return false;
        }
        // Food is excluded only by the component check above; FoodUpgradeItem's tag and name
        // heuristics are not consulted here. Each sibling filter counts only if its registered
        // item is a FilterUpgradeItem.
        if (Barrels.MINERALS_UPGRADE instanceof FilterUpgradeItem mineralsUpgrade) {
            if (mineralsUpgrade.matches(stack)) {
                return false; // Let minerals upgrade handle it
            }
        }
        if (Barrels.WOOD_UPGRADE instanceof FilterUpgradeItem woodUpgrade) {
            if (woodUpgrade.matches(stack)) {
                return false; // Let wood upgrade handle it
            }
        }
        if (Barrels.ENCHANTING_UPGRADE instanceof FilterUpgradeItem enchantingUpgrade) {
            if (enchantingUpgrade.matches(stack)) {
                return false; // Let enchanting upgrade handle it
            }
        }

        // Exclude this item class even though it may be a block item
        if (item instanceof class_1798) {
            return false;
        }

        // Accept all other block items
        return item instanceof class_1747;
    }

    @Override
    public String getFilterTranslationKey() {
        return "tooltip.barrels_plus.blocks_upgrade_filter";
    }

    @Override
    public int getFilterPriority() {
        // Same value as the base default.
        return 100;
    }
}
