/*
 * Names the three modes a cable side can be in, each with a lowercase string form, and cycles
 * through them in a fixed order.
 */
package com.belravia.cable;

import net.minecraft.class_3542;

public enum PipeMode implements class_3542 {
    INSERT("insert"),
    EXTRACT("extract"),
    DISCONNECTED("disconnected");

    private final String name;

    PipeMode(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return this.name;
    }

    /**
     * The cycle has length three, so three calls bring any mode back to itself.
     */
    public PipeMode next() {
        return switch (this) {
            case INSERT -> EXTRACT;
            case EXTRACT -> DISCONNECTED;
            case DISCONNECTED -> INSERT;
        };
    }
}
