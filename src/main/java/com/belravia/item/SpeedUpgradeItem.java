package com.belravia.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Speed Upgrade - Increases the speed of barrel auto-I/O operations.
 */
public class SpeedUpgradeItem extends class_1792 {

    private final int tier;
    private final int tickReduction; // How many ticks faster per operation
    private final int itemTransferMultiplier; // Multiplier for items per operation
    private final long fluidTransferRate; // Fluid transfer rate in droplets per operation
    private final long energyTransferRate; // Energy transfer rate in FE per operation

    public SpeedUpgradeItem(class_1792.class_1793 settings, int tier) {
        super(settings);
        this.tier = tier;
        // Every arm must assign all four final fields. Any tier outside 1 to 4, including 0 or a
        // negative value, gets the base values of the default arm.
        switch (tier) {
            case 1 -> { 
                this.tickReduction = 4; 
                this.itemTransferMultiplier = 4; // 4x items transferred per operation
                // Fluid amounts are in droplets at 81 per mB, so 81000 droplets is 1000 mB.
                this.fluidTransferRate = 81000L; // 1000 mB per operation
                this.energyTransferRate = 2000L; // 2k FE per operation
            }
            case 2 -> { 
                this.tickReduction = 6; 
                this.itemTransferMultiplier = 16; // 16x items transferred per operation
                this.fluidTransferRate = 324000L; // 4000 mB per operation
                this.energyTransferRate = 8000L; // 8k FE per operation
            }
            case 3 -> { 
                this.tickReduction = 8; 
                this.itemTransferMultiplier = 32; // 32x items transferred per operation
                this.fluidTransferRate = 648000L; // 8000 mB per operation
                this.energyTransferRate = 32000L; // 32k FE per operation
            }
            case 4 -> { 
                this.tickReduction = 9; 
                this.itemTransferMultiplier = 64; // 64x items transferred per operation
                this.fluidTransferRate = 1296000L; // 16000 mB per operation
                this.energyTransferRate = 128000L; // 128k FE per operation
            }
            default -> { 
                this.tickReduction = 0; 
                this.itemTransferMultiplier = 1; // 1:1 ratio
                this.fluidTransferRate = 8100L; // 100 mB per operation
                this.energyTransferRate = 500L; // 500 FE per operation
            }
        }
    }

    public int getTier() {
        return tier;
    }

    /**
     * How many ticks are reduced from the base transfer cooldown.
     */
    public int getTickReduction() {
        return tickReduction;
    }

    /**
     * Multiplier for how many items are transferred per operation.
     */
    public int getItemTransferMultiplier() {
        return itemTransferMultiplier;
    }

    /**
     * Get the fluid transfer rate in droplets per operation.
     */
    public long getFluidTransferRate() {
        return fluidTransferRate;
    }

    /**
     * Get the energy transfer rate in FE per operation.
     */
    public long getEnergyTransferRate() {
        return energyTransferRate;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The tick reduction is not listed in the tooltip.
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.speed_upgrade_desc", this.tier)
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.speed_upgrade_items", this.itemTransferMultiplier)
                .method_27692(class_124.field_1075));
        // Dividing by 81 shows the rate in mB, e.g. tier 2 gives 324000 / 81 = 4000. Integer
        // division drops any remainder, though every rate set above is a whole multiple of 81.
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.speed_upgrade_fluids", this.fluidTransferRate / 81L)
                .method_27692(class_124.field_1078));
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.speed_upgrade_energy", this.energyTransferRate)
                .method_27692(class_124.field_1054));
    }
}
