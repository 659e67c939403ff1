package com.belravia.block.tank;

/**
 * Each tier's capacity is stored in buckets only, and the droplet and mB values are always derived
 * from it.
 */
public enum BarrelTankTier {

    // Tiers de cuves à fluide. Chaque tier possède une capacité en fioles (seaux x 81 000),
    // en buckets et en mB (seaux x 1 000).
    //   1 iron      =          32 buckets = 2 592 000 fioles = 32 000 mB
    //   1 gold      =         256 buckets = 20 736 000 fioles = 256 000 mB  (8x iron)
    //   1 diamond   =       1 024 buckets = 82 944 000 fioles = 1 024 000 mB  (32x iron)
    //   1 netherite =       4 096 buckets = 331 776 000 fioles = 4 096 000 mB  (128x iron)
    //   1 shadowrite =     65 536 buckets = 5 308 416 000 fioles = 65 536 000 mB  (2048x iron)
    IRON("iron",           32,        4.0f, "block.barrels_plus.iron_barrel_tank"),
    GOLD("gold",           256,        4.0f, "block.barrels_plus.gold_barrel_tank"),
    DIAMOND("diamond",     1_024,      5.0f, "block.barrels_plus.diamond_barrel_tank"),
    NETHERITE("netherite", 4_096,      6.0f, "block.barrels_plus.netherite_barrel_tank"),
    SHADOWRITE("shadowrite", 65_536,   8.0f, "block.barrels_plus.shadowrite_barrel_tank");

    private final String name;
    private final long capacityBuckets;
    private final float strength;
    private final String translationKey;

    BarrelTankTier(String name, long capacityBuckets, float strength, String translationKey) {
        this.name = name;
        this.capacityBuckets = capacityBuckets;
        this.strength = strength;
        this.translationKey = translationKey;
    }

    public String getName() {
        return name;
    }

    public long getCapacityBuckets() {
        return capacityBuckets;
    }

    public long getCapacityDroplets() {
        // Droplets are 81,000 per bucket, done in long arithmetic: SHADOWRITE gives 65,536 ×
        // 81,000 = 5,308,416,000, which is past the int range.
        return capacityBuckets * 81_000L;
    }

    public long getCapacityMb() {
        // This is 1,000 mB per bucket, so IRON gives 32 × 1,000 = 32,000 mB.
        return capacityBuckets * 1_000L;
    }

    public float getStrength() {
        return strength;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
