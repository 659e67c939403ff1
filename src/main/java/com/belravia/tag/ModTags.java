/*
 * Declares six item tag keys in the item registry under the barrels_plus namespace, one per
 * upgrade category: minerals, wood, food, blocks, stuff and enchanting. Each constant is only a
 * key. The items in each tag come from tag data, not from this class.
 */
package com.belravia.tag;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class ModTags {
    // Upgrade item tags
    public static final class_6862<class_1792> MINERALS_UPGRADE_ITEMS = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("barrels_plus", "minerals_upgrade_items"));

    public static final class_6862<class_1792> WOOD_UPGRADE_ITEMS = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("barrels_plus", "wood_upgrade_items"));

    public static final class_6862<class_1792> FOOD_UPGRADE_ITEMS = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("barrels_plus", "food_upgrade_items"));

    public static final class_6862<class_1792> BLOCKS_UPGRADE_ITEMS = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("barrels_plus", "blocks_upgrade_items"));

    public static final class_6862<class_1792> STUFF_UPGRADE_ITEMS = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("barrels_plus", "stuff_upgrade_items"));

    /**
     * As with the other keys, the path must match the tag's data file exactly, or the tag resolves
     * with no items.
     */
    public static final class_6862<class_1792> ENCHANTING_UPGRADE_ITEMS = class_6862.method_40092(
            class_7924.field_41197,
            class_2960.method_60655("barrels_plus", "enchanting_upgrade_items"));
}
