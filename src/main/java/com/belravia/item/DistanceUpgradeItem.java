/*
 * Defines one item class for every barrel distance upgrade, each instance fixed to a DistanceTier
 * at construction and exposed through getTier. The tier alone decides whether the stack glows and
 * which range text and colour the tooltip shows.
 */
package com.belravia.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Single unified upgrade item for barrel distance increase.
 * Behaviour is determined entirely by the {@link DistanceTier} value passed at
 * construction, and each instance reports its tier.
 */
public class DistanceUpgradeItem extends class_1792 {

    /**
     * Set once in the constructor; every difference between distance upgrade items comes from this
     * value.
     */
    private final DistanceTier tier;

    public DistanceUpgradeItem(DistanceTier tier, class_1792.class_1793 settings) {
        super(settings);
        this.tier = tier;
    }

    /** Returns the {@link DistanceTier} this upgrade grants. */
    public DistanceTier getTier() {
        return tier;
    }

    /**
     * Infinite tiers always show the enchantment glint.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        // Infinite tiers glint no matter what the stack holds, while other tiers keep the default
        // glint rule.
        return tier.isInfinite() || super.method_7886(stack);
    }

    @Override
    public void method_7851(
        class_1799 stack,
        class_1792.class_9635 context,
        List<class_2561> tooltip,
        class_1836 type) {

        class_5250 rangeComponent;
        // Each named tier maps to its own translation key and colour, and the interdimensional
        // text gets two formattings.
        switch (tier) {
            case TIER_64 -> {
                rangeComponent = class_2561.method_43471("tooltip.barrels_plus.distance_upgrade.range_64")
                    .method_27692(class_124.field_1075);
            }
            case TIER_1024 -> {
                rangeComponent = class_2561.method_43471("tooltip.barrels_plus.distance_upgrade.range_1024")
                    .method_27692(class_124.field_1076);
            }
            case INFINITE -> {
                rangeComponent = class_2561.method_43471("tooltip.barrels_plus.distance_upgrade.range_infinite")
                    .method_27692(class_124.field_1065);
            }
            case INTERDIMENSIONAL -> {
                rangeComponent = class_2561.method_43471("tooltip.barrels_plus.distance_upgrade.range_interdimensional")
                    .method_27695(class_124.field_1061, class_124.field_1067);
            }
            // Any tier not listed above yields empty text, so the range line still appears, with a
            // blank range.
            default -> {
                rangeComponent = class_2561.method_43473();
            }
        }

        // The tier text is passed as an argument to the outer key, so the surrounding wording
        // comes from the translation.
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.distance_upgrade.range", rangeComponent)
            .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.distance_upgrade.hint")
            .method_27692(class_124.field_1063));

        super.method_7851(stack, context, tooltip, type);
    }
}
