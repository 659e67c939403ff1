// Stand-in for EMI API EmiStack: an item stack with an amount that may exceed a stack's size.
package dev.emi.emi.api.stack;

import java.util.function.Function;
import net.minecraft.class_1799;

public final class EmiStack {
    private final class_1799 stack;
    private final long amount;
    private Comparison comparison = Comparison.DEFAULT_COMPARISON;
    private EmiStack(class_1799 stack, long amount) { this.stack = stack; this.amount = amount; }
    public static EmiStack of(class_1799 stack, long amount) { return new EmiStack(stack, amount); }
    public EmiStack comparison(Function<Comparison, Comparison> f) { comparison = f.apply(comparison); return this; }
    public class_1799 getItemStack() { return stack; }
    public long getAmount() { return amount; }
}
