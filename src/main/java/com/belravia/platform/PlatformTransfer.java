/*
 * Static entry points for item, fluid and energy storage at a block position and optional face,
 * plus a custom storage target lookup and packet sending to one player. Each method carries
 * Architectury's @ExpectPlatform markers. Its body calls the method of the same name on the fabric
 * PlatformTransferImpl, passing the same arguments in the same order. Every result, including what
 * simulate does, therefore comes from that implementation, and nothing is stored here.
 */
package com.belravia.platform;

import com.belravia.network.StorageNetworkHelper;
import com.belravia.platform.fabric.PlatformTransferImpl;

import dev.architectury.fluid.FluidStack;
import dev.architectury.injectables.annotations.ExpectPlatform;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_3611;

import org.jetbrains.annotations.Nullable;

/**
 * Capa de abstracción (API) para interactuar con almacenamiento en distintas
 * plataformas. Los métodos marcados con @ExpectPlatform delegan en la
 * implementación de la plataforma.
 */
public class PlatformTransfer {
    // ITEMS
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static boolean hasItemStorage(class_1937 level, class_2338 pos, @Nullable class_2350 face) {
        // face is nullable and is passed on as is; what a null face means is decided in
        // PlatformTransferImpl.
        return PlatformTransferImpl.hasItemStorage(level, pos, face);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static class_1799 insertItem(class_1937 level, class_2338 pos, @Nullable class_2350 face, class_1799 stack,
            boolean simulate) {
        // stack and simulate reach the implementation untouched, and the returned class_1799 is
        // whatever it gives back.
        return PlatformTransferImpl.insertItem(level, pos, face, stack, simulate);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static class_1799 extractItem(class_1937 level, class_2338 pos, @Nullable class_2350 face,
            @Nullable class_1799 filter, int maxAmount, boolean simulate) {
        // filter and face may both be null. maxAmount is an int here, unlike the long amounts that
        // the fluid and energy methods use.
        return PlatformTransferImpl.extractItem(level, pos, face, filter, maxAmount, simulate);
    }

    // FLUIDS
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static boolean hasFluidStorage(class_1937 level, class_2338 pos, @Nullable class_2350 face) {
        return PlatformTransferImpl.hasFluidStorage(level, pos, face);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static long insertFluid(class_1937 level, class_2338 pos, @Nullable class_2350 face, FluidStack stack,
            boolean simulate) {
        // A fluid insert reports a long rather than a stack, in the same way as the energy methods
        // below.
        return PlatformTransferImpl.insertFluid(level, pos, face, stack, simulate);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static FluidStack extractFluid(class_1937 level, class_2338 pos, @Nullable class_2350 face,
            @Nullable class_3611 filter, long maxAmountMb, boolean simulate) {
        // The fluid filter is a nullable class_3611, not a FluidStack, and maxAmountMb is a long.
        return PlatformTransferImpl.extractFluid(level, pos, face, filter, maxAmountMb, simulate);
    }

    // ENERGY
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static boolean hasEnergyStorage(class_1937 level, class_2338 pos, @Nullable class_2350 face) {
        return PlatformTransferImpl.hasEnergyStorage(level, pos, face);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static long insertEnergy(class_1937 level, class_2338 pos, @Nullable class_2350 face, long maxAmount,
            boolean simulate) {
        // Energy has no stack type, so both insert and extract take and return plain long amounts.
        return PlatformTransferImpl.insertEnergy(level, pos, face, maxAmount, simulate);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static long extractEnergy(class_1937 level, class_2338 pos, @Nullable class_2350 face, long maxAmount,
            boolean simulate) {
        return PlatformTransferImpl.extractEnergy(level, pos, face, maxAmount, simulate);
    }

    // CUSTOM STORAGE
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static StorageNetworkHelper.StorageTarget getCustomStorageTarget(class_1937 level, class_2338 pos, @Nullable class_2350 face) {
        return PlatformTransferImpl.getCustomStorageTarget(level, pos, face);
    }

    // PACKETS
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void sendPacket(class_3222 player, class_2596<?> packet) {
        // Any class_2596 is handed to the implementation for the given class_3222; nothing is
        // built or checked here.
        PlatformTransferImpl.sendPacket(player, packet);
    }
}
