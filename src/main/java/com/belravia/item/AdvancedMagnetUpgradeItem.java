/*
 * A magnet upgrade item whose tooltip is two translated lines, a description and a range, each
 * given its own formatting.
 */
package com.belravia.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class AdvancedMagnetUpgradeItem extends MagnetUpgradeItem {
    public AdvancedMagnetUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * This overrides without calling super, so whatever MagnetUpgradeItem.method_7851 would add
     * does not run here.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.advanced_magnet_upgrade_desc").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.advanced_magnet_upgrade_range").method_27692(class_124.field_1054));
    }
}
