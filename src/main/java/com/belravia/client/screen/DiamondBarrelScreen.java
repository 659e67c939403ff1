/*
 * Builds a 230x276 background by cutting pieces from the 176-wide container texture. Each band
 * uses a 7 px left edge, an 18 px middle piece repeated 12 times and a 7 px right edge: the
 * header, nine slot rows and a separator. The standard player inventory panel is then drawn
 * centered, with flat-colored filler and bottom edge pieces on both sides.
 */
package com.belravia.client.screen;

import com.belravia.screen.DiamondBarrelScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class DiamondBarrelScreen extends class_465<DiamondBarrelScreenHandler> {

    private static final class_2960 TEXTURE = class_2960
            .method_60654("textures/gui/container/generic_54.png");

    public DiamondBarrelScreen(
            DiamondBarrelScreenHandler handler,
            class_1661 playerInventory,
            class_2561 title) {
        super(handler, playerInventory, title);
        // 230 = 7 + 12 * 18 + 7. Height 276 = 17 header + 162 rows + 14 separator + 76 inventory
        // sides + 7 bottom edge.
        this.field_2792 = 230;
        this.field_2779 = 276;
        this.field_25269 = 35;

        // 276 - 94 = 182.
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
        // The origin is recomputed here from field_22789 and the panel size, not read from
        // field_2776.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Top border, stretched to 12 columns
        context.method_25302(TEXTURE, x, y, 0, 0, 7, 17);
        for (int c = 0; c < 12; ++c)
            context.method_25302(TEXTURE, x + 7 + c * 18, y, 7, 0, 18, 17);
        // The right edge goes at 7 + 216 = 223, taken from u = 169, the last 7 px of the 176-wide
        // texture.
        context.method_25302(TEXTURE, x + 223, y, 169, 0, 7, 17);

        // 9 rows of barrel slots
        for (int r = 0; r < 9; ++r) {
            int rowY = y + 17 + r * 18;
            context.method_25302(TEXTURE, x, rowY, 0, 17, 7, 18);
            for (int c = 0; c < 12; ++c)
                context.method_25302(TEXTURE, x + 7 + c * 18, rowY, 7, 17, 18, 18);
            context.method_25302(TEXTURE, x + 223, rowY, 169, 17, 7, 18);
        }

        // Separator above the player inventory
        int sepY = y + 17 + 162;
        context.method_25302(TEXTURE, x, sepY, 0, 125, 7, 14);
        for (int c = 0; c < 12; ++c)
            context.method_25302(TEXTURE, x + 7 + c * 18, sepY, 7, 125, 18, 14);
        context.method_25302(TEXTURE, x + 223, sepY, 169, 125, 7, 14);

        // Player inventory, centered with filler on both sides
        int playerY = sepY + 14;
        context.method_25302(TEXTURE, x, playerY, 0, 139, 7, 76);
        context.method_25294(x + 7, playerY, x + 27, y + 269, 0xFFC6C6C6);
        context.method_25302(TEXTURE, x + 7, y + 269, 7, 215, 20, 7);
        context.method_25302(TEXTURE, x, y + 269, 0, 215, 7, 7);
        // The 176 px inventory panel sits at x + 27 because (230 - 176) / 2 = 27; the fillers
        // cover x+7 to x+27 and x+203 to x+223, and the panel's 83 px height ends at y + 276.
        context.method_25302(TEXTURE, x + 27, playerY, 0, 139, 176, 83);
        context.method_25294(x + 203, playerY, x + 223, y + 269, 0xFFC6C6C6);
        context.method_25302(TEXTURE, x + 203, y + 269, 7, 215, 20, 7);
        context.method_25302(TEXTURE, x + 223, playerY, 169, 139, 7, 76);
        context.method_25302(TEXTURE, x + 223, y + 269, 169, 215, 7, 7);
    }
}
