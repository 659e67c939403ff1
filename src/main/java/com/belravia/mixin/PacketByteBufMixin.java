/*
 * Injects at the head of the buffer's writeItemStack and readItemStack and sets each return value,
 * so the original method bodies never run. Writing emits a boolean flag, the registry id of the
 * item, the count and then the tag. Reading consumes the same fields in the same order, so any
 * change to one method must be mirrored in the other.
 */
package com.belravia.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Replaces the item stack encoding: presence flag, raw item id, count as a VarInt, then NBT.
@Mixin(class_2540.class)
public class PacketByteBufMixin {
	@Inject(method = "writeItemStack", at = @At("HEAD"), cancellable = true)
	private void barrels_writeItemStack(class_1799 stack, CallbackInfoReturnable<class_2540> cir) {
		class_2540 self = (class_2540)(Object)this;
		// An empty stack writes only the false flag, with no id, count or tag after it.
		if (stack.method_7960()) {
			self.writeBoolean(false);
		} else {
			self.writeBoolean(true);
			self.method_10804(class_7923.field_41178.method_10206(stack.method_7909()));
			self.method_10804(stack.method_7947());
			self.method_10794(stack.method_7969());
		}
		// Setting the return value cancels the original method and hands back this same buffer to
		// the caller.
		cir.setReturnValue(self);
	}

	@Inject(method = "readItemStack", at = @At("HEAD"), cancellable = true)
	private void barrels_readItemStack(CallbackInfoReturnable<class_1799> cir) {
		class_2540 self = (class_2540)(Object)this;
		if (!self.readBoolean()) {
			cir.setReturnValue(class_1799.field_8037);
		} else {
			// The id is read before the count, matching the write order.
			class_1792 item = class_7923.field_41178.method_10200(self.method_10816());
			int count = self.method_10816();
			class_1799 stack = new class_1799(item, count);
			class_2487 nbt = self.method_10798();
			// A null tag leaves the stack without NBT.
			if (nbt != null) stack.method_7980(nbt);
			cir.setReturnValue(stack);
		}
	}
}
