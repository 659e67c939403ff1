// Stand-in for Fabric API FluidVariant: a fluid plus its component changes.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.Objects;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_9326;

public final class FluidVariant {
    private final class_3611 fluid;
    private final class_9326 components;

    private FluidVariant(class_3611 fluid, class_9326 components) { this.fluid = fluid; this.components = components; }

    public static FluidVariant blank() { return of(class_3612.field_15906); }
    public static FluidVariant of(class_3611 fluid) { return of(fluid, class_9326.field_49588); }
    public static FluidVariant of(class_3611 fluid, class_9326 components) {
        // A null fluid or null components become class_3612.field_15906 or class_9326.field_49588
        // here. Fabric's FluidVariant.of rejects a null fluid and also rejects a flowing fluid,
        // which this stub accepts.
        return new FluidVariant(fluid == null ? class_3612.field_15906 : fluid, components == null ? class_9326.field_49588 : components);
    }

    public boolean isBlank() { return fluid == class_3612.field_15906; }
    public class_3611 getFluid() { return fluid; }
    public class_9326 getComponents() { return components; }

    @Override public boolean equals(Object o) { return o instanceof FluidVariant v && v.fluid == fluid && v.components.equals(components); }
    @Override public int hashCode() { return Objects.hash(fluid, components); }
}
