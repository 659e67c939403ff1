/*
 * Decides whether an item stack belongs to the minerals filter through an ordered chain of checks,
 * each returning true on its first hit: a custom tag, a fixed item set, substrings of the stack's
 * tag paths, then substrings of the item's registry path. Empty stacks, damageable stacks and
 * items of five excluded classes are refused before any of these checks run. The class also
 * reports a fixed translation key and a priority of 200 through its FilterUpgradeItem overrides.
 */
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
import net.minecraft.class_6862;
import net.minecraft.class_7923;

/**
 * Minerals Upgrade - filter that accepts minerals and ores.
 */
public class MineralsUpgradeItem extends FilterUpgradeItem {

    /**
     * Built with Set.of, which throws during class initialisation if an element repeats or is
     * null; lookups use the item's equals.
     */
    private static final Set<class_1792> SPECIFIC_MINERALS = Set.of(
            class_1802.field_8620, class_1802.field_33400, class_1802.field_8675, class_1802.field_8695,
            class_1802.field_33402, class_1802.field_8397, class_1802.field_27022, class_1802.field_33401,
            class_1802.field_22020, class_1802.field_22021, class_1802.field_22019, class_1802.field_8477,
            class_1802.field_8687, class_1802.field_8759, class_1802.field_8725, class_1802.field_8713,
            class_1802.field_8665, class_1802.field_8155, class_1802.field_27063, class_1802.field_8145,
            class_1802.field_8797, class_1802.field_8773, class_1802.field_8494, class_1802.field_27071,
            class_1802.field_8603, class_1802.field_8733, class_1802.field_8055, class_1802.field_8793,
            class_1802.field_22018, class_1802.field_33505, class_1802.field_33506, class_1802.field_33507,
            class_1802.field_27064, class_1802.field_27065, class_1802.field_27066, class_1802.field_27067,
            class_1802.field_27068, class_1802.field_27069, class_1802.field_20402, class_1802.field_20386,
            class_1802.field_8084, class_1802.field_8746, class_1802.field_23830, class_1802.field_8281,
            class_1802.field_22421, class_1802.field_8801, class_1802.field_8601, class_1802.field_8662,
            class_1802.field_8434, class_1802.field_38746, class_1802.field_8137
    );

    public MineralsUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean matches(class_1799 stack) {
        // An empty stack never matches, and no item lookup is done for it.
        if (stack.method_7960())
            return false;

        var item = stack.method_7909();

        // Exclude damageable items, armor, tools, weapons and similar equipment
        if (stack.method_7963()
                || item instanceof class_1738
                || item instanceof class_1831
                || item instanceof class_1811
                || item instanceof class_1770
                || item instanceof class_1819) {
            // This exclusion runs before the tag and whitelist checks, so even an item in
            // MINERALS_UPGRADE_ITEMS or SPECIFIC_MINERALS is rejected if it is damageable or
            // belongs to one of these classes.
            return false;
        }

        // 1. Direct tag check (Highest Priority)
        if (stack.method_31573(ModTags.MINERALS_UPGRADE_ITEMS)) {
            return true;
        }

        // 2. Explicit whitelist
        if (SPECIFIC_MINERALS.contains(item)) {
            return true;
        }

        // 3. Tag name checks
        for (class_6862<class_1792> tag : stack.method_40133().toList()) {
            // This is a plain substring test on the lowercased tag string. "ingots/iron" matches
            // via "ingot". Ores need an ore tag such as "ores/iron" or "iron_ores", so a tag that
            // merely contains "ore", such as "storage_blocks", does not match.
            String tagPath = tag.comp_327().method_12832().toLowerCase();
            // Only the path part of each tag id is tested, never its namespace. For example,
            // "ores/gold" passes via startsWith("ores"), "gems/diamond" via "gem" and
            // "nuggets/iron" via "nugget"; the first matching tag ends the loop.
            if (tagPath.startsWith("ores") || tagPath.endsWith("_ores") || tagPath.contains("ingot") || tagPath.contains("raw_material") ||
                    tagPath.contains("gem") || tagPath.contains("nugget") || tagPath.contains("dust") ||
                    tagPath.contains("mineral") || tagPath.contains("metal") || tagPath.contains("alloy")) {
                return true;
            }
        }

        // 4. Naming Fallback
        class_2960 id = class_7923.field_41178.method_10221(item);
        // Reached only when no tag matched; the item's registry id is used here, and only its path
        // is tested.
        String path = id.method_12832();
        // For example, "tin_ingot" matches via "_ingot", "raw_tin" via "raw_" and "amethyst_shard"
        // via "shard".
        if (path.endsWith("_ore") || path.endsWith("_ingot") || path.endsWith("_nugget") ||
                path.startsWith("raw_") || path.endsWith("_raw") || path.contains("shard") ||
                path.contains("crystal") || path.contains("gem") || path.contains("dust")) {
            return true;
        }

        // Copper variant check
        if (path.contains("copper") && (path.endsWith("_block") || path.contains("cut_copper"))) {
            return true;
        }

        // Special Block Catch-all (e.g. modded *_block that is likely a mineral)
        if (path.endsWith("_block") && (path.contains("ore") || path.contains("metal") ||
                path.contains("mineral") || path.contains("alloy"))) {
            return true;
        }

        // Every check failed, so the stack is not a mineral; a path such as "stone" ends up here.
        return false;
    }

    @Override
    public String getFilterTranslationKey() {
        return "tooltip.barrels_plus.minerals_upgrade_filter";
    }

    @Override
    public int getFilterPriority() {
        // Returns the constant 200 for every call.
        return 200;
    }
}
