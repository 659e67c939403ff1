/*
 * Draws the portable terminal slot on the player inventory screen. After the background is drawn,
 * it paints a frame around the first PortableTerminalSlot in the handler. When method_7681 is
 * false, it also draws a faded terminal icon there. After the full render, it shows a translated
 * tooltip while the cursor is over that slot, under the same method_7681 condition. Both hooks
 * locate the slot through belravia$findTerminalSlot, so nothing extra is drawn when the handler
 * has no such slot.
 */
package com.belravia.mixin;

import com.belravia.screen.slot.PortableTerminalSlot;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_485;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_485<class_1723> {

    /**
     * Texture used as the translucent placeholder in the empty terminal slot.
     */
    @Unique
    private static final class_2960 GHOST_TERMINAL_ICON =
            class_2960.method_60655("barrels_plus", "textures/item/portable_storage_terminal.png");

    public InventoryScreenMixin(class_1723 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "drawBackground", at = @At("TAIL"))
    private void belravia$drawTerminalSlotBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        PortableTerminalSlot terminalSlot = belravia$findTerminalSlot();
        if (terminalSlot == null) return;

        // Slot frame covers (x-1, y-1, 18x18); the item area starts at (x, y).
        int slotX = this.field_2776 + terminalSlot.field_7873;
        int slotY = this.field_2800 + terminalSlot.field_7872;
        // bx, by is the frame's top-left corner, one unit up and left of the item area, so the
        // 18-square frame surrounds the 16-square item.
        int bx = slotX - 1;
        int by = slotY - 1;

        // Draw manual slot background to match vanilla slot appearance
        int outerColor = 0xFF373737;
        int bgColor = 0xFF8B8B8B;
        int borderLight = 0xFFFFFFFF;

        // Order matters at the corners: the white bottom and right edges are filled after the dark
        // ones, so the top-right and bottom-left corner pixels end up white. The interior from
        // (bx+1, by+1) to (bx+17, by+17) touches no edge.
        context.method_25294(bx, by, bx + 18, by + 1, outerColor);
        context.method_25294(bx, by, bx + 1, by + 18, outerColor);
        context.method_25294(bx, by + 17, bx + 18, by + 18, borderLight);
        context.method_25294(bx + 17, by, bx + 18, by + 18, borderLight);
        context.method_25294(bx + 1, by + 1, bx + 17, by + 17, bgColor);

        if (!terminalSlot.method_7681()) {
            // Blending plus a shader alpha of 0.4 makes the icon translucent. The colour is reset
            // to opaque right after, so later draws on this screen are not tinted.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.4F);
            // The whole 16x16 texture is drawn at the item area, not at the frame origin.
            context.method_25290(GHOST_TERMINAL_ICON, slotX, slotY, 0.0F, 0.0F, 16, 16, 16, 16);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void belravia$renderSlotTooltip(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        PortableTerminalSlot terminalSlot = belravia$findTerminalSlot();
        // The tooltip is shown under the same method_7681 condition as the faded icon.
        if (terminalSlot == null || terminalSlot.method_7681()) return;

        int slotX = this.field_2776 + terminalSlot.field_7873;
        int slotY = this.field_2800 + terminalSlot.field_7872;
        // The hit test covers only the 16x16 item area and excludes the right and bottom edges:
        // with slotX 85, columns 85 through 100 count.
        if (mouseX >= slotX && mouseX < slotX + 16 && mouseY >= slotY && mouseY < slotY + 16) {
            if (this.field_2797.method_34255().method_7960()) {
                context.method_51438(this.field_22793, class_2561.method_43471("gui.barrels_plus.terminal_slot.tooltip"), mouseX, mouseY);
            }
        }
    }

    @Unique
    private PortableTerminalSlot belravia$findTerminalSlot() {
        // Linear scan that returns the first match, or null when none exists; both callers check
        // for null.
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot instanceof PortableTerminalSlot pts) {
                return pts;
            }
        }
        return null;
    }
}
