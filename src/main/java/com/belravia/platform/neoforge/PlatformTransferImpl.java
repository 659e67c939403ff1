/*
 * Moves items, fluids and energy into and out of blocks on NeoForge by looking up the block
 * capability at a position and side, and also sends server-to-client packets. Each transfer method
 * first resolves a handler. When no handler exists it returns a neutral result: an empty stack,
 * zero, or the input stack as the remainder. Otherwise it hands the work to the handler. Barrel
 * tank block entities are handled directly for fluids before any capability lookup. Two nested
 * adapters expose item and fluid handlers to the storage network, and long amounts are clamped to
 * int wherever a NeoForge handler takes int.
 */
package com.belravia.platform.neoforge;

import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.util.ItemNbtHelper;

import dev.architectury.fluid.FluidStack;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no state, and every call does a fresh capability or block entity lookup, so results always
 * reflect the block as it is at that moment.
 */
public class PlatformTransferImpl {

    // ===== Item Transfer =====

    private static IItemHandler getItemHandler(Level world, BlockPos pos, @Nullable Direction side) {
        // The registered capability is preferred; the Container check below only covers block
        // entities that have no item capability for this side.
        IItemHandler handler = world.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
        if (handler != null)
            return handler;

        BlockEntity be = world.getBlockEntity(pos);
        if (be instanceof Container inv) {
            // A new wrapper is built on every lookup, and the side is ignored, so all of the
            // container's slots are visible.
            return new InvWrapper(inv);
        }

        return null;
    }

    public static boolean hasItemStorage(Level world, BlockPos pos, @Nullable Direction side) {
        // Goes through the same lookup as insert and extract, so the Container fallback also
        // counts as item storage here.
        return getItemHandler(world, pos, side) != null;
    }

    public static ItemStack insertItem(Level world, BlockPos pos, @Nullable Direction side, ItemStack stack,
            boolean simulate) {
        // An empty result here means nothing is left over to return.
        if (stack.isEmpty())
            return ItemStack.EMPTY;
        IItemHandler handler = getItemHandler(world, pos, side);
        // With no storage, the whole stack comes back as the remainder, meaning nothing was
        // inserted.
        if (handler == null)
            return stack;

        // Fills the handler's slots and returns what did not fit; with simulate set, the block is
        // left unchanged.
        return ItemHandlerHelper.insertItem(handler, stack, simulate);
    }

    public static ItemStack extractItem(Level world, BlockPos pos, @Nullable Direction side,
            @Nullable ItemStack filter, int maxAmount, boolean simulate) {
        if (maxAmount <= 0)
            return ItemStack.EMPTY;
        IItemHandler handler = getItemHandler(world, pos, side);
        if (handler == null)
            return ItemStack.EMPTY;

        // Only one slot is drained. With maxAmount 64, slot 0 holding 10 matching and slot 1
        // holding 50, the result is the 10 from slot 0.
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack inSlot = handler.getStackInSlot(i);
            if (inSlot.isEmpty())
                continue;

            // A null or empty filter accepts any item; otherwise the item and its components must
            // match the filter.
            if (filter == null || filter.isEmpty() || ItemStack.isSameItemSameComponents(filter, inSlot)) {
                ItemStack extracted = handler.extractItem(i, maxAmount, simulate);
                if (!extracted.isEmpty())
                    return extracted;
            }
        }

