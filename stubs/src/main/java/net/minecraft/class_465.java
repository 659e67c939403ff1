// Stand-in for Minecraft 1.21.1 HandledScreen (class_465): only what this mod calls; slot clicks go through clickHook.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    public interface ClickHook { void click(class_1703 handler, int slotId, int button, class_1713 action); }
    /** Where slot clicks go (the game's click packet); the host points it at the server's handler too. */
    public static ClickHook clickHook = (h, id, b, a) -> h.method_7593(id, b, a, class_310.method_1551().field_1724);
    /** Called when a handled screen closes (the game's close packet). */
    public static Consumer<class_1703> closeHook = h -> {};

    public final T field_2797; // handler
    public int field_2792 = 176, field_2779 = 166; // backgroundWidth, backgroundHeight
    public int field_2776, field_2800; // x, y
    public int field_25267 = 8, field_25268 = 6, field_25269 = 8, field_25270; // titleX, titleY, playerInventoryTitleX/Y
    public final class_2561 field_29347; // playerInventoryTitle
    public class_1735 field_2787; // focusedSlot

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    public T method_17577() { return field_2797; } // getScreenHandler

    @Override
    protected void method_25426() { // init
        super.method_25426();
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    protected void method_2388(class_332 context, int mouseX, int mouseY) { // drawForeground
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 4210752, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 4210752, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render: Screen.render draws the background first, as in 1.21.1
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            class_1799 stack = slot.method_7677();
            context.method_51427(stack, slot.field_7873, slot.field_7872);
            context.method_51432(field_22793, stack, slot.field_7873, slot.field_7872, null);
            // The hovered slot is only recorded here; the game also draws a highlight over it.
            if (isPointOverSlot(slot, mouseX, mouseY)) field_2787 = slot;
        }
        method_2388(context, mouseX, mouseY);
        class_1799 cursor = field_2797.method_34255();
        if (!cursor.method_7960()) {
            context.method_51427(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
            context.method_51432(field_22793, cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8, null);
        }
        context.method_51448().method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected void method_2380(class_332 context, int x, int y) { // drawMouseoverTooltip
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            class_1799 stack = field_2787.method_7677();
            context.method_51437(field_22793, method_51454(stack), stack.method_32347(), x, y);
        }
    }

    protected List<class_2561> method_51454(class_1799 stack) { // getTooltipFromItem
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        stack.method_7909().method_7851(stack, () -> class_310.method_1551().field_1687.method_30349(), lines, class_1836.field_41070); // the item's lines, with the client world's registries
        return lines;
    }

    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) { // isPointWithinBounds
        pointX -= field_2776;
        pointY -= field_2800;
        return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
    }

    private boolean isPointOverSlot(class_1735 slot, double x, double y) { return method_2378(slot.field_7873, slot.field_7872, 16, 16, x, y); }

    private class_1735 getSlotAt(double x, double y) {
        for (class_1735 slot : field_2797.field_7761) if (isPointOverSlot(slot, x, y)) return slot;
        return null;
    }

    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) { // isClickOutsideBounds
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = getSlotAt(mouseX, mouseY);
        if (slot != null) field_2787 = slot;
        // Each left or right click goes out at once as a pickup or a shift quick-move, while the
        // game also handles dragging across slots to spread a stack and double-click collecting.
        int slotId = slot != null ? slot.field_7874 : method_2381(mouseX, mouseY, field_2776, field_2800, button) ? -999 : -1;
        if (slotId != -1 && (button == 0 || button == 1)) {
            boolean quick = slotId != -999 && method_25442();
            method_2383(slot, slotId, button, quick ? class_1713.field_7794 : class_1713.field_7790);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // Fixed to key code 69 here, while the game checks the player's configurable inventory key
        // binding.
        if (keyCode == 69) { method_25419(); return true; } // inventory key E
        // Fixed to keys 1 to 9 here, while the game reads the configurable hotbar bindings and
        // also a swap-with-offhand key.
        if (field_2787 != null && field_2797.method_34255().method_7960() && keyCode >= 49 && keyCode <= 57) // hotbar keys 1-9
            method_2383(field_2787, field_2787.field_7874, keyCode - 49, class_1713.field_7791);
        return true;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 action) { // onMouseClick
        if (slot != null) slotId = slot.field_7874;
        clickHook.click(field_2797, slotId, button, action);
    }

    @Override
    public void method_25419() { // close
        closeHook.accept(field_2797);
        super.method_25419();
    }

    @Override
    public void method_25432() { // removed
        if (field_22787 != null && field_22787.field_1724 != null) field_2797.method_7595(field_22787.field_1724);
    }
}
