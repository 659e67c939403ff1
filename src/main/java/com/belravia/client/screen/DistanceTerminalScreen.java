/*
 * Client-side screen that paints its whole panel from flat rectangles and shows the terminal's
 * connection state and range tier as text. method_2389 draws the panel, a single 18 by 18 slot
 * box, a translucent status panel and a 27 plus 9 slot grid, all offset from the panel origin.
 * method_2388 then writes the title, the status line and the range line at panel-relative
 * positions, reading both values from the handler in field_2797. The title's x position is worked
 * out in method_25426, once the font in field_22793 is available.
 */
package com.belravia.client.screen;

import com.belravia.item.DistanceTier;
import com.belravia.screen.DistanceTerminalScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class DistanceTerminalScreen extends class_465<DistanceTerminalScreenHandler> {
    /**
     * Fixes the panel at 176 by 166, so field_25270 becomes 166 - 94 = 72, the y that method_2388
     * uses for the field_29347 label at x 8.
     */
    public DistanceTerminalScreen(DistanceTerminalScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        // The centering below uses the fixed width 176, so a title 60 pixels wide lands at x (176
        // - 60) / 2 = 58.
        super.method_25426();
        // Center the title horizontally
        this.field_25267 = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw order is the layering order. The hover tooltip is drawn last so it paints over the
        // slots and items that super draws after the background, which it draws once.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Each rectangle below is offset from this top-left origin, and method_25294 takes two
        // corners and then an ARGB colour.
        int px = this.field_2776;
        int py = this.field_2800;
        int w = this.field_2792;
        int h = this.field_2779;

        // The fill goes first so the one-pixel border drawn next sits on top of it.
        context.method_25294(px, py, px + w, py + h, 0xFF15171C);
        drawBorder(context, px, py, w, h, 0xFF353A45, 0xFF0E0F12);

        // Accent strip along the top edge
        context.method_25294(px + 1, py + 1, px + w - 1, py + 3, 0xFF9E2EE3);

        // This box lies inside the status panel drawn next (x 79 to 97 within 20 to 156, y 35 to
        // 53 within 20 to 72), and that panel's fill has alpha 0x33, so the box still shows
        // through it.
        int tSlotX = px + 79, tSlotY = py + 35;
        context.method_25294(tSlotX, tSlotY, tSlotX + 18, tSlotY + 18, 0xFF0E0F12);
        drawBorder(context, tSlotX, tSlotY, 18, 18, 0xFF2A2D36, 0xFF4A5060);

        // Status panel behind the connection and range text
        context.method_25294(px + 20, py + 20, px + w - 20, py + 72, 0x3320232B);
        // The width w - 40 = 136 and the height 52 match the fill just above, which runs from px +
        // 20 to px + w - 20 and from py + 20 to py + 72.
        drawBorder(context, px + 20, py + 20, w - 40, 52, 0xFF2A2D36, 0xFF14161B);

        // Three rows of nine at an 18 pixel pitch from (7, 83) cover y 83 to 137, and the hotbar
        // row at 141 follows after a 4 pixel gap.
        int invX = px + 7, invY = py + 83;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int sx = invX + col * 18;
                int sy = invY + row * 18;
                context.method_25294(sx, sy, sx + 18, sy + 18, 0xFF0E0F12);
                drawBorder(context, sx, sy, 18, 18, 0xFF23262E, 0xFF353A45);
            }
        }
        int hotY = py + 141;
        for (int col = 0; col < 9; col++) {
            int sx = invX + col * 18;
            context.method_25294(sx, hotY, sx + 18, hotY + 18, 0xFF0E0F12);
            drawBorder(context, sx, hotY, 18, 18, 0xFF23262E, 0xFF353A45);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, 7, 0xFFEEEEEE, false);

        boolean connected = this.field_2797.isConnected();
        class_2561 statusText = connected ? class_2561.method_43471("gui.barrels_plus.distance_terminal.connected")
                : class_2561.method_43471("gui.barrels_plus.distance_terminal.disconnected");
        int statusColor = connected ? 0xFF55FF55 : 0xFFFF5555;

        int statusWidth = this.field_22793.method_27525(statusText);
        context.method_51439(this.field_22793, statusText, (this.field_2792 - statusWidth) / 2, 23, statusColor, false);

        DistanceTier tier = this.field_2797.getDistanceTier();
        class_2561 rangeText;
        int rangeColor;
        // Each known tier picks its own translation key and colour, and any other value falls to
        // the grey "range_none" text.
        switch (tier) {
            case TIER_64:
                rangeText = class_2561.method_43471("gui.barrels_plus.distance_terminal.range_64");
                rangeColor = 0xFF55FFFF;
                break;
            case TIER_1024:
                rangeText = class_2561.method_43471("gui.barrels_plus.distance_terminal.range_1024");
                rangeColor = 0xFFFF55FF;
                break;
            case INFINITE:
                rangeText = class_2561.method_43471("gui.barrels_plus.distance_terminal.range_infinite");
                rangeColor = 0xFFFFAA00;
                break;
            case INTERDIMENSIONAL:
                rangeText = class_2561.method_43471("gui.barrels_plus.distance_terminal.range_interdimensional");
                rangeColor = 0xFFFF5555;
                break;
            default:
                rangeText = class_2561.method_43471("gui.barrels_plus.distance_terminal.range_none");
                rangeColor = 0xFF888888;
                break;
        }
        int rangeWidth = this.field_22793.method_27525(rangeText);
        // y 59 keeps the range line inside the status panel, which ends at y 72.
        context.method_51439(this.field_22793, rangeText, (this.field_2792 - rangeWidth) / 2, 59, rangeColor, false);

        context.method_51439(this.field_22793, this.field_29347, 8, this.field_25270, 0xFFAAAAAA, false);
    }

    /**
     * Draws one-pixel top and left edges in light, then bottom and right edges in dark, and the
     * dark edges span the full length after the light ones. For a box at (0, 0) of size 18, the
     * corner pixels (17, 0) and (0, 17) therefore end up dark.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int light, int dark) {
        context.method_25294(x, y, x + w, y + 1, light);
        context.method_25294(x, y, x + 1, y + h, light);
        context.method_25294(x, y + h - 1, x + w, y + h, dark);
        context.method_25294(x + w - 1, y, x + w, y + h, dark);
    }
}
