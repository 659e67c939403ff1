package com.belravia.util;

import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Helper to migrate from getNbt()/setNbt() patterns to components.
 */
public class ItemNbtHelper {
    
    /**
     * Checks if an item has NBT data (custom_data component).
     */
    public static boolean hasNbt(class_1799 stack) {
        return stack.method_57826(class_9334.field_49628);
    }
    
    /**
     * Gets the NBT data from an item stack as NbtCompound.
     * Returns null if the item has no NBT.
     */
    @Nullable
    public static class_2487 getNbt(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        return component != null ? component.method_57461() : null;
    }
    
    /**
     * Gets the NBT data from an item stack as NbtCompound, creating it if it doesn't exist.
     * WARNING: Returns a copy - modifications will NOT be saved!
     * Use updateNbt() for modifications.
     */
    public static class_2487 getOrCreateNbt(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component != null) {
            // A new compound is not attached to the stack, so writes to it are lost.
            return component.method_57461();
        } else {
            return new class_2487();
        }
    }
    
    /**
     * Updates the NBT data on an item stack.
     * Use this when you need to modify NBT.
     */
    public static void updateNbt(class_1799 stack, Consumer<class_2487> updater) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        class_2487 nbt = component != null ? component.method_57461() : new class_2487();
        
        updater.accept(nbt);
        
        // Sets the modified NBT back ONLY if it's not empty
        if (nbt.method_33133()) {
            stack.method_57381(class_9334.field_49628);
        } else {
            // The compound is stored back by re-wrapping it, so changes persist only through this
            // call.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
    }
    
    /**
     * Sets the NBT data on an item stack.
     * Replaces any existing NBT.
     * If nbt is null or empty, removes the component.
     */
    public static void setNbt(class_1799 stack, class_2487 nbt) {
        // A null argument and an empty compound are both treated as a request to clear the data.
        if (nbt == null || nbt.method_33133()) {
            stack.method_57381(class_9334.field_49628);
        } else {
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
    }
    
    /**
     * Gets the block entity data component from an item stack as NbtCompound.
     * Used for items that store block entity data.
     */
    @Nullable
    public static class_2487 getBlockEntityNbt(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49611);
        return component != null ? component.method_57461() : null;
    }
    
    /**
     * Updates the block entity data component on an item stack.
     * Removes the component if the result is empty.
     */
    public static void updateBlockEntityNbt(class_1799 stack, Consumer<class_2487> updater) {
        // This mirrors updateNbt but for the block entity data component. An empty result removes
        // that component.
        class_9279 component = stack.method_57824(class_9334.field_49611);
        class_2487 nbt = component != null ? component.method_57461() : new class_2487();
        
        updater.accept(nbt);
        
        if (nbt.method_33133()) {
            stack.method_57381(class_9334.field_49611);
        } else {
            stack.method_57379(class_9334.field_49611, class_9279.method_57456(nbt));
        }
    }
}
