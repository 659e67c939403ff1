// Stand-in for Architectury API FluidStack (1000 units per bucket, as on Fabric): only what this mod calls.
package dev.architectury.fluid;

import java.util.Optional;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9326;

public final class FluidStack {
    private final class_3611 fluid;
    private long amount;
    private final class_9326 patch;

    private FluidStack(class_3611 fluid, long amount, class_9326 patch) {
        this.fluid = fluid == null ? class_3612.field_15906 : fluid;
        this.amount = amount;
        this.patch = patch == null ? class_9326.field_49588 : patch;
    }

    /**
     * This stub builds a new stack on each call, unlike Architectury, whose empty() returns one
     * shared EMPTY instance.
     */
    public static FluidStack empty() { return new FluidStack(class_3612.field_15906, 0, null); }
    public static FluidStack create(class_3611 fluid, long amount) { return new FluidStack(fluid, amount, null); }
    public static FluidStack create(class_3611 fluid, long amount, class_9326 patch) { return new FluidStack(fluid, amount, patch); }

    public boolean isEmpty() { return fluid == class_3612.field_15906 || amount <= 0; }
    public class_3611 getFluid() { return isEmpty() ? class_3612.field_15906 : fluid; }
    public long getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(long amount) { this.amount = amount; }
    public void grow(long n) { amount += n; }
    public void shrink(long n) { amount -= n; }
    public class_9326 getPatch() { return patch; }
    public FluidStack copy() { return new FluidStack(fluid, amount, patch); }
    public FluidStack copyWithAmount(long n) { return new FluidStack(fluid, n, patch); }
    public boolean isFluidEqual(FluidStack other) { return other != null && getFluid() == other.getFluid(); }

    public class_2561 getName() {
        class_2960 id = class_7923.field_41173.method_10221(getFluid());
        return class_2561.method_43471("block." + id.method_12836() + "." + id.method_12832());
    }

    /** Writes {id, amount} into prefix when it is a compound, else into a new compound. */
    public class_2520 write(class_7225.class_7874 registries, class_2520 prefix) {
        java.util.Objects.requireNonNull(registries); // the codec's ops come from the lookup, as in Architectury
        class_2487 tag = prefix instanceof class_2487 c ? c : new class_2487();
        tag.method_10582("id", class_7923.field_41173.method_10221(getFluid()).toString());
        tag.method_10544("amount", getAmount());
        return tag;
    }

    public static Optional<FluidStack> read(class_7225.class_7874 registries, class_2520 tag) {
        java.util.Objects.requireNonNull(registries);
        if (!(tag instanceof class_2487 c) || !c.method_10545("id")) return Optional.empty();
        class_2960 id = class_2960.method_12829(c.method_10558("id"));
        class_3611 f = id == null ? null : (class_3611) class_7923.field_41173.method_10223(id);
        return f == null ? Optional.empty() : Optional.of(create(f, c.method_10537("amount")));
    }
}
