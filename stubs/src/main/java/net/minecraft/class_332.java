// Stand-in for Minecraft 1.21.1 DrawContext (class_332): only what this mod calls; draws no pixels, records text, items, sprites and tooltips.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.joml.Vector3f;

public class class_332 {
    /** x, y as passed; screenX, screenY and scale after the matrix stack. */
    public record TextDraw(String text, int x, int y, int color, float screenX, float screenY, float scale) {}
    public record ItemDraw(class_1799 stack, int x, int y, float screenX, float screenY) {}
    public record SpriteDraw(class_2960 sprite, int x, int y, float screenX, float screenY) {}
    public final List<TextDraw> texts = new ArrayList<>();
    public final List<ItemDraw> items = new ArrayList<>();
    public final List<SpriteDraw> sprites = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    static String str(class_5348 text) { return text == null ? "" : text.getString(); }

    private Vector3f at(int x, int y) { return matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0)); }

    public class_4587 method_51448() { return matrices; } // getMatrices
    public void method_25294(int x1, int y1, int x2, int y2, int color) {} // fill
    public void method_25290(class_2960 tex, int x, int y, float u, float v, int w, int h, int tw, int th) {} // drawTexture
    public void method_25302(class_2960 tex, int x, int y, int u, int v, int w, int h) {} // drawTexture
    /**
     * The colour arguments are ignored here; Minecraft tints the sprite with them.
     */
    public void method_48465(int x, int y, int z, int w, int h, class_1058 sprite, float r, float g, float b, float a) { // drawSprite
        Vector3f p = at(x, y);
        sprites.add(new SpriteDraw(sprite.id, x, y, p.x, p.y));
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) { // drawText
        Vector3f p = at(x, y);
        texts.add(new TextDraw(text, x, y, color, p.x, p.y, matrices.method_23760().method_23761().m00()));
        return x + tr.method_1727(text) + (shadow ? 1 : 0);
    }
    public int method_51439(class_327 tr, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(tr, str(text), x, y, color, shadow);
    }

    public void method_51427(class_1799 stack, int x, int y) { // drawItem
        if (stack.method_7960()) return;
        Vector3f p = at(x, y);
        items.add(new ItemDraw(stack.method_7972(), x, y, p.x, p.y));
    }
    public void method_51431(class_327 tr, class_1799 stack, int x, int y) { method_51432(tr, stack, x, y, null); } // drawItemInSlot
    /**
     * Records only the count text; Minecraft also draws the durability bar and cooldown overlay.
     */
    public void method_51432(class_327 tr, class_1799 stack, int x, int y, String countOverride) { // drawItemInSlot
        if (stack.method_7960()) return;
        matrices.method_22903();
        if (stack.method_7947() != 1 || countOverride != null) {
            String count = countOverride == null ? String.valueOf(stack.method_7947()) : countOverride;
            matrices.method_46416(0, 0, 200);
            method_51433(tr, count, x + 19 - 2 - tr.method_1727(count), y + 6 + 3, 0xFFFFFF, true);
        }
        matrices.method_22909();
    }

    public void method_51438(class_327 tr, class_2561 text, int x, int y) { tooltips.add(List.of(str(text))); } // drawTooltip
    public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) { // drawTooltip
        List<String> out = new ArrayList<>();
        for (class_2561 t : lines) out.add(str(t));
        tooltips.add(out);
    }
    /**
     * Ignores the data, which Minecraft turns into an extra tooltip component.
     */
    public void method_51437(class_327 tr, List<class_2561> lines, Optional<?> data, int x, int y) { method_51434(tr, lines, x, y); } // drawTooltip
}
