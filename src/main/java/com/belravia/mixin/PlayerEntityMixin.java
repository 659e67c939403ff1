/*
 * Gives each player an extra terminal stack through PortableTerminalHolder, held in one field that
 * starts as class_1799.field_8037. The getter and setter replace null with that same constant. The
 * stack is written to and read from the player's custom data under the key BelraViaTerminalSlot.
 * After dropInventory, the stack is dropped and cleared unless field_9236 is true or game rule
 * field_19389 is set.
 */
package com.belravia.mixin;

import com.belravia.entity.PortableTerminalHolder;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements PortableTerminalHolder {

    @Unique
    private class_1799 belravia$terminalStack = class_1799.field_8037;

    @Override
    public class_1799 belravia$getTerminalStack() {
        // Callers never receive null; they get the field_8037 constant instead.
        return belravia$terminalStack != null ? belravia$terminalStack : class_1799.field_8037;
    }

    @Override
    public void belravia$setTerminalStack(class_1799 stack) {
        this.belravia$terminalStack = stack != null ? stack : class_1799.field_8037;
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void belravia$writeTerminalNbt(class_2487 nbt, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // Nothing is written when the stack is null or method_7960 holds, so the key is simply
        // absent from the data.
        if (belravia$terminalStack != null && !belravia$terminalStack.method_7960()) {
            nbt.method_10566("BelraViaTerminalSlot", belravia$terminalStack.method_57358(self.method_56673()));
        }
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void belravia$readTerminalNbt(class_2487 nbt, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // When the key is missing or fails the type check against 10, the field is reset rather
        // than left as it was, so a reload never keeps an earlier stack.
        if (nbt.method_10573("BelraViaTerminalSlot", 10)) {
            this.belravia$terminalStack = class_1799.method_57359(self.method_56673(), nbt.method_10562("BelraViaTerminalSlot"));
        } else {
            this.belravia$terminalStack = class_1799.field_8037;
        }
    }

    @Inject(method = "dropInventory", at = @At("TAIL"))
    private void belravia$dropTerminalOnDeath(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // Both early returns leave the stack in place, and ServerPlayerEntityMixin then copies it
        // to the new player when the game rule is set.
        if (self.method_37908().field_9236) return;
        if (self.method_37908().method_8450().method_8355(class_1928.field_19389)) return;

        if (belravia$terminalStack == null || belravia$terminalStack.method_7960()) return;

        self.method_7329(belravia$terminalStack, true, false);
        // Cleared after dropping, so the same stack is not also saved or copied later.
        belravia$terminalStack = class_1799.field_8037;
    }
}
