/*
 * Tooltip for the advanced compactor upgrade, which inherits the mode handling of
 * CompactorUpgradeItem. It adds a description line and a speed line, then a current-mode line
 * built from getMode, and last a toggle hint. Each line uses a translation key under
 * tooltip.barrels_plus with its own formatting, so the shown text depends on the language files.
 */
package com.belravia.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class AdvancedCompactorUpgradeItem extends CompactorUpgradeItem {
    public AdvancedCompactorUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.advanced_compactor_upgrade_desc").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.advanced_compactor_upgrade_speed").method_27692(class_124.field_1054));
        
        // MODE_3X3_ONLY shows the 3x3 text. Any other value from getMode shows the "both" text.
        int mode = getMode(stack);
        class_2561 modeText = mode == MODE_3X3_ONLY 
            ? class_2561.method_43471("tooltip.barrels_plus.compactor_mode_3x3").method_27692(class_124.field_1075) 
            : class_2561.method_43471("tooltip.barrels_plus.compactor_mode_both").method_27692(class_124.field_1065);
            
        // The chosen mode text is passed as the argument of the translatable current-mode line, so
        // its formatting stays inside that line's own color.
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.compactor_current_mode", modeText).method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.compactor_toggle_hint").method_27695(class_124.field_1064, class_124.field_1056));
    }
}
