/*
 * Rewrites the stack-count label drawn in an item slot and shrinks labels that are too wide to
 * fit. The first injector runs at the start of drawItemInSlot and turns counts of 1,000 or more
 * into short k or M labels, but only when no override string was passed and the method_7960 check
 * on the stack fails. The second injector intercepts that method's drawText call and scales any
 * label wider than 13 units, keeping its bottom-right corner fixed.
 */
package com.belravia.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_332.class)
public class DrawContextMixin {
    @ModifyVariable(
        method = "drawItemInSlot(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/item/ItemStack;IILjava/lang/String;)V",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0
    )
    private String barrels_formatLargeStackCount(String countOverride, class_327 textRenderer, class_1799 stack, int x, int y) {
        // A passed override always wins, and the method_7960 check runs before the count is read;
        // counts below 1,000 reach the final return and keep the passed value.
        if (countOverride != null || stack.method_7960()) {
            return countOverride;
        }
        int count = stack.method_7947();
        // Example: 1,234,567 becomes "1.2M". String.format uses the default locale, so the decimal
        // separator can differ.
        if (count >= 1_000_000) {
            return String.format("%.1fM", count / 1_000_000d);
        } else if (count >= 10_000) {
            // Integer division truncates here, so 15,999 shows as "15k" and 999,999 as "999k", at
            // most four characters.
            return (count / 1000) + "k";
        } else if (count >= 1_000) {
            // One decimal is kept, so 2,340 gives "2.3k", but 9,999 rounds up to "10.0k", a
            // five-character label that the scaler below will shrink.
            return String.format("%.1fk", count / 1000d);
        }
        return countOverride;
    }

    @Redirect(
        method = "drawItemInSlot(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/item/ItemStack;IILjava/lang/String;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/DrawContext;drawText(Lnet/minecraft/client/font/TextRenderer;Ljava/lang/String;IIIZ)I"
        )
    )
    private int barrels_scaleLargeStackText(class_332 context, class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int textWidth = textRenderer.method_1727(text);
        // Labels up to this width are drawn unchanged.
        int maxWidth = 13;

        if (textWidth > maxWidth) {
        	// The scale is clamped at 0.6. A label 26 wide would give 13/26 = 0.5, but it is drawn
        	// at 0.6, or 15.6 wide, so very long labels can still exceed maxWidth.
        	float scale = Math.max(0.6f, (float) maxWidth / textWidth);
            
            // Shrink the text while keeping it anchored to its bottom-right corner
            context.method_51448().method_22903();
            // The unscaled label is treated as a box textWidth wide and 8 tall starting at (x, y).
            // Subtracting the scaled size from its right and bottom edges keeps that corner in
            // place. Example: x = 100, width 20, scale 0.65 gives targetX = 120 - 13 = 107.
            float rightEdge = x + textWidth;
            float bottomEdge = y + 8;
            float targetX = rightEdge - (textWidth * scale);
            float targetY = bottomEdge - (8.0F * scale);
            
            // The offset is applied before the scale, which is why the text below is drawn at 0, 0
            // and still lands at targetX, targetY.
            context.method_51448().method_46416(targetX, targetY, 0);
            context.method_51448().method_22905(scale, scale, 1.0f);
            int result = context.method_51433(textRenderer, text, 0, 0, color, shadow);
            // This pairs with the call made before the offset, so the offset and scale do not
            // carry over into later drawing.
            context.method_51448().method_22909();
            return result;
        }
        
        // Narrow labels go through at their original position, and drawText's own result is
        // returned as the redirect requires.
        return context.method_51433(textRenderer, text, x, y, color, shadow);
    }
}
