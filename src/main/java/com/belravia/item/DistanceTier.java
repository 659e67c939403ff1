/*
 * Defines reach tiers, each pairing a maximum distance with a flag for crossing dimensions and a
 * string id, where Integer.MAX_VALUE marks an unbounded tier.
 */
package com.belravia.item;

public enum DistanceTier {
    NONE(0, false, "none"),
    TIER_64(64, false, "64"),
    TIER_1024(1024, false, "1024"),
    INFINITE(Integer.MAX_VALUE, false, "infinite"),
    INTERDIMENSIONAL(Integer.MAX_VALUE, true, "interdimensional");

    private final int maxDistance;
    private final boolean interdimensional;
    private final String id;

    DistanceTier(int maxDistance, boolean interdimensional, String id) {
        this.maxDistance = maxDistance;
        this.interdimensional = interdimensional;
        this.id = id;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public boolean isInterdimensional() {
        return interdimensional;
    }

    public String getId() {
        return id;
    }

    /**
     * Both INFINITE and INTERDIMENSIONAL return true here, since both store Integer.MAX_VALUE.
     */
    public boolean isInfinite() {
        return maxDistance == Integer.MAX_VALUE;
    }
}
