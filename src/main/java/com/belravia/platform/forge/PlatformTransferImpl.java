/*
 * Connects generic block transfer calls to Forge capabilities at a world position. Each static
 * helper looks up the block entity at pos and asks it for the item, fluid or energy capability on
 * the given side. When there is no block entity or no capability, it returns zero,
 * ItemStack.f_41583_, FluidStack.empty() or the untouched input. Barrel tank block entities skip
 * the fluid capability and are served through their own getFluid, insert and extract.
 * getCustomStorageTarget wraps an item handler, or failing that a fluid handler, as a
 * StorageNetworkHelper.StorageTarget so a storage network can list and move contents; those
 * wrappers act on the handler directly, with no simulate step.
 */
package com.belravia.platform.forge;

import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.network.StorageNetworkHelper;

import dev.architectury.fluid.FluidStack;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

public class PlatformTransferImpl {

    /**
     * Reports only whether an item handler is exposed on side; a null side is passed straight on
     * to getCapability.
     */
    public static boolean hasItemStorage(Level world, BlockPos pos, @Nullable Direction side) {
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return false;
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, side).isPresent();
    }

    /**
     * Returns the remainder that could not be placed, so a position with no block entity or no
     * item handler hands the whole input back. ItemHandlerHelper.insertItem spreads the stack over
     * the handler's slots, and with simulate set it only computes the remainder.
     */
    public static ItemStack insertItem(Level world, BlockPos pos, @Nullable Direction side, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return stack;

        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, side)
                .map(handler -> ItemHandlerHelper.insertItem(handler, stack, simulate))
                .orElse(stack);
    }

    /**
     * Takes from the first slot, in index order, that matches and actually yields something. It
     * never combines slots, so the result can fall short of maxAmount even when later slots hold
     * more. A null filter, or one for which m_41619_ holds, accepts any slot; otherwise the slot
     * must pass ItemStack.m_150942_ against the filter.
     */
    public static ItemStack extractItem(Level world, BlockPos pos, @Nullable Direction side, @Nullable ItemStack filter, int maxAmount, boolean simulate) {
        if (maxAmount <= 0) return ItemStack.f_41583_;
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return ItemStack.f_41583_;

        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, side)
                .map(handler -> {
                    for (int i = 0; i < handler.getSlots(); i++) {
                        ItemStack inSlot = handler.getStackInSlot(i);
                        if (!inSlot.m_41619_() && (filter == null || filter.m_41619_() || ItemStack.m_150942_(filter, inSlot))) {
                            // A matching slot can still yield nothing if the handler refuses
                            // extraction from it, so the loop moves on to the next slot instead of
                            // stopping.
                            ItemStack extracted = handler.extractItem(i, maxAmount, simulate);
                            if (!extracted.m_41619_()) {
                                return extracted;
                            }
                        }
                    }
                    return ItemStack.f_41583_;
                })
                .orElse(ItemStack.f_41583_);
    }

    public static boolean hasFluidStorage(Level world, BlockPos pos, @Nullable Direction side) {
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return false;
        // Barrel tanks count as fluid storage on every side and without a capability, which
        // matches the direct tank branches in insertFluid and extractFluid.
        if (be instanceof BaseBarrelTankBlockEntity) return true;
        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, side).isPresent();
    }

    /**
     * Returns the amount the target accepted, or would accept when simulating; empty or
     * non-positive input accepts nothing.
     */
    public static long insertFluid(Level world, BlockPos pos, @Nullable Direction side, FluidStack stack, boolean simulate) {
        if (stack.isEmpty() || stack.getAmount() <= 0) return 0;
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return 0;

        if (be instanceof BaseBarrelTankBlockEntity tank) {
            return tank.insert(stack, simulate);
        }

        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, side)
                .map(handler -> {
                    // Forge fluid stacks hold an int amount, so larger requests are capped. For
                    // example, 3,000,000,000 becomes 2,147,483,647, and only that much can be
                    // filled in one call. The tag is carried over so the handler sees the same
                    // fluid data.
                    net.minecraftforge.fluids.FluidStack forgeStack = new net.minecraftforge.fluids.FluidStack(
                            stack.getFluid(), (int) Math.min(stack.getAmount(), Integer.MAX_VALUE), stack.getTag());
                    IFluidHandler.FluidAction action = simulate ? IFluidHandler.FluidAction.SIMULATE : IFluidHandler.FluidAction.EXECUTE;
                    return (long) handler.fill(forgeStack, action);
                })
                .orElse(0L);
    }

    /**
     * maxAmountMb is an upper bound; the returned stack holds the fluid and amount actually
     * removed, or that would be removed when simulate is true.
     */
    public static FluidStack extractFluid(Level world, BlockPos pos, @Nullable Direction side, @Nullable Fluid filter, long maxAmountMb, boolean simulate) {
        if (maxAmountMb <= 0) return FluidStack.empty();
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return FluidStack.empty();

        if (be instanceof BaseBarrelTankBlockEntity tank) {
            FluidStack current = tank.getFluid();
            // A null filter or Fluids.f_76191_ accepts whatever the tank holds; any other filter
            // must be the very same Fluid instance as the tank's contents.
            if (current.isEmpty() || (filter != null && filter != Fluids.f_76191_ && current.getFluid() != filter)) {
                return FluidStack.empty();
            }
            return tank.extract(maxAmountMb, simulate);
        }

        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, side)
                .map(handler -> {
                    IFluidHandler.FluidAction action = simulate ? IFluidHandler.FluidAction.SIMULATE : IFluidHandler.FluidAction.EXECUTE;
                    net.minecraftforge.fluids.FluidStack drained;
                    // With a specific filter the drain is made by fluid stack, so the handler only
                    // gives up that fluid; otherwise it drains by amount and the handler chooses
                    // which fluid comes out. Both paths apply the same int cap as insertFluid.
                    if (filter != null && filter != Fluids.f_76191_) {
                        net.minecraftforge.fluids.FluidStack drainTarget = new net.minecraftforge.fluids.FluidStack(
                                filter, (int) Math.min(maxAmountMb, Integer.MAX_VALUE));
                        drained = handler.drain(drainTarget, action);
                    } else {
                        drained = handler.drain((int) Math.min(maxAmountMb, Integer.MAX_VALUE), action);
                    }
                    if (drained.isEmpty()) return FluidStack.empty();
                    // Converts back to the architectury FluidStack, keeping the drained fluid,
                    // amount and tag.
                    return FluidStack.create(drained.getFluid(), drained.getAmount(), drained.getTag());
                })
                .orElse(FluidStack.empty());
    }

    public static boolean hasEnergyStorage(Level world, BlockPos pos, @Nullable Direction side) {
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return false;
        return be.getCapability(ForgeCapabilities.ENERGY, side).isPresent();
    }

    /**
     * Forge energy counts in int, so requests above Integer.MAX_VALUE are capped before the call;
     * the result is the energy the handler accepted.
     */
    public static long insertEnergy(Level world, BlockPos pos, @Nullable Direction side, long maxAmount, boolean simulate) {
        if (maxAmount <= 0) return 0;
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return 0;

        return be.getCapability(ForgeCapabilities.ENERGY, side)
                .map(handler -> {
                    int toReceive = (int) Math.min(maxAmount, Integer.MAX_VALUE);
                    return (long) handler.receiveEnergy(toReceive, simulate);
                })
                .orElse(0L);
    }

    /**
     * Uses the same int cap as insertEnergy and returns the energy actually removed, or that would
     * be removed when simulating.
     */
    public static long extractEnergy(Level world, BlockPos pos, @Nullable Direction side, long maxAmount, boolean simulate) {
        if (maxAmount <= 0) return 0;
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return 0;

        return be.getCapability(ForgeCapabilities.ENERGY, side)
                .map(handler -> {
                    int toExtract = (int) Math.min(maxAmount, Integer.MAX_VALUE);
                    return (long) handler.extractEnergy(toExtract, simulate);
                })
                .orElse(0L);
    }

    /**
     * Item handlers take precedence, so a block exposing both capabilities is seen by the network
     * only through its items. Returns null when there is no block entity or neither capability is
     * present.
     */
    public static StorageNetworkHelper.StorageTarget getCustomStorageTarget(Level world, BlockPos pos, @Nullable Direction side) {
        BlockEntity be = world.m_7702_(pos);
        if (be == null) return null;

        LazyOptional<IItemHandler> itemCap = be.getCapability(ForgeCapabilities.ITEM_HANDLER, side);
        if (itemCap.isPresent()) {
            return new ForgeItemHandlerStorageTarget(itemCap.resolve().get());
        }

        LazyOptional<IFluidHandler> fluidCap = be.getCapability(ForgeCapabilities.FLUID_HANDLER, side);
        if (fluidCap.isPresent()) {
            return new ForgeFluidHandlerStorageTarget(fluidCap.resolve().get());
        }

        return null;
    }

    /**
     * Presents an item handler as a network storage target; every operation reads or changes the
     * wrapped handler immediately.
     */
    public static class ForgeItemHandlerStorageTarget implements StorageNetworkHelper.StorageTarget {
        private final IItemHandler handler;

        public ForgeItemHandlerStorageTarget(IItemHandler handler) {
            this.handler = handler;
        }

        @Override
        public void collectItems(List<StorageNetworkHelper.StoredItem> list) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    boolean found = false;
                    for (StorageNetworkHelper.StoredItem stored : list) {
                        if (StorageNetworkHelper.matches(stored.getStack(), stack)) {
                            stored.addCount(stack.m_41613_());
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        list.add(new StorageNetworkHelper.StoredItem(stack.m_41777_(), stack.m_41613_()));
                    }
                }
            }
        }

        @Override
        public ItemStack extractItem(ItemStack template, int amount) {
            if (template.m_41619_() || amount <= 0) return ItemStack.f_41583_;
            ItemStack extracted = ItemStack.f_41583_;
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack slotStack = handler.getStackInSlot(i);
                if (!slotStack.m_41619_() && StorageNetworkHelper.matches(template, slotStack)) {
                    int needed = amount - (extracted.m_41619_() ? 0 : extracted.m_41613_());
                    ItemStack taken = handler.extractItem(i, needed, false);
                    if (!taken.m_41619_()) {
                        // The first stack taken becomes the result, and later takes only add their
                        // counts to it through m_41769_.
                        if (extracted.m_41619_()) {
                            extracted = taken;
                        } else {
                            extracted.m_41769_(taken.m_41613_());
                        }
                        if (extracted.m_41613_() >= amount) break;
                    }
                }
            }
            return extracted;
        }

        @Override
        public ItemStack extractMatching(Ingredient ingredient, int amount) {
            if (ingredient.m_43947_() || amount <= 0) return ItemStack.f_41583_;
            ItemStack extracted = ItemStack.f_41583_;
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack slotStack = handler.getStackInSlot(i);
                if (!slotStack.m_41619_() && ingredient.test(slotStack)) {
                    int needed = amount - (extracted.m_41619_() ? 0 : extracted.m_41613_());
                    ItemStack taken = handler.extractItem(i, needed, false);
                    if (!taken.m_41619_()) {
                        if (extracted.m_41619_()) {
                            extracted = taken;
                        } else {
                            extracted.m_41769_(taken.m_41613_());
                        }
                        if (extracted.m_41613_() >= amount) break;
                    }
                }
            }
            return extracted;
        }

        @Override
        public ItemStack insertItem(ItemStack stack, boolean existingOnly) {
            if (stack.m_41619_()) return ItemStack.f_41583_;
            // With existingOnly, the stack is accepted only when some slot already holds a
            // matching item; otherwise it is handed back whole. The insert below is not simulated
            // and returns the remainder.
            if (existingOnly) {
                boolean hasItem = false;
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack inSlot = handler.getStackInSlot(i);
                    if (!inSlot.m_41619_() && StorageNetworkHelper.matches(inSlot, stack)) {
                        hasItem = true;
                        break;
                    }
                }
                if (!hasItem) return stack;
            }
            return ItemHandlerHelper.insertItem(handler, stack, false);
        }
    }

    /**
     * Exposes a fluid handler to the network for listing only; its extract and insert methods
     * never move anything.
     */
    public static class ForgeFluidHandlerStorageTarget implements StorageNetworkHelper.StorageTarget {
        private final IFluidHandler handler;

        public ForgeFluidHandlerStorageTarget(IFluidHandler handler) {
            this.handler = handler;
        }

        @Override
        public void collectItems(List<StorageNetworkHelper.StoredItem> list) {
            for (int i = 0; i < handler.getTanks(); i++) {
                net.minecraftforge.fluids.FluidStack tankFluid = handler.getFluidInTank(i);
                if (!tankFluid.isEmpty() && tankFluid.getAmount() > 0) {
                    // Fluids are listed as a bucket item tagged with the fluid id, counted in whole buckets
                    Item bucketItem = tankFluid.getFluid().m_6859_();
                    // When the fluid has no bucket item, or it is Items.f_41852_, Items.f_42447_
                    // is shown instead. The two tag entries mark the display stack and record
                    // which fluid it stands for.
                    ItemStack displayStack = new ItemStack(bucketItem != null && bucketItem != Items.f_41852_ ? bucketItem : Items.f_42447_);
                    displayStack.m_41784_().m_128379_("BelraViaFluid", true);
                    displayStack.m_41784_().m_128359_("FluidId", BuiltInRegistries.f_257020_.m_7981_(tankFluid.getFluid()).toString());
                    
                    // Integer division rounds down, and the next line lifts any non-zero remainder
                    // below one bucket up to one. So 2500 mB lists as 2, 999 mB as 1 and 400 mB as
                    // 1.
                    int bucketCount = (int) (tankFluid.getAmount() / 1000);
                    if (bucketCount <= 0 && tankFluid.getAmount() > 0) bucketCount = 1;

                    boolean found = false;
                    for (StorageNetworkHelper.StoredItem stored : list) {
                        // Tanks of the same fluid, in this handler or in targets listed earlier,
                        // merge into one entry whenever StorageNetworkHelper.matches finds their
                        // display stacks equal.
                        if (StorageNetworkHelper.matches(stored.getStack(), displayStack)) {
                            stored.addCount(bucketCount);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        list.add(new StorageNetworkHelper.StoredItem(displayStack, bucketCount));
                    }
                }
            }
        }

        /**
         * Fluids cannot be moved through this target: both extract methods return
         * ItemStack.f_41583_, and insertItem hands the whole stack back as the remainder.
         */
        @Override public ItemStack extractItem(ItemStack template, int amount) { return ItemStack.f_41583_; }
        @Override public ItemStack extractMatching(Ingredient ingredient, int amount) { return ItemStack.f_41583_; }
        @Override public ItemStack insertItem(ItemStack stack, boolean existingOnly) { return stack; }
    }
}
