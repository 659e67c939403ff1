/*
 * Draws a container screen 15 slot columns wide and 12 rows tall by repeating strips of the
 * 176-wide generic chest texture across and down, then places the standard player inventory
 * section in the middle with plain fills on both sides. The constructor fixes the size at 284x330:
 * 7 + 15 * 18 + 7 wide and 17 + 12 * 18 + 14 + 83 tall. The background method works out the
 * centred origin itself from those sizes, and the tiling offsets assume the constants keep these
 * values.
 */
package com.belravia.client.screen;

import com.belravia.screen.ShadowriteBarrelScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class ShadowriteBarrelScreen extends class_465<ShadowriteBarrelScreenHandler> {

    private static final class_2960 TEXTURE =
            class_2960.method_60654("textures/gui/container/generic_54.png");

    private static final int COLS = 15;
    private static final int ROWS = 12;
    private static final int HEADER_H = 17;
    private static final int ROW_H = 18;
    private static final int SEP_H = 14;
    private static final int PLAYER_INV_H = 83;
    private static final int PLAYER_OFFSET_X = 54;

    public ShadowriteBarrelScreen(ShadowriteBarrelScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 284;
        this.field_2779 = HEADER_H + ROWS * ROW_H + SEP_H + PLAYER_INV_H;
        // The player inventory texture is drawn at x + 54, and its slots sit 8 pixels in, so x 62
        // lines the label up with them. 330 - 94 = 236 places the label inside the separator band,
        // which runs from 233 to 247.
        this.field_25269 = 62;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super's render draws the background once, then the slots.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Centred with integer division, the same way as the panel position used by the
        // superclass.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        int totalW = this.field_2792;
        int containerH = this.field_2779;

        // ── Top edge ──────────────────────────────────────────────────
        context.method_25302(TEXTURE, x, y, 0, 0, 7, HEADER_H);
        // Each column repeats the single 18-pixel slot column at u 7; the right border then starts
        // at x + 7 + 15 * 18 = x + 277.
        for (int c = 0; c < COLS; c++)
            context.method_25302(TEXTURE, x + 7 + c * 18, y, 7, 0, 18, HEADER_H);
        context.method_25302(TEXTURE, x + 7 + 270, y, 169, 0, 7, HEADER_H);

        // ── Repeated middle rows ──────────────────────────────────────
        for (int r = 0; r < ROWS; r++) {
            int rowY = y + HEADER_H + r * ROW_H;
            // Every row reuses the same 18-pixel strip at v 17.
            context.method_25302(TEXTURE, x, rowY, 0, 17, 7, ROW_H);
            for (int c = 0; c < COLS; c++)
                context.method_25302(TEXTURE, x + 7 + c * 18, rowY, 7, 17, 18, ROW_H);
            context.method_25302(TEXTURE, x + 7 + 270, rowY, 169, 17, 7, ROW_H);
        }

        // ── Section separator ─────────────────────────────────────────
        int sepY = y + HEADER_H + ROWS * ROW_H;
        // The 14-pixel strip at v 125 joins the chest rows to the inventory section.
        context.method_25302(TEXTURE, x, sepY, 0, 125, 7, SEP_H);
        for (int c = 0; c < COLS; c++)
            context.method_25302(TEXTURE, x + 7 + c * 18, sepY, 7, 125, 18, SEP_H);
        context.method_25302(TEXTURE, x + 7 + 270, sepY, 169, 125, 7, SEP_H);

        // ── Player inventory ──────────────────────────────────────────
        // Close beveled border column (vanilla)
        int playerY = sepY + SEP_H;
        // 76 pixels from v 139 end at v 215, where the 7-pixel bottom corner continues, giving the
        // full 83-pixel section.
        context.method_25302(TEXTURE, x, playerY, 0, 139, 7, 76);
        // Modern fill for expansion gap
        context.method_25294(x + 7, playerY, x + PLAYER_OFFSET_X, y + containerH - 7, 0xFFC6C6C6);
        // Modern bottom edge for gap, across its whole 47 pixels
        context.method_25302(TEXTURE, x + 7, y + containerH - 7, 7, 215, PLAYER_OFFSET_X - 7, 7);
        // Bottom-left close edge (vanilla)
        context.method_25302(TEXTURE, x, y + containerH - 7, 0, 215, 7, 7);

        // Player inventory center (vanilla)
        context.method_25302(TEXTURE, x + PLAYER_OFFSET_X, playerY, 0, 139, 176, PLAYER_INV_H);
        // Modern fill for expansion gap (right side)
        int rightX = x + PLAYER_OFFSET_X + 176;
        // rightX is x + 230; 284 - 54 - 176 = 54 leaves a gap on the right that mirrors the left
        // one.
        context.method_25294(rightX, playerY, x + totalW - 7, y + containerH - 7, 0xFFC6C6C6);
        // Modern bottom edge for right gap, across its whole 47 pixels
        context.method_25302(TEXTURE, rightX, y + containerH - 7, 7, 215, x + totalW - 7 - rightX, 7);
        // Right close beveled border (vanilla)
        context.method_25302(TEXTURE, x + totalW - 7, playerY, 169, 139, 7, 76);
        // Bottom-right close edge (vanilla)
        context.method_25302(TEXTURE, x + totalW - 7, y + containerH - 7, 169, 215, 7, 7);
    }
}
