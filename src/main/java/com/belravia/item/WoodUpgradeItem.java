package com.belravia.item;

import com.belravia.tag.ModTags;

import java.util.Set;

import net.minecraft.class_1738;
import net.minecraft.class_1770;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1831;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

/**
 * Wood Upgrade - Filter for wooden materials and wood-based items.
 * 
 * Matches items in the mod's wood tag, a set of wood item tags, a few specific items,
 * any tag whose path mentions wood, and item IDs with common wood suffixes.
 */
public class WoodUpgradeItem extends FilterUpgradeItem {

    // Fallback specific wood items that might not have a standard tag
    private static final Set<class_1792> SPECIFIC_WOOD = Set.of(
        class_1802.field_8600,
        class_1802.field_8648,
        class_1802.field_8428
    );

    public WoodUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean matches(class_1799 stack) {
        // An empty stack never matches.
        if (stack.method_7960()) return false;
        
        // Exclude damageable items and equipment types
        class_1792 item = stack.method_7909();
        // Exclusions come first. Damageable items and these equipment types never match, even when
        // they carry a wood tag or the mod's own tag.
        if (stack.method_7963() || item instanceof class_1738 || 
            item instanceof class_1831 || item instanceof class_1811 ||
            item instanceof class_1770 || item instanceof class_1819) return false;
        if (stack.method_31573(ModTags.WOOD_UPGRADE_ITEMS)) return true;

        // Explicitly include wood item tags
        if (stack.method_31573(class_3489.field_15539) || stack.method_31573(class_3489.field_15537) || 
            stack.method_31573(class_3489.field_15534) || stack.method_31573(class_3489.field_15557) || 
            stack.method_31573(class_3489.field_17620) || stack.method_31573(class_3489.field_15552) || 
            stack.method_31573(class_3489.field_15550) || stack.method_31573(class_3489.field_15540) || 
            stack.method_31573(class_3489.field_15555) || stack.method_31573(class_3489.field_15533) || 
            stack.method_31573(class_3489.field_40108) || stack.method_31573(class_3489.field_15536) || 
            stack.method_31573(class_3489.field_15528) || stack.method_31573(class_3489.field_15558)) return true;
        
        // Include specific wood items
        if (SPECIFIC_WOOD.contains(stack.method_7909())) return true;
        
        // Check dynamic tags for "wood" type
        for (class_6862<class_1792> tag : stack.method_40133().toList()) {
            // Case-insensitive substring match on the tag path only; the namespace is ignored. A
            // path such as "logs_that_burn" matches on "log".
            String tagPath = tag.comp_327().method_12832().toLowerCase();
            if (tagPath.contains("wood") || tagPath.contains("log") || 
                tagPath.contains("plank") || tagPath.contains("bark") || 
                tagPath.contains("timber") || tagPath.contains("sapling")) {
                return true;
            }
        }
        
        // Check item ID for common wood suffixes (modded/addon support)
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id.method_12832();
        if (path.endsWith("_log") || path.endsWith("_wood") || path.endsWith("_planks") || 
            path.endsWith("_stem") || path.endsWith("_hyphae") || path.endsWith("_bark")) {
            return true;
        }
        
        return false;
    }

    @Override
    public String getFilterTranslationKey() {
        return "tooltip.barrels_plus.wood_upgrade_filter";
    }

    @Override
    public int getFilterPriority() {
        return 190;
    }
}
