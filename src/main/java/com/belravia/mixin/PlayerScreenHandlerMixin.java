/*
 * Adds a PortableTerminalSlot to the player handler and handles shift-clicks for it. The
 * constructor hook registers the slot after the existing ones, backed by a new
 * PortableTerminalInventory for the player. The quickMove hook runs first: a stack in the terminal
 * slot is moved into range 9 to 45 (end exclusive), and a PortableStorageTerminalItem in that
 * range is moved into the terminal slot. In every other case no return value is set and the
 * original quickMove runs.
 */
package com.belravia.mixin;

import com.belravia.item.PortableStorageTerminalItem;
import com.belravia.screen.slot.PortableTerminalInventory;
import com.belravia.screen.slot.PortableTerminalSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1723.class)
public abstract class PlayerScreenHandlerMixin extends class_1703 {

    public PlayerScreenHandlerMixin(class_3917<?> type, int syncId) {
        super(type, syncId);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void belravia$addPortableTerminalSlot(class_1661 playerInventory, boolean onServer, class_1657 player, CallbackInfo ci) {
        // Position 77, 44 is relative to the screen; InventoryScreenMixin adds field_2776 and
        // field_2800 to it when drawing.
        this.method_7621(new PortableTerminalSlot(
        	    new PortableTerminalInventory(player),  // ← inventory
        	    0,                                      // ← index
        	    77,                                     // ← x
        	    44,                                     // ← y
        	    player
        	));
    }

    @Inject(method = "quickMove", at = @At("HEAD"), cancellable = true)
    private void belravia$quickMoveTerminal(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        // Out-of-range indices, null slots and slots failing method_7681 fall through to the
        // original method.
        if (slotIndex < 0 || slotIndex >= this.field_7761.size()) return;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot == null || !slot.method_7681()) return;

        class_1799 stack = slot.method_7677();
        // copy keeps the stack as it was before the move. It is passed to method_7670 along with
        // the changed stack and is returned to report what moved.
        class_1799 copy = stack.method_7972();

        if (slot instanceof PortableTerminalSlot) {
            // If method_7616 moves nothing, field_8037 is returned and the original quickMove is
            // skipped.
            if (!this.method_7616(stack, 9, 45, false)) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }
            slot.method_7670(stack, copy);
            // The slot is set to field_8037 when the remaining stack passes method_7960; otherwise
            // method_7668 is called.
            if (stack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
            cir.setReturnValue(copy);
            return;
        }

        if (slotIndex >= 9 && slotIndex < 45 && stack.method_7909() instanceof PortableStorageTerminalItem) {
            for (class_1735 s : this.field_7761) {
                if (s instanceof PortableTerminalSlot pts) {
                    // The range from field_7874 to field_7874 + 1 targets the terminal slot alone.
                    if (this.method_7616(stack, pts.field_7874, pts.field_7874 + 1, false)) {
                        slot.method_7670(stack, copy);
                        if (stack.method_7960()) {
                            slot.method_53512(class_1799.field_8037);
                        } else {
                            slot.method_7668();
                        }
                        cir.setReturnValue(copy);
                    }
                    // Returns after the first terminal slot whether or not the insert worked; on
                    // failure no value is set, so the original quickMove handles the click.
                    return;
                }
            }
        }
    }
}
