/*
 * Draws a 12-by-12 container panel for NetheriteBarrelScreenHandler by tiling pieces of one
 * texture, then lets the superclass render draw the slots on top. The constructor fixes the panel
 * size from the layout constants. Each frame, method_2389 rebuilds the panel from a header strip,
 * twelve slot rows, a separator strip and a player-inventory section. That section centres a
 * 176-wide texture strip and pads both sides with flat filler.
 */
package com.belravia.client.screen;

import com.belravia.screen.NetheriteBarrelScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class NetheriteBarrelScreen extends class_465<NetheriteBarrelScreenHandler> {

    private static final class_2960 TEXTURE =
            class_2960.method_60654("textures/gui/container/generic_54.png");

    private static final int COLS = 12;
    private static final int ROWS = 12;
    private static final int HEADER_H = 17;
    private static final int ROW_H = 18;
    private static final int SEP_H = 14;
    private static final int PLAYER_INV_H = 83;
    /**
     * Centres the 176-wide player-inventory strip in the 230-wide panel: (230 - 176) / 2 = 27.
     */
    private static final int PLAYER_OFFSET_X = 27;

    public NetheriteBarrelScreen(NetheriteBarrelScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // 230 = 7 + 12 * 18 + 7, a 7-pixel edge on each side of twelve 18-pixel columns.
        this.field_2792 = 230;
        // 17 + 12 * 18 + 14 + 83 = 330 pixels, so the next assignment puts field_25270 at 330 - 94
        // = 236.
        this.field_2779 = HEADER_H + ROWS * ROW_H + SEP_H + PLAYER_INV_H;

        this.field_25269 = 35;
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
        // Top-left corner that centres the panel; every piece drawn below is offset from x and y.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Header: a 7-wide left edge, twelve 18-wide middle pieces and a 7-wide right edge taken
        // from u 169, so the row spans exactly 230 pixels.
        context.method_25302(TEXTURE, x, y, 0, 0, 7, 17);
        for (int c = 0; c < COLS; c++)
            context.method_25302(TEXTURE, x + 7 + c * 18, y, 7, 0, 18, 17);
        context.method_25302(TEXTURE, x + 7 + COLS * 18, y, 169, 0, 7, 17);

        // Each slot row repeats the same three-part pattern from texture row v 17; row r starts at
        // y + 17 + 18r, so the last row (r = 11) starts at y + 215.
        for (int r = 0; r < ROWS; r++) {
            int rowY = y + HEADER_H + r * ROW_H;
            context.method_25302(TEXTURE, x, rowY, 0, 17, 7, 18);
            for (int c = 0; c < COLS; c++)
                context.method_25302(TEXTURE, x + 7 + c * 18, rowY, 7, 17, 18, 18);
            context.method_25302(TEXTURE, x + 7 + COLS * 18, rowY, 169, 17, 7, 18);
        }

        // sepY = y + 233, directly below the last slot row; the 14-high strip comes from v 125.
        int sepY = y + HEADER_H + ROWS * ROW_H;
        context.method_25302(TEXTURE, x, sepY, 0, 125, 7, 14);
        for (int c = 0; c < COLS; c++)
            context.method_25302(TEXTURE, x + 7 + c * 18, sepY, 7, 125, 18, 14);
        context.method_25302(TEXTURE, x + 7 + COLS * 18, sepY, 169, 125, 7, 14);

        int playerY = sepY + SEP_H;
        context.method_25302(TEXTURE, x, playerY, 0, 139, 7, 76);
        // The 20-pixel gap from x + 7 to x + 27 is filled flat down to 7 pixels above the bottom,
        // where a 20-wide bottom-edge piece closes it.
        context.method_25294(x + 7, playerY, x + PLAYER_OFFSET_X, y + field_2779 - 7, 0xFFC6C6C6);
        context.method_25302(TEXTURE, x + 7, y + field_2779 - 7, 7, 215, 20, 7);

        context.method_25302(TEXTURE, x, y + field_2779 - 7, 0, 215, 7, 7);

        context.method_25302(TEXTURE, x + PLAYER_OFFSET_X, playerY, 0, 139, 176, PLAYER_INV_H);
        // rightX = x + 203, so the right gap up to the edge at x + 223 is also 20 wide, and that
        // 7-wide edge ends exactly at the 230 width.
        int rightX = x + PLAYER_OFFSET_X + 176;
        context.method_25294(rightX, playerY, x + 223, y + field_2779 - 7, 0xFFC6C6C6);
        context.method_25302(TEXTURE, rightX, y + field_2779 - 7, 7, 215, 20, 7);
        context.method_25302(TEXTURE, x + 223, playerY, 169, 139, 7, 76);

        context.method_25302(TEXTURE, x + 223, y + field_2779 - 7, 169, 215, 7, 7);
    }
}
