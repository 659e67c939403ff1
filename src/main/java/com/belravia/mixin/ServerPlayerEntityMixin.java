/*
 * Carries the terminal stack over when copyFrom replaces a player. The stack is copied when alive
 * is true or game rule field_19389 is set. Otherwise the new player keeps the stack it started
 * with.
 */
package com.belravia.mixin;

import com.belravia.entity.PortableTerminalHolder;

import net.minecraft.class_1928;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void belravia$copyTerminal(class_3222 oldPlayer, boolean alive, CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        if (!alive && !self.method_37908().method_8450().method_8355(class_1928.field_19389)) return;

        if (oldPlayer instanceof PortableTerminalHolder oldHolder && self instanceof PortableTerminalHolder selfHolder) {
            // Both sides must implement PortableTerminalHolder; the method_7972 result is what
            // gets stored.
            selfHolder.belravia$setTerminalStack(oldHolder.belravia$getTerminalStack().method_7972());
        }
    }
}
