package com.belravia.block.tank.entity;

import com.belravia.block.tank.BarrelTankTier;

import dev.architectury.fluid.FluidStack;

import net.minecraft.class_1275;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Represents a single-fluid tank at a specific tier. All logic lives in this
 * base class; tiers only supply configuration.
 */
public class BaseBarrelTankBlockEntity extends class_2586 implements class_1275 {

    /**
     * Fixed at construction; capacity and the default display name both come from this tier.
     */
    private final BarrelTankTier tier;
    private class_2561 customName;

    // Fluid state
    private FluidStack fluid = FluidStack.empty();

    public BaseBarrelTankBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state, BarrelTankTier tier) {
        super(type, pos, state);
        this.tier = tier;
    }

    public BarrelTankTier getTier() {
        return tier;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(FluidStack fluid) {
        // Null and empty are both stored as the shared empty stack, so code below can call
        // fluid.isEmpty() without a null check.
        this.fluid = fluid == null || fluid.isEmpty() ? FluidStack.empty() : fluid;
        this.method_5431();
        // Runs only once a world is attached and its field_9236 is false; insert, extract and
        // setCustomName repeat this same guard.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /** Returns the capacity in millibuckets (mB). */
    public long getCapacityMb() {
        return tier.getCapacityMb();
    }

    /**
     * Attempt to insert fluid. Returns the number of mB actually inserted. If
     * {@code simulate} is true, nothing is changed.
     */
    public long insert(FluidStack resource, boolean simulate) {
        if (resource == null || resource.isEmpty() || resource.getAmount() <= 0)
            return 0;

        // One fluid type at a time: an empty tank accepts any fluid, a filled tank only an equal
        // fluid.
        if (!fluid.isEmpty() && !fluid.isFluidEqual(resource)) {
            return 0; // cannot mix different fluids
        }

        long capacity = getCapacityMb();
        long current = fluid.getAmount();
        // Zero or negative when the tank is full; a loaded amount is never clamped to capacity, so
        // it can already exceed it.
        long space = capacity - current;
        if (space <= 0)
            return 0;

        // Example: capacity 8000, holding 7500, offered 1000, so 500 is inserted and 500 is left
        // to the caller.
        long inserted = Math.min(space, resource.getAmount());
        if (!simulate) {
            if (fluid.isEmpty()) {
                // Stores a copy rather than resource itself, so later setAmount calls on the tank
                // do not touch the caller's stack.
                fluid = resource.copyWithAmount(inserted);
            } else {
                fluid.setAmount(current + inserted);
            }
            this.method_5431();
            if (field_11863 != null && !field_11863.field_9236) {
                field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            }
        }
        return inserted;
    }

    /**
     * Attempt to extract up to {@code maxAmountMb} millibuckets of the current
     * fluid.
     */
    public FluidStack extract(long maxAmountMb, boolean simulate) {
        if (fluid.isEmpty()) {
            return FluidStack.empty();
        }
        if (maxAmountMb <= 0) {
            return FluidStack.empty();
        }

        long current = fluid.getAmount();
        long extracted = Math.min(current, maxAmountMb);
        // Built before any change, so the result keeps the fluid type even when this call empties
        // the tank.
        FluidStack result = fluid.copyWithAmount(extracted);

        if (!simulate) {
            // Draining to zero resets to the empty stack, which lets a different fluid be inserted
            // afterwards.
            if (current - extracted <= 0) {
                fluid = FluidStack.empty();
            } else {
                fluid.setAmount(current - extracted);
            }
            this.method_5431();
            if (field_11863 != null && !field_11863.field_9236) {
                field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------
    // Name handling
    // ------------------------------------------------------------------

    @Override
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471(tier.getTranslationKey());
    }

    @Override
    @Nullable
    public class_2561 method_5797() {
        return customName;
    }

    public void setCustomName(class_2561 customName) {
        this.customName = customName;
        this.method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * -1 means nothing rendered yet, so the first non-empty call snaps to the real amount instead
     * of animating up from 0.
     */
    private float renderedAmount = -1f;

    public float getRenderedAmount(float tickDelta) {
        if (fluid == null || fluid.isEmpty() || fluid.getAmount() <= 0) {
            // Decay smoothly towards 0 if empty
            if (renderedAmount > 0) {
                // Fast decay: at least 20 mB per call, otherwise 20% of the current amount
                renderedAmount -= Math.max(20f, renderedAmount * 0.2f);
                if (renderedAmount < 0)
                    renderedAmount = 0;
            } else {
                renderedAmount = 0;
            }
            return renderedAmount;
        }

        float target = fluid.getAmount();

        if (renderedAmount < 0) {
            renderedAmount = target;
            return target;
        }

        // Example: shown 1000, target 2000 gives 1200, then 1360, and so on until within 2 mB,
        // where it snaps.
        float diff = target - renderedAmount;

        // If very close, snap to avoid infinite float tails
        if (Math.abs(diff) < 2.0f) {
            renderedAmount = target;
        } else {
            // Smooth factor: 0.2f is quite responsive but smooth
            renderedAmount += diff * 0.2f;
        }

        return renderedAmount;
    }

    // ------------------------------------------------------------------
    // NBT Save / Load
    // ------------------------------------------------------------------

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);

        if (nbt.method_10545("FluidStorage")) {
            class_2487 fluidTag = nbt.method_10562("FluidStorage");
            // Manual parsing of the known key layouts before falling back to the codec

            class_3611 parsedFluid = class_3612.field_15906; // Default to empty
            long amt = 0;

            if (fluidTag.method_10545("id")) {
                // Common Load Path "id": "minecraft:water"
                class_2960 id = class_2960.method_12829(fluidTag.method_10558("id"));
                if (id != null) {
                    parsedFluid = class_7923.field_41173.method_10223(id);
                }
            } else if (fluidTag.method_10545("FluidName")) {
                // Legacy Load Path "FluidName": "minecraft:water"
                class_2960 id = class_2960.method_12829(fluidTag.method_10558("FluidName"));
                if (id != null) {
                    parsedFluid = class_7923.field_41173.method_10223(id);
                }
            } else if (fluidTag.method_10545("variant")) {
                // Fapi Path "variant": { "fluid": "minecraft:water" }
                class_2487 varTag = fluidTag.method_10562("variant");
                String fluidId = varTag.method_10558("fluid");
                parsedFluid = class_7923.field_41173
                        .method_10223(class_2960.method_12829(fluidId));
            }

            if (fluidTag.method_10545("amount")) {
                amt = fluidTag.method_10537("amount");
                // Normalize Fapi (81000/bucket) to Fabric (1000/bucket)
                // We detect Fapi by presence of "variant" key.
                if (fluidTag.method_10545("variant")) {
                    // Example: 81000 becomes 1000 mB; integer division drops any remainder below
                    // 81.
                    amt = amt / 81L;
                }
            }

            // If manual parse succeeded, create FluidStack; otherwise fall back to the codec
            if (parsedFluid != null && parsedFluid != class_3612.field_15906 && amt > 0) {
                this.fluid = FluidStack.create(parsedFluid, amt);
            } else {
                // Try Codec as last resort or for empty/other formats
                this.fluid = FluidStack.read(registryLookup, fluidTag)
                        .orElse(FluidStack.empty());
            }
        } else {
            // No FluidStorage tag means the tank loads empty.
            this.fluid = FluidStack.empty();
        }

        if (nbt.method_10573("CustomName", 8)) {
            this.customName = method_59894(nbt.method_10558("CustomName"), registryLookup);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);

        // An empty tank writes no FluidStorage tag, which load reads back as empty.
        if (!fluid.isEmpty()) {
            // Start from the codec output, if any, then add the manual keys
            class_2487 fluidTag = new class_2487();
            try {
                // Codec keys are kept and the manual keys are added on top; if encoding throws,
                // only the manual keys are written.
                class_2520 encoded = fluid.write(registryLookup, new class_2487());
                if (encoded instanceof class_2487 comp) {
                    fluidTag = comp;
                }
            } catch (Throwable ignored) {
            }

            // Write all common keys
            fluidTag.method_10582("id", class_7923.field_41173.method_10221(fluid.getFluid()).toString());
            fluidTag.method_10582("FluidName",
                    class_7923.field_41173.method_10221(fluid.getFluid()).toString()); // Legacy support
            fluidTag.method_10544("amount", fluid.getAmount());
            nbt.method_10566("FluidStorage", fluidTag);
        }

        if (customName != null) {
            nbt.method_10582("CustomName", class_2561.class_2562.method_10867(customName,
                    registryLookup));
        }
    }

    // ------------------------------------------------------------------
    // Networking
    // ------------------------------------------------------------------

    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(
            class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
