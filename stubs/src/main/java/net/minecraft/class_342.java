// Stand-in for Minecraft 1.21.1 TextFieldWidget (class_342): only what this mod calls; the cursor stays at the end.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private Consumer<String> changedListener;
    private boolean drawsBackground = true, focusUnlocked = true;
    private int editableColor = 0xE0E0E0;
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }
    public String method_1882() { return text; } // getText
    public void method_1852(String text) { this.text = text.length() > 32 ? text.substring(0, 32) : text; if (changedListener != null) changedListener.accept(this.text); } // setText
    public void method_1863(Consumer<String> listener) { this.changedListener = listener; } // setChangedListener
    public void method_1858(boolean b) { this.drawsBackground = b; } // setDrawsBackground
    public void method_1856(boolean b) { this.focusUnlocked = b; } // setFocusUnlocked
    public void method_1868(int color) { this.editableColor = color; } // setEditableColor
    public boolean method_25400(char chr, int modifiers) { // charTyped
        if (!focused || chr < ' ' || chr == 127 || chr == '\u00A7') return false;
        method_1852(text + chr);
        return true;
    }
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        // Only backspace is handled; Minecraft also handles delete, arrows, home, end and
        // clipboard shortcuts.
        if (!focused || keyCode != 259 || text.isEmpty()) return false; // 259 = backspace
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }
    /**
     * Records only the visible text, with no box, cursor or selection as Minecraft draws.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        int tx = drawsBackground ? x + 4 : x, ty = drawsBackground ? y + (height - 8) / 2 : y;
        context.method_51433(textRenderer, textRenderer.method_27523(text, width - 8), tx, ty, editableColor, true);
    }
}
