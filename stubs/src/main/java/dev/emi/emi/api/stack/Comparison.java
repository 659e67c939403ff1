// Stand-in for EMI API Comparison: how two stacks are matched.
package dev.emi.emi.api.stack;

public final class Comparison {
    public static final Comparison DEFAULT_COMPARISON = new Comparison();
    private Comparison() {}
}