        return ItemStack.EMPTY;
    }

    // ===== Fluid Transfer =====

    public static boolean hasFluidStorage(Level world, BlockPos pos, @Nullable Direction side) {
        BlockEntity be = world.getBlockEntity(pos);
        // A barrel tank counts as fluid storage even without a capability, which matches the
        // special cases in insertFluid and extractFluid.
        if (be instanceof BaseBarrelTankBlockEntity)
            return true;
        return world.getCapability(Capabilities.FluidHandler.BLOCK, pos, side) != null;
    }

    public static long insertFluid(Level world, BlockPos pos, @Nullable Direction side, FluidStack stack,
            boolean simulate) {
        if (stack.isEmpty() || stack.getAmount() <= 0)
            return 0;

        BlockEntity be = world.getBlockEntity(pos);
        // The tank takes the long amount directly, so it is not limited by the int clamp used for
        // capability handlers.
        if (be instanceof BaseBarrelTankBlockEntity tank) {
            return tank.insert(stack, simulate);
        }

        IFluidHandler handler = world.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
        if (handler == null)
            return 0;

        // Only the fluid and the clamped amount are passed on. An amount of 3,000,000,000 is
        // offered as 2,147,483,647.
        net.neoforged.neoforge.fluids.FluidStack neoStack = new net.neoforged.neoforge.fluids.FluidStack(
                stack.getFluid(), (int) Math.min(stack.getAmount(), Integer.MAX_VALUE));
        IFluidHandler.FluidAction action = simulate ? IFluidHandler.FluidAction.SIMULATE
                : IFluidHandler.FluidAction.EXECUTE;

        // The int accepted by fill is widened to long, so this path never reports more than
        // Integer.MAX_VALUE.
        return handler.fill(neoStack, action);
    }

    public static FluidStack extractFluid(Level world, BlockPos pos, @Nullable Direction side,
            @Nullable net.minecraft.world.level.material.Fluid filter, long maxAmountMb, boolean simulate) {
        if (maxAmountMb <= 0)
            return dev.architectury.fluid.FluidStack.empty();

        BlockEntity be = world.getBlockEntity(pos);
        if (be instanceof BaseBarrelTankBlockEntity tank) {
            FluidStack current = tank.getFluid();
            if (current.isEmpty())
                return dev.architectury.fluid.FluidStack.empty();

            // A null filter, or the empty fluid, accepts whatever the tank holds; any other filter
            // must be the exact fluid in the tank or nothing is taken.
            if (filter != null && filter != net.minecraft.world.level.material.Fluids.EMPTY) {
                if (current.getFluid() != filter)
                    return dev.architectury.fluid.FluidStack.empty();
            }
            return tank.extract(maxAmountMb, simulate);
        }

        IFluidHandler handler = world.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
        if (handler == null)
            return dev.architectury.fluid.FluidStack.empty();

        IFluidHandler.FluidAction action = simulate ? IFluidHandler.FluidAction.SIMULATE
                : IFluidHandler.FluidAction.EXECUTE;
        net.neoforged.neoforge.fluids.FluidStack drained;

        // Draining by stack makes the handler take only the filtered fluid, while draining by
        // amount lets the handler choose which fluid comes out.
        if (filter != null && filter != net.minecraft.world.level.material.Fluids.EMPTY) {
            net.neoforged.neoforge.fluids.FluidStack drainTarget = new net.neoforged.neoforge.fluids.FluidStack(filter,
                    (int) Math.min(maxAmountMb, Integer.MAX_VALUE));
            drained = handler.drain(drainTarget, action);
        } else {
            drained = handler.drain((int) Math.min(maxAmountMb, Integer.MAX_VALUE), action);
        }

        if (drained.isEmpty())
            return dev.architectury.fluid.FluidStack.empty();

        // Converts back to the Architectury stack and keeps the drained stack's component patch.
        return dev.architectury.fluid.FluidStack.create(drained.getFluid(), drained.getAmount(),
                drained.getComponentsPatch());
    }

    // ===== Energy Transfer =====

    public static boolean hasEnergyStorage(Level world, BlockPos pos, @Nullable Direction side) {
        // Energy has no block entity fallback; only the capability counts.
        return world.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side) != null;
    }

    public static long insertEnergy(Level world, BlockPos pos, @Nullable Direction side, long maxAmount,
            boolean simulate) {
        if (maxAmount <= 0)
            return 0;
        IEnergyStorage handler = world.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side);
        if (handler == null)
            return 0;

        // NeoForge energy is int
        int toReceive = (int) Math.min(maxAmount, Integer.MAX_VALUE);
        // The returned int is the amount accepted. A request of 5,000,000,000 can move at most
        // 2,147,483,647 in one call.
        return handler.receiveEnergy(toReceive, simulate);
    }

    public static long extractEnergy(Level world, BlockPos pos, @Nullable Direction side, long maxAmount,
            boolean simulate) {
        if (maxAmount <= 0)
            return 0;
        IEnergyStorage handler = world.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side);
        if (handler == null)
            return 0;

        int toExtract = (int) Math.min(maxAmount, Integer.MAX_VALUE);
        // Returns the amount actually removed, which may be less than toExtract if the storage is
        // low or limits its output.
        return handler.extractEnergy(toExtract, simulate);
    }

    // ===== Custom Storage Detection =====

    public static StorageNetworkHelper.StorageTarget getCustomStorageTarget(Level world, BlockPos pos,
            @Nullable Direction side) {
        // The item capability wins, so a block exposing both item and fluid handlers is treated as
        // item storage only. The Container fallback is not used here.
        IItemHandler itemCap = world.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
        if (itemCap != null)
            return new NeoForgeItemHandlerStorageTarget(itemCap);

        IFluidHandler fluidCap = world.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
        if (fluidCap != null)
            return new NeoForgeFluidHandlerStorageTarget(fluidCap);

        // Null means the block offers neither an item nor a fluid capability on this side.
        return null;
    }

    /**
     * Adapts an item handler for the storage network. Every extraction and insertion here runs for
     * real; none of them simulate.
     */
    public static class NeoForgeItemHandlerStorageTarget implements StorageNetworkHelper.StorageTarget {
        private final IItemHandler handler;

        public NeoForgeItemHandlerStorageTarget(IItemHandler handler) {
            this.handler = handler;
        }

        @Override
        public void collectItems(List<StorageNetworkHelper.StoredItem> list) {
            // Stacks that match an existing entry add to its count. With an empty list, slots
            // holding 32 and 16 of the same item produce one entry of 48.
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.isEmpty()) {
                    boolean found = false;
                    for (StorageNetworkHelper.StoredItem stored : list) {
                        if (StorageNetworkHelper.matches(stored.getStack(), stack)) {
                            stored.addCount(stack.getCount());
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        list.add(new StorageNetworkHelper.StoredItem(stack.copy(), stack.getCount()));
                }
            }
        }

        @Override
        public ItemStack extractItem(ItemStack template, int amount) {
            if (template.isEmpty() || amount <= 0)
                return ItemStack.EMPTY;

            ItemStack extracted = ItemStack.EMPTY;
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack slotStack = handler.getStackInSlot(i);
                if (!slotStack.isEmpty() && StorageNetworkHelper.matches(template, slotStack)) {
                    // The request shrinks as stacks are collected. With amount 20, if slot 0 gives
                    // 12, the next matching slot is asked for 8.
                    int needed = amount - (extracted.isEmpty() ? 0 : extracted.getCount());
                    // False means execute, so the items leave the handler immediately.
                    ItemStack taken = handler.extractItem(i, needed, false);
                    if (!taken.isEmpty()) {
                        if (extracted.isEmpty()) {
                            // The first stack taken becomes the result, and later takes only raise
                            // its count.
                            extracted = taken;
                        } else {
                            extracted.grow(taken.getCount());
                        }
                        if (extracted.getCount() >= amount)
                            break;
                    }
                }
            }
            return extracted;
        }

        @Override
        public ItemStack extractMatching(Ingredient ingredient, int amount) {
            if (ingredient.isEmpty() || amount <= 0)
                return ItemStack.EMPTY;

            ItemStack extracted = ItemStack.EMPTY;
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack slotStack = handler.getStackInSlot(i);
                // The ingredient's own test decides which slots qualify, instead of comparing
                // against a template stack.
                if (!slotStack.isEmpty() && ingredient.test(slotStack)) {
                    // Same running shortfall as extractItem: amount minus what has been collected
                    // so far.
                    int needed = amount - (extracted.isEmpty() ? 0 : extracted.getCount());
                    ItemStack taken = handler.extractItem(i, needed, false);
                    if (!taken.isEmpty()) {
                        if (extracted.isEmpty()) {
                            extracted = taken;
                        } else {
                            extracted.grow(taken.getCount());
                        }
                        if (extracted.getCount() >= amount)
                            break;
                    }
                }
            }
            return extracted;
        }

        @Override
        public ItemStack insertItem(ItemStack stack, boolean existingOnly) {
            if (stack.isEmpty())
                return ItemStack.EMPTY;
            // In existingOnly mode, the stack is accepted only if some slot already holds a
            // matching item; otherwise the whole stack comes back untouched.
            if (existingOnly) {
                boolean hasItem = false;
                for (int i = 0; i < handler.getSlots(); i++) {
                    ItemStack inSlot = handler.getStackInSlot(i);
                    if (!inSlot.isEmpty() && StorageNetworkHelper.matches(inSlot, stack)) {
                        hasItem = true;
                        break;
                    }
                }
                if (!hasItem)
                    return stack;
            }
            // Not simulated; returns what did not fit.
            return ItemHandlerHelper.insertItem(handler, stack, false);
        }
    }

    /**
     * Adapts a fluid handler for the storage network as bucket display entries only. It never
     * gives out items, and it always returns an inserted stack unchanged.
     */
    public static class NeoForgeFluidHandlerStorageTarget implements StorageNetworkHelper.StorageTarget {
        private final IFluidHandler handler;

        public NeoForgeFluidHandlerStorageTarget(IFluidHandler handler) {
            this.handler = handler;
        }

        @Override
        public void collectItems(List<StorageNetworkHelper.StoredItem> list) {
            for (int i = 0; i < handler.getTanks(); i++) {
                net.neoforged.neoforge.fluids.FluidStack tankFluid = handler.getFluidInTank(i);
                if (!tankFluid.isEmpty() && tankFluid.getAmount() > 0) {
                    // Falls back to a water bucket when the fluid has no bucket item, so the icon
                    // may not show the real fluid; the FluidId tag records the real one.
                    net.minecraft.world.item.Item bucketItem = tankFluid.getFluid().getBucket();
                    ItemStack displayStack = new ItemStack(
                            bucketItem != null && bucketItem != Items.AIR ? bucketItem : Items.WATER_BUCKET);
                    // The tags mark the stack as standing for a fluid and store that fluid's
                    // registry id.
                    ItemNbtHelper.updateNbt(displayStack, nbt -> {
                        nbt.putBoolean("BelraViaFluid", true);
                        nbt.putString("FluidId",
                                net.minecraft.core.registries.BuiltInRegistries.FLUID
                                        .getKey(tankFluid.getFluid()).toString());
                    });
                    // Whole buckets at 1000 mB each: 2500 mB counts as 2, and 500 mB would give 0,
                    // which the next step raises to 1 so the fluid still shows.
                    int bucketCount = tankFluid.getAmount() / 1000;
                    if (bucketCount <= 0 && tankFluid.getAmount() > 0)
                        bucketCount = 1;

                    boolean found = false;
                    for (StorageNetworkHelper.StoredItem stored : list) {
                        // Tanks whose display stacks match are merged, so their bucket counts add
                        // up.
                        if (StorageNetworkHelper.matches(stored.getStack(), displayStack)) {
                            stored.addCount(bucketCount);
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        list.add(new StorageNetworkHelper.StoredItem(displayStack, bucketCount));
                }
            }
        }

        @Override
        public ItemStack extractItem(ItemStack template, int amount) {
            // Fluids cannot be pulled out as items through this target.
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack extractMatching(Ingredient ingredient, int amount) {
            return ItemStack.EMPTY;
        }

        @Override
        public ItemStack insertItem(ItemStack stack, boolean existingOnly) {
            // Returning the stack unchanged tells the caller that nothing was accepted.
            return stack;
        }
    }

    // ===== S2C Packet Sending =====

    public static void sendPacket(net.minecraft.server.level.ServerPlayer player,
            net.minecraft.network.protocol.Packet<?> packet) {
        // Queues the packet directly on this player's connection, so only that one client receives
        // it.
        player.connection.send(packet);
    }
}
