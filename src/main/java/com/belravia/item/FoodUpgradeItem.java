package com.belravia.item;

import com.belravia.tag.ModTags;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Upgrade item for Food Upgrade.
 * Accepts fruits, vegetables, meat, agricultural products, and other food items.
 */
public class FoodUpgradeItem extends FilterUpgradeItem {

    public FoodUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Any single check accepts. These are substring tests, not whole words: "pie" or "apple" match
     * any path containing those letters.
     */
    @Override
    public boolean matches(class_1799 stack) {
        if (stack.method_7960()) return false;

        // Whitelist check
        if (stack.method_31573(ModTags.FOOD_UPGRADE_ITEMS)) {
            return true;
        }
        
        // Generic vanilla check
        if (stack.method_57826(class_9334.field_50075)) {
            return true;
        }

        // Generic heuristic for food items based on tags
        if (stack.method_40133().anyMatch(tag -> {
            String path = tag.comp_327().method_12832().toLowerCase();
            // Only tag paths are tested, lower-cased, so tags from any namespace count.
            return path.contains("food") || path.contains("crop") || path.contains("meat") || path.contains("fruit") || path.contains("vegetable") || path.contains("raw_fishes") || path.contains("cooked_fishes") || path.contains("seeds") || path.contains("grain");
        })) {
            return true;
        }

        // Explicit vanilla items (backup in case components or tags don't match)
        if (stack.method_31574(class_1802.field_17534) || stack.method_31574(class_1802.field_8861) || stack.method_31574(class_1802.field_8479) || 
            stack.method_31574(class_1802.field_8803) || stack.method_31574(class_1802.field_20417) || stack.method_31574(class_1802.field_8103) || 
            stack.method_31574(class_1802.field_8116)) {
            // Tested after the tag heuristics, so these items are accepted even when neither the
            // component nor any tag matches.
            return true;
        }

        // Fallback for some mod names based on registry ID
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id.method_12832().toLowerCase();
        
        return path.contains("food") || path.contains("meat") || path.contains("pie") || path.contains("soup") || path.contains("stew") || path.contains("bread") || path.contains("cake") || path.contains("cookie") || path.contains("berry") || path.contains("berries") || path.contains("apple") || (path.contains("fish") && !path.contains("fishing"));
    }

    @Override
    public String getFilterTranslationKey() {
        return "tooltip.barrels_plus.food_upgrade_filter";
    }

    @Override
    public int getFilterPriority() {
        return 180;
    }
}
