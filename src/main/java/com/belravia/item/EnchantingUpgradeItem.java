package com.belravia.item;

import com.belravia.tag.ModTags;

import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Upgrade item for Enchanting Upgrade.
 * Accepts enchanted books, spellbook mod items, and items carrying enchantment data.
 */
public class EnchantingUpgradeItem extends FilterUpgradeItem {

    public EnchantingUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Checks run from exact to loose: whitelist tag, specific item types, enchantment component,
     * then substring matches on tag paths and on the item's own path. The first hit accepts.
     */
    @Override
    public boolean matches(class_1799 stack) {
        if (stack.method_7960()) return false;
        
        // Whitelist check
        if (stack.method_31573(ModTags.ENCHANTING_UPGRADE_ITEMS)) {
            return true;
        }
        
        // Match enchanted books
        if (stack.method_31574(class_1802.field_8598) || 
            stack.method_7909() instanceof class_1772) {
            return true;
        }

        // Check for the enchantment data component
        if (stack.method_57826(class_9334.field_49643)) {
            return true;
        }
        
        // Generic heuristic: check item tags for "enchant"
        if (stack.method_40133().anyMatch(tag -> {
            // Lower-cased and limited to the path, so a namespace containing these words does not
            // count. The enchantable/ tags that all gear carries do not count either.
            String path = tag.comp_327().method_12832().toLowerCase();
            return (path.contains("enchant") && !path.startsWith("enchantable/")) || path.contains("spellbook");
        })) {
            return true;
        }

        // Fallback for specific mod names based on registry ID
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id.method_12832().toLowerCase();
        
        // Pure name matching: an item of any kind whose path contains these words is accepted.
        return path.contains("enchanted_book") || path.endsWith("_spellbook") || path.contains("spell_book");
    }

    @Override
    public String getFilterTranslationKey() {
        return "tooltip.barrels_plus.enchanting_upgrade_filter";
    }

    @Override
    public int getFilterPriority() {
        return 160;
    }
}
