/*
 * Client screen for a storage network terminal. It shows the handler's client-side list of stored
 * items and fluids in a scrollable grid above the player inventory, with a search field, a column
 * of sidebar buttons for the sort, size, width and view settings, and a modal for ordering crafts.
 * Each frame the render override refreshes the filtered list, draws the panel and grid contents,
 * then the tooltips and finally the modal on top. Clicks become action packets sent through
 * BarrelsNetwork (sync request, extract, deposit, open trash, craft order); the screen does not
 * edit the handler's list and waits for it to change. After an extract click a short sort lock
 * keeps grid positions steady while counts update, and applyGuiSize recomputes the layout whenever
 * the size or width setting changes.
 */
package com.belravia.client.screen;

import com.belravia.client.TerminalSettings;
import com.belravia.mixin.SlotAccessor;
import com.belravia.network.BarrelsNetwork;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.StorageTerminalScreenHandler;
import com.belravia.util.ItemNbtHelper;

import dev.architectury.fluid.FluidStack;
import dev.architectury.hooks.fluid.FluidStackHooks;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_3611;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.class_9129;

/**
 * Generic over the handler type, so a subclass can reuse the whole grid with its own handler and
 * override the protected size hooks, row limits and base height.
 */
@Environment(EnvType.CLIENT)
public class StorageTerminalScreen<T extends StorageTerminalScreenHandler> extends class_465<T> {

    /**
     * Null until method_25426 runs, which is why every reader checks for null before using its
     * text.
     */
    protected class_342 searchField;
    /**
     * Fraction of the hidden rows scrolled past, kept in 0..1. The top visible row is
     * round(scrollPosition * hiddenRows), so 0.5 with 6 hidden rows starts at row 3.
     */
    protected float scrollPosition = 0f;
    /**
     * True from a press on the scrollbar track until the next button release. While it is set,
     * drags move the thumb instead of reaching the superclass.
     */
    protected boolean isScrolling = false;
    /**
     * Holds new StoredItem wrappers built from the handler's entries, so the locked refresh path
     * can rewrite counts here without touching the handler's own list. This is the list that is
     * drawn, hovered and scrolled.
     */
    protected List<StorageNetworkHelper.StoredItem> filteredItems = new ArrayList<>();
    /**
     * Non-null exactly while the craft modal is open. Rendering, tooltips and clicks all check it
     * so that input goes to the modal.
     */
    protected StorageNetworkHelper.StoredItem activeCraftModalItem = null;
    /**
     * Quantity shown in the modal. The modal buttons keep it between 1 and 1000, and it is reset
     * to 1 each time the modal opens.
     */
    protected int craftModalAmount = 1;
    
    /**
     * Six rows applies only until applyGuiSize replaces it from the size setting during init.
     */
    protected int gridRows = 6;
    protected int gridCols = 9;
    /**
     * Grid origin relative to the panel's top-left corner. The hover test, the scrollbar, the slot
     * layout and the search field width are all derived from these two offsets.
     */
    protected int gridStartX = 8;
    protected int gridStartY = 22;

    /**
     * Copy of the last stack extracted by a plain click, or the empty stack when no lock is
     * active. isSortingLocked returns false at once when it is empty.
     */
    protected class_1799 lastInteractedStack = class_1799.field_8037;
    /**
     * Wall-clock milliseconds of that click, compared against RESORT_DELAY_MS.
     */
    protected long lastInteractionTime = 0;
    /**
     * Length of the lock on the whole grid after an extract click.
     */
    protected static final long RESORT_DELAY_MS = 1500; // 1.5 seconds

    /**
     * Set when the locked refresh path patched counts in place and left the order stale. The
     * render method performs the postponed full sort on the first frame the lock has lifted.
     */
    protected boolean needsResort = false;

    /**
     * Last cursor position seen by the render method. It starts at -1 so that no grid cell is hit.
     * The no-argument updateFilteredItems uses it to test the lock, because that method has no
     * mouse position of its own.
     */
    protected int lastMouseX = -1;
    protected int lastMouseY = -1;

    /**
     * Sizes the panel from the width setting and the default six rows so the superclass has
     * dimensions before init. With 9 columns the width is 32 + 9*18 = 194 and the height is 122 +
     * 6*18 = 230, which puts the inventory label at 230 - 94 = 136.
     */
    public StorageTerminalScreen(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.gridCols = getGuiWidthSetting().getColumns();
        this.field_2792 = calculateBackgroundWidth();
        this.field_2779 = calculateBackgroundHeight();
        // Position the inventory label above the player inventory
        this.field_25270 = this.field_2779 - 94;
    }

    /**
     * Read-only access to the grid geometry for code outside this class.
     */
    public int getGridRows() { return gridRows; }
    public int getGridCols() { return gridCols; }
    public int getGridStartX() { return gridStartX; }
    public int getGridStartY() { return gridStartY; }

    // ---- Overridable hooks ----
    protected TerminalSettings.GuiSize getGuiSizeSetting() { return TerminalSettings.storageSize; }
    protected void setGuiSizeSetting(TerminalSettings.GuiSize v) { TerminalSettings.storageSize = v; }
    protected TerminalSettings.GuiWidth getGuiWidthSetting() { return TerminalSettings.storageWidth; }
    protected void setGuiWidthSetting(TerminalSettings.GuiWidth v) { TerminalSettings.storageWidth = v; }
    /**
     * These bounds are used only in AUTO size mode; fixed sizes take their row count straight from
     * the setting.
     */
    protected int getMinRows() { return 4; }
    protected int getMaxRows() { return 12; }
    /** Chrome height excluding the grid rows (title bar + slots + padding). */
    protected int calculateBaseHeight() { return 122; }

    /**
     * Each column adds 18 px to a fixed 32: 9 columns give 194 px and 12 give 248.
     */
    protected int calculateBackgroundWidth() {
        return 32 + gridCols * 18;
    }

    /**
     * Base chrome plus 18 px per grid row: 6 rows give 230 and 12 rows give 338.
     */
    protected int calculateBackgroundHeight() {
        return calculateBaseHeight() + gridRows * 18;
    }

    @Override
    protected void method_25426() {
        // The superclass runs first. applyGuiSize then overwrites the panel size and position
        // fields, using the screen dimensions available at this point.
        super.method_25426();
        applyGuiSize();

        // The width makes the field start 82 px into the panel and end 2 px past the grid's right
        // edge. With 9 columns that is 8 + 162 + 2 - 82 = 90 px.
        int searchW = gridStartX + gridCols * 18 + 2 - 82;
        searchField = new class_342(
            this.field_22793, this.field_2776 + 82, this.field_2800 + 6, searchW, 12, class_2561.method_43470(""));
        // Every text change triggers a forced refilter, so typing is never held back by the sort
        // lock.
        searchField.method_1863(this::onSearchChanged);
        searchField.method_1858(true);
        searchField.method_1856(true);
        searchField.method_1868(0xFFFFFF);
        // Added as a child so it takes part in the screen's element handling. Key presses are also
        // routed to it explicitly in method_25404.
        method_25429(searchField);
        
        // Forced, so the grid shows whatever the handler already holds before any reply to the
        // sync request arrives.
        updateFilteredItems(true);

        class_9129 buf = BarrelsNetwork.createBuf();
        // The sync request is sent once per init, after the first local filter pass.
        buf.method_52997(BarrelsNetwork.ACTION_REQUEST_SYNC);
        // The sync request carries only its action byte on the shared terminal action packet id.
        BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
    }

    /**
     * Recomputes columns, rows, panel size and position, search field bounds and slot positions.
     * It is called from init and from the size and width sidebar buttons.
     */
    public void applyGuiSize() {
        this.gridCols = getGuiWidthSetting().getColumns();
        TerminalSettings.GuiSize size = getGuiSizeSetting();
        if (size == TerminalSettings.GuiSize.AUTO) {
            // In AUTO mode the rows fill the screen height minus the chrome and a 12 px margin. A
            // 300 px tall screen gives (300 - 122 - 12) / 18 = 9 rows. A 480 px screen gives 19,
            // capped to getMaxRows() = 12, and very short screens still get getMinRows() = 4.
            int availableHeight = this.field_22790 - calculateBaseHeight() - 12;
            this.gridRows = Math.max(getMinRows(), Math.min(getMaxRows(), availableHeight / 18));
        } else {
            this.gridRows = size.getRows();
        }
        this.field_2792 = calculateBackgroundWidth();
        this.field_2779 = calculateBackgroundHeight();
        // Centres the panel horizontally; for example, a 400 px wide screen with a 194 px panel
        // puts it at x = 103.
        this.field_2776 = (this.field_22789 - field_2792) / 2;
        // Keep a small top margin
        this.field_2800 = Math.max(4, (this.field_22790 - field_2779) / 2);
        // Provisional label row; repositionSlots below sets the final value from the grid height.
        this.field_25270 = this.field_2779 - 94;

        // Null only when this runs before init has created the field. Otherwise the field moves
        // with the panel, using the same width formula as init.
        if (searchField != null) {
            int searchW = gridStartX + gridCols * 18 + 2 - 82;
            searchField.method_46421(this.field_2776 + 82);
            searchField.method_46419(this.field_2800 + 6);
            searchField.method_25358(searchW);
        }

        // Slot coordinates are relative to the panel and sit below the grid, so they must be
        // recomputed whenever the row or column count changes.
        repositionSlots();
        // Keeps the scroll position within 0..1 after the layout change.
        this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0f, 1f);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Titles wider than 70 px are replaced by a fixed short label instead of being cut off.
        String titleStr = this.field_22785.getString();
        if (this.field_22793.method_1727(titleStr) > 70) titleStr = "Terminal";
        
        // The title is drawn 2 px below the stock title position. The inventory label is drawn at
        // the coordinates repositionSlots computed.
        context.method_51433(this.field_22793, titleStr, this.field_25267, this.field_25268 + 2, 0xFFE8E8E8, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0xFFA0A0A0, false);
    }

    /**
     * Lays out the first 36 handler slots as three rows of nine plus a hotbar row below the grid.
     * Any index at or past the handler's slot count is skipped, and any slots beyond 36 keep their
     * positions.
     */
    protected void repositionSlots() {
        // Center the 9-col player inventory under the grid area.
        int startX = 8 + (gridCols - 9) * 9;
        // The offset is half the width difference between the grid and the nine-column inventory.
        // With 13 columns it is 8 + 4*9 = 44, which starts the inventory 36 px in from the grid's
        // left edge.
        this.field_25269 = startX;
        // The inventory starts 16 px below the grid's bottom edge. With 6 rows that is 22 + 108 +
        // 16 = 146, and the label sits 11 px above it at 135.
        int startY = gridStartY + gridRows * 18 + 16;
        this.field_25270 = startY - 11;

        // Main inventory slots (0-26)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Row-major index: slot 10 is row 1, column 1.
                int idx = col + row * 9;
                if (idx < this.field_2797.field_7761.size()) {
                    class_1735 slot = this.field_2797.field_7761.get(idx);
                    ((SlotAccessor) slot).setX(startX + col * 18);
                    ((SlotAccessor) slot).setY(startY + row * 18);
                }
            }
        }

        // Hotbar slots (27-35)
        for (int col = 0; col < 9; col++) {
            // The hotbar sits 58 px below the first inventory row: three 18 px rows plus a 4 px
            // gap.
            int idx = 27 + col;
            if (idx < this.field_2797.field_7761.size()) {
                class_1735 slot = this.field_2797.field_7761.get(idx);
                ((SlotAccessor) slot).setX(startX + col * 18);
                ((SlotAccessor) slot).setY(startY + 58);
            }
        }
    }

    /**
     * The text argument is ignored; updateFilteredItems reads the field's current value itself.
     */
    protected void onSearchChanged(String text) {
        updateFilteredItems(true);
    }

    // ---- SORT SYSTEM LOCK ----

    public boolean isSortingLocked(int mouseX, int mouseY) {
        // An empty stack means no extract click is pending, so nothing is locked.
        if (this.lastInteractedStack.method_7960()) return false;

        // Elapsed time is measured from the clock value stored when the extract click was made.
        long elapsed = System.currentTimeMillis() - this.lastInteractionTime;
        if (elapsed < RESORT_DELAY_MS) {
            return true; // Lock everything within the 1.5s window
        }

        // After delay, only lock the specific item slot we clicked
        StorageNetworkHelper.StoredItem hovered = getHoveredNetworkItem(mouseX, mouseY);
        // After the delay the lock persists only while the cursor stays over a cell whose stack
        // matches the clicked one. For example, with iron clicked at t=0 and the cursor still over
        // iron at 2000 ms, the grid stays put; once the cursor moves off, the next frame can
        // resort.
        if (hovered != null && StorageNetworkHelper.matches(hovered.getStack(), this.lastInteractedStack)) {
            return true;
        }

        return false;
    }

    /**
     * Decides whether one entry belongs in the grid. The view type is checked first; then an empty
     * query accepts everything, an @ prefix compares against the item's registry namespace, and
     * any other query is a substring match on display names. Both callers pass the query already
     * trimmed and lower-cased.
     */
    protected boolean matchesFilter(StorageNetworkHelper.StoredItem item, String query) {
        class_1799 stack = item.getStack();
        class_2487 stackNbt = ItemNbtHelper.getNbt(stack);
        // Stacks marked with the BelraViaFluid flag count as fluids for both the view filter
        // and name search.
        boolean isFluid = stackNbt != null && stackNbt.method_10577("BelraViaFluid");
        
        // Filter by ViewType
        if (TerminalSettings.viewType == TerminalSettings.ViewType.ITEMS && isFluid) return false;
        // ALL lets both kinds through, because neither of the two checks fires.
        if (TerminalSettings.viewType == TerminalSettings.ViewType.FLUIDS && !isFluid) return false;

        if (query.isEmpty()) return true;

        // With @, only the namespace is compared. A bare @ leaves modQuery empty, and every
        // namespace contains the empty string, so everything matches.
        boolean modSearch = query.startsWith("@");
        String modQuery = modSearch ? query.substring(1).trim() : "";
        if (modSearch) {
            // This is the namespace of the stack's item, lower-cased. Fluid entries additionally
            // match any query that is part of "minecraft", such as @mine or @craft.
            String modId = class_7923.field_41178.method_10221(stack.method_7909()).method_12836().toLowerCase();
            // For fluids, most are in minecraft namespace unless modded
            return modId.contains(modQuery) || (isFluid && "minecraft".contains(modQuery));
        }

        // Fluid entries are searched by both the stack's own name and the fluid's display name, so
        // a query can hit either.
        String name = stack.method_7964().getString().toLowerCase();
        String fluidName = "";
        // The fluid name stays empty when the id tag is missing, fails to parse, or names no
        // registered fluid. The empty name then matches nothing, because the empty query has
        // already returned above.
        if (isFluid && stackNbt != null && stackNbt.method_10545("FluidId")) {
            class_2960 fId = class_2960.method_12829(stackNbt.method_10558("FluidId"));
            if (fId != null) {
                class_3611 f = class_7923.field_41173.method_10223(fId);
                // A FluidStack is built only to obtain the fluid's display name.
                if (f != null) fluidName = FluidStack.create(f, 1000).getName().getString().toLowerCase();
            }
        }
        return name.contains(query) || fluidName.contains(query);
    }

    /**
     * Unforced refresh: while the lock holds, it only patches counts in place.
     */
    public void updateFilteredItems() {
        updateFilteredItems(false);
    }

    public void updateFilteredItems(boolean forceResort) {
        // Locked path: rewrites the counts of what is already shown without reordering, so the
        // cell under the cursor keeps its item.
        if (!forceResort && isSortingLocked(lastMouseX, lastMouseY)) {
            // Instead of doing nothing, update counts of existing items locally
            this.needsResort = true; // Item count changed, sorting is now inaccurate
            // The handler's current list, read-only here.
            List<StorageNetworkHelper.StoredItem> serverItems = this.field_2797.getClientStoredItems();
            
            // Records server entries already paired with a shown cell, so the second pass appends
            // only entries that have no cell yet.
            Set<StorageNetworkHelper.StoredItem> matchedServerItems = new HashSet<>();

            for (StorageNetworkHelper.StoredItem localItem : this.filteredItems) {
                boolean found = false;
                for (StorageNetworkHelper.StoredItem srv : serverItems) {
                    // The first match wins, and the local copy takes the server's count and
                    // craftable flag.
                    if (StorageNetworkHelper.matches(localItem.getStack(), srv.getStack())) {
                        localItem.setCount(srv.getCount());
                        localItem.setCraftable(srv.isCraftable());
                        matchedServerItems.add(srv);
                        found = true;
                        break;
                    }
                }
                // Entries that have vanished from the server list stay in place showing 0 until
                // the next full sort removes them. This avoids a gap that would shift every later
                // cell.
                if (!found) {
                    // Item might have been extracted to 0 or just not matched
                    localItem.setCount(0);
                }
            }

            // Also check for newly added items that passed the filter
            String query = searchField != null ? searchField.method_1882().trim().toLowerCase() : "";
            // New entries are appended after the current order. needsResort ensures they are
            // sorted once the lock lifts.
            for (StorageNetworkHelper.StoredItem srv : serverItems) {
                if (matchedServerItems.contains(srv)) continue;
                
                if (matchesFilter(srv, query)) {
                    // Only add if it has quantity > 0 OR it is craftable
                    if (srv.getCount() > 0 || srv.isCraftable()) {
                        filteredItems.add(new StorageNetworkHelper.StoredItem(srv.getStack(), srv.getCount(), srv.isCraftable()));
                    }
                }
            }
            // Returning here skips the lock reset and the sort below.
            return;
        }

        // A full refresh also ends any pending lock. Forced refreshes from search, the sidebar
        // buttons or a postponed resort therefore all clear it.
        this.lastInteractedStack = class_1799.field_8037;
        this.lastInteractionTime = 0;
        this.needsResort = false;

        String query = searchField != null ? searchField.method_1882().trim().toLowerCase() : "";
        // The list is rebuilt from scratch. Zero-count entries are dropped here unless they are
        // craftable.
        this.filteredItems.clear();

        List<StorageNetworkHelper.StoredItem> serverList = this.field_2797.getClientStoredItems();
        for (StorageNetworkHelper.StoredItem item : serverList) {
            if (matchesFilter(item, query)) {
                // Only add to filteredItems if it has quantity > 0 OR it is craftable
                if (item.getCount() > 0 || item.isCraftable()) {
                    // Each shown entry is a new wrapper, so later in-place count edits stay local
                    // to the screen.
                    this.filteredItems.add(new StorageNetworkHelper.StoredItem(item.getStack(), item.getCount(), item.isCraftable()));
                }
            }
        }

        // NAME sorts case-insensitively by display name, and MOD by registry namespace and then
        // name. QUANTITY and any other mode sort by count. All of these are ascending before the
        // direction is applied.
        Comparator<StorageNetworkHelper.StoredItem> comparator;
        switch (TerminalSettings.sortMode) {
            case NAME: 
                comparator = Comparator.comparing((StorageNetworkHelper.StoredItem i) -> i.getStack().method_7964().getString(), String.CASE_INSENSITIVE_ORDER);
                break;
            case MOD:
                comparator = Comparator.comparing((StorageNetworkHelper.StoredItem i) -> class_7923.field_41178.method_10221(i.getStack().method_7909()).method_12836(), String.CASE_INSENSITIVE_ORDER)
                              .thenComparing((StorageNetworkHelper.StoredItem i) -> i.getStack().method_7964().getString(), String.CASE_INSENSITIVE_ORDER);
                break;
            case QUANTITY:
                comparator = Comparator.comparingInt(StorageNetworkHelper.StoredItem::getCount);
                break;
            default:
                comparator = Comparator.comparingInt(StorageNetworkHelper.StoredItem::getCount);
                break;
        }

        // The comparator is reversed before the tie-break is appended, so equal keys still fall
        // back to A-to-Z names in both directions. For example, two stacks of 64 in descending
        // quantity order are listed alphabetically.
        if (TerminalSettings.sortDirection == TerminalSettings.SortDirection.DESCENDING) {
            comparator = comparator.reversed();
        }

        // Tie-break by name
        comparator = comparator.thenComparing((StorageNetworkHelper.StoredItem i) -> i.getStack().method_7964().getString(), String.CASE_INSENSITIVE_ORDER);

        // List.sort is stable, so entries equal on every key keep their handler order.
        this.filteredItems.sort(comparator);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Saved for the unforced refresh, which can be called from outside render and needs a
        // hover position to evaluate the lock.
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;
        
        // The resort postponed by the locked path runs on the first frame the lock is gone.
        if (this.needsResort && !isSortingLocked(mouseX, mouseY)) {
            updateFilteredItems(true);
        }

        // Only perform full resync if NOT locked and counts/filters mismatch
        // But if clicked slot is locked, we MUST NOT move items
        if (!isSortingLocked(mouseX, mouseY)) {
            // A size mismatch with the handler list signals that entries were added or removed. It
            // triggers only with an empty search box, because a query makes the filtered list
            // shorter by design.
            if (filteredItems.size() != this.field_2797.getClientStoredItems().size()) {
                if (searchField == null || searchField.method_1882().isEmpty()) {
                    updateFilteredItems(true);
                }
            }
        }

        // super's render draws the background once, then the slots.
        super.method_25394(context, mouseX, mouseY, delta);

        if (searchField != null) {
            // Drawn after super so that the field appears over the panel background.
            searchField.method_25394(context, mouseX, mouseY, delta);
        }

        // Each later call draws over the earlier ones: grid contents first, then the slot tooltip,
        // the network tooltip, the sidebar tooltip and the modal.
        renderNetworkItems(context, mouseX, mouseY);
        this.method_2380(context, mouseX, mouseY);
        renderNetworkItemTooltip(context, mouseX, mouseY);
        renderSidebarTooltips(context, mouseX, mouseY);
        renderCraftModal(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Background pass, in order: sidebar, panel, grid cells, scrollbar track and thumb, and a
        // cell behind each handler slot. Every position is a panel-relative offset added to the
        // panel origin.
        int x = this.field_2776, y = this.field_2800, w = this.field_2792, h = this.field_2779;
        // Draw Sidebar Buttons
        drawSidebarButtons(context, mouseX, mouseY);

        // Main panel
        context.method_25294(x, y, x + w, y + h, 0xFF1D2026);
        // One-pixel bevel: light on the top and left edges, dark on the bottom and right.
        drawBorder(context, x, y, w, h, 0xFF3E444F, 0xFF16161B);

        // Title bar
        context.method_25294(x + 1, y + 1, x + w - 1, y + 2, 0xFF9E2EE3); // Accent line

        // Network Grid slots
        for (int r = 0; r < gridRows; r++) {
            for (int c = 0; c < gridCols; c++) {
                // Each cell is a 16 px square inside a darker 18 px frame, matching the 18 px
                // pitch used by the hover test.
                int sx = x + gridStartX + c * 18;
                int sy = y + gridStartY + r * 18;
                context.method_25294(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF16161B);
                context.method_25294(sx, sy, sx + 16, sy + 16, 0xFF23272F);
            }
        }

        // Scrollbar area
        int scrollX = x + gridStartX + gridCols * 18 + 4;
        // The track is 12 px wide, starts 4 px right of the last column, and is exactly as tall as
        // the grid.
        int scrollY = y + gridStartY;
        int scrollH = gridRows * 18;
        context.method_25294(scrollX, scrollY, scrollX + 12, scrollY + scrollH, 0xFF16161B);
        context.method_25294(scrollX + 1, scrollY + 1, scrollX + 11, scrollY + scrollH - 1, 0xFF23272F);

        // Same row arithmetic as renderNetworkItems. The minimum of one row keeps the thumb maths
        // valid for an empty list.
        int totalRows = Math.max(1, (int) Math.ceil((double) filteredItems.size() / gridCols));
        // Thumb height is the visible share of the track, at least 12 px. A 108 px track with 6
        // visible and 18 total rows gives 108 * 6 / 18 = 36; when every row fits, the thumb fills
        // the track.
        int thumbH = Math.max(12, (scrollH * gridRows) / Math.max(gridRows, totalRows));
        // The thumb travels over the free track length: with the numbers above, scrollPosition 0.5
        // places it (108 - 36) * 0.5 = 36 px down.
        int thumbY = scrollY + (int)((scrollH - thumbH) * scrollPosition);
        context.method_25294(scrollX + 2, thumbY, scrollX + 10, thumbY + thumbH, 0xFF7F20B7); // Scroll handle
        context.method_25294(scrollX + 3, thumbY + 1, scrollX + 9, thumbY + thumbH - 1, 0xFFCB4FFF); // Lighter inner

        // Player inventory slots
        for (class_1735 slot : this.field_2797.field_7761) {
            // Slot coordinates are panel-relative, as set by repositionSlots.
            int sx = x + slot.field_7873, sy = y + slot.field_7872;
            context.method_25294(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF16161B);
            context.method_25294(sx, sy, sx + 16, sy + 16, 0xFF23272F);
        }
    }

    /**
     * Draws seven 20 px buttons stacked left of the panel at 24 px steps, from y offset 6 to 150.
     * renderSidebarTooltips and the click handler repeat the same offsets, so moving one button
     * means changing all three places.
     */
    protected void drawSidebarButtons(class_332 context, int mouseX, int mouseY) {
        int btnW = 20;
        int btnH = 20;
        int btnX = this.field_2776 - btnW - 2;
        
        // Button 1: Sort Mode
        int btn1Y = this.field_2800 + 6;
        boolean hovered1 = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn1Y && mouseY < btn1Y + btnH;
        drawSidebarButton(context, btnX, btn1Y, btnW, btnH, TerminalSettings.sortMode.getIcon(), hovered1, false, 0);

        // Button 2: Sort Direction
        int btn2Y = this.field_2800 + 30;
        boolean hovered2 = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn2Y && mouseY < btn2Y + btnH;
        drawSidebarButton(context, btnX, btn2Y, btnW, btnH, TerminalSettings.sortDirection.getIcon(), hovered2, false, 0);

        // Button 3: GUI Size
        int btn3Y = this.field_2800 + 54;
        boolean hovered3 = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn3Y && mouseY < btn3Y + btnH;
        drawSidebarButton(context, btnX, btn3Y, btnW, btnH, getGuiSizeSetting().getIcon(), hovered3, false, 0);

        // Button 4: GUI Width
        int btn4Y = this.field_2800 + 78;
        boolean hovered4 = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn4Y && mouseY < btn4Y + btnH;
        drawSidebarButton(context, btnX, btn4Y, btnW, btnH, getGuiWidthSetting().getIcon(), hovered4, false, 0);

        // Button 5: Filter Items
        int btn5Y = this.field_2800 + 102;
        boolean active5 = TerminalSettings.viewType == TerminalSettings.ViewType.ITEMS;
        boolean hovered5 = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn5Y && mouseY < btn5Y + btnH;
        // The item and fluid buttons pass an accent colour, which drawSidebarButton uses while
        // their view is the selected one.
        drawSidebarButton(context, btnX, btn5Y, btnW, btnH, "📦", hovered5, active5, 0xFFE5A820);

        // Button 6: Filter Fluids
        int btn6Y = this.field_2800 + 126;
        boolean active6 = TerminalSettings.viewType == TerminalSettings.ViewType.FLUIDS;
        boolean hovered6 = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn6Y && mouseY < btn6Y + btnH;
        drawSidebarButton(context, btnX, btn6Y, btnW, btnH, "💧", hovered6, active6, 0xFF38B6FF);

        // Button 7: Sidebar Trashcan (opens the trash menu)
        int btn7Y = this.field_2800 + 150;
        boolean trashHover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn7Y && mouseY < btn7Y + btnH;
        // The trash button changes tint while the cursor holds a stack.
        boolean hasCursorItem = !field_2797.method_34255().method_7960();
        drawTrashcanButton(context, btnX, btn7Y, btnW, btnH, trashHover, hasCursorItem);
    }

    /**
     * Every colour is chosen from four states: hovered or not, combined with the cursor holding a
     * stack or not.
     */
    protected void drawTrashcanButton(class_332 context, int x, int y, int w, int h, boolean hovered, boolean hasItem) {
        // Background — red tint when cursor is holding items
        int bg = hovered
            ? (hasItem ? 0xFF4A181C : 0xFF331A1E)
            : (hasItem ? 0xFF2A161A : 0xFF1D2026);
        context.method_25294(x, y, x + w, y + h, bg);
        int border = hovered
            ? (hasItem ? 0xFFFF4545 : 0xFFE05050)
            : (hasItem ? 0xFF8A2E35 : 0xFF3E444F);
        drawBorder(context, x, y, w, h, border, 0xFF16161B);

        // Accent stripe on left
        int accent = hovered
            ? (hasItem ? 0xFFFF3333 : 0xFFFF5555)
            : (hasItem ? 0xFFCC2222 : 0xFF8A2525);
        context.method_25294(x, y, x + 2, y + h, accent);

        // Trashcan icon (pixel art, ~10 px wide x ~11 px tall)
        int cx = x + 5;
        int cy = y + 4;
        int iconColor = hovered
            ? (hasItem ? 0xFFFF6E6E : 0xFFFF8A8A)
            : (hasItem ? 0xFFE88A8A : 0xFFA0A5B0);
        // The ribs are cut by painting the background colour back over the icon's body.
        int grooveColor = bg;
        // Lid
        context.method_25294(cx + 3, cy, cx + 7, cy + 1, iconColor);        // lid top
        context.method_25294(cx + 3, cy + 1, cx + 4, cy + 2, iconColor);    // lid handle left
        context.method_25294(cx + 6, cy + 1, cx + 7, cy + 2, iconColor);    // lid handle right
        context.method_25294(cx, cy + 2, cx + 10, cy + 3, iconColor);       // lid bottom
        // Body
        context.method_25294(cx + 1, cy + 3, cx + 9, cy + 11, iconColor);   // body
        // Vertical ribs
        context.method_25294(cx + 3, cy + 5, cx + 4, cy + 10, grooveColor);
        context.method_25294(cx + 6, cy + 5, cx + 7, cy + 10, grooveColor);
    }

    /**
     * Active buttons take their border and accent from activeColor, and their background from a
     * fixed pair chosen by whether activeColor equals the fluid button's colour. An activeColor of
     * 0 selects a default set; inactive buttons vary only with hover.
     */
    protected void drawSidebarButton(class_332 context, int x, int y, int w, int h, String icon, boolean hovered, boolean active, int activeColor) {
        int bg = active ? (activeColor != 0 ? (activeColor == 0xFF38B6FF ? 0xFF142B3D : 0xFF33291B) : 0xFF2D253B) : (hovered ? 0xFF2C323D : 0xFF1D2026);
        context.method_25294(x, y, x + w, y + h, bg);
        
        int border = active ? (activeColor != 0 ? activeColor : 0xFFCB4FFF) : (hovered ? 0xFF656F82 : 0xFF3E444F);
        drawBorder(context, x, y, w, h, border, 0xFF16161B);

        int accent = active ? (activeColor != 0 ? activeColor : 0xFFE070FF) : (hovered ? 0xFFCB4FFF : 0xFF9E2EE3);
        context.method_25294(x, y, x + 2, y + h, accent);

        // The icon is centred by its measured width and shifted 1 px right. Vertical centring
        // assumes an 8 px line.
        int tw = this.field_22793.method_1727(icon);
        int textColor = active ? 0xFFFFFFFF : (hovered ? 0xFFFFFFFF : 0xFFDDDDDD);
        context.method_51433(this.field_22793, icon, x + (w - tw) / 2 + 1, y + (h - 8) / 2, textColor, false);
    }

    /**
     * The hit tests mirror drawSidebarButtons, and the branches are exclusive, so at most one
     * tooltip is drawn.
     */
    protected void renderSidebarTooltips(class_332 context, int mouseX, int mouseY) {
        int btnW = 20;
        int btnH = 20;
        int btnX = this.field_2776 - btnW - 2;

        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 6 && mouseY < this.field_2800 + 6 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            // First line: the prefix label followed by the current value's text. Second line: a
            // translated description.
            lines.add(class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.sort_mode.prefix")).method_27693("§f").method_10852(TerminalSettings.sortMode.getText()));
            lines.add(class_2561.method_43471("gui.barrels_plus.sort_mode.desc").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        } else if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 30 && mouseY < this.field_2800 + 30 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.sort_direction.prefix")).method_27693("§f").method_10852(TerminalSettings.sortDirection.getText()));
            lines.add(class_2561.method_43471("gui.barrels_plus.sort_direction.desc").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        } else if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 54 && mouseY < this.field_2800 + 54 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.gui_size.prefix")).method_27693("§f").method_10852(getGuiSizeSetting().getText()));
            lines.add(class_2561.method_43471("gui.barrels_plus.gui_size.desc").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        } else if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 78 && mouseY < this.field_2800 + 78 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.gui_width.prefix")).method_27693("§f").method_10852(getGuiWidthSetting().getText()));
            lines.add(class_2561.method_43471("gui.barrels_plus.gui_width.desc").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        } else if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 102 && mouseY < this.field_2800 + 102 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            // Filter tooltips end with an active or inactive status, depending on whether this
            // button's view is selected.
            boolean active = TerminalSettings.viewType == TerminalSettings.ViewType.ITEMS;
            class_2561 status = active 
                ? class_2561.method_43470("§a").method_10852(class_2561.method_43471("gui.barrels_plus.filter_active"))
                : class_2561.method_43470("§7").method_10852(class_2561.method_43471("gui.barrels_plus.filter_all"));
            lines.add(class_2561.method_43470("§6").method_10852(class_2561.method_43471("gui.barrels_plus.filter_items.prefix")).method_10852(status));
            lines.add(class_2561.method_43471("gui.barrels_plus.filter_items.desc").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        } else if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 126 && mouseY < this.field_2800 + 126 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            boolean active = TerminalSettings.viewType == TerminalSettings.ViewType.FLUIDS;
            class_2561 status = active 
                ? class_2561.method_43470("§a").method_10852(class_2561.method_43471("gui.barrels_plus.filter_active"))
                : class_2561.method_43470("§7").method_10852(class_2561.method_43471("gui.barrels_plus.filter_all"));
            lines.add(class_2561.method_43470("§b").method_10852(class_2561.method_43471("gui.barrels_plus.filter_fluids.prefix")).method_10852(status));
            lines.add(class_2561.method_43471("gui.barrels_plus.filter_fluids.desc").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        } else if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= this.field_2800 + 150 && mouseY < this.field_2800 + 150 + btnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43470("§c🗑 ").method_10852(class_2561.method_43471("gui.barrels_plus.sidebar_trashcan.title")));
            lines.add(class_2561.method_43471("gui.barrels_plus.sidebar_trashcan.desc1").method_27692(class_124.field_1080));
            lines.add(class_2561.method_43471("gui.barrels_plus.sidebar_trashcan.desc2").method_27692(class_124.field_1080));
            lines.add(class_2561.method_43471("gui.barrels_plus.sidebar_trashcan.desc3").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        }
    }

    /**
     * Draws four 1 px edges inside the rectangle. The light edges go first, so the dark bottom and
     * right edges overwrite the two corners they share with them.
     */
    protected void drawBorder(class_332 context, int x, int y, int w, int h, int light, int dark) {
        context.method_25294(x, y, x + w, y + 1, light);
        context.method_25294(x, y, x + 1, y + h, light);
        context.method_25294(x, y + h - 1, x + w, y + h, dark);
        context.method_25294(x + w - 1, y, x + w, y + h, dark);
    }

    /**
     * Draws only the visible window of filteredItems, starting at the row chosen by
     * scrollPosition. Each visible cell gets the hover highlight, the item or fluid icon, and a
     * count label.
     */
    protected void renderNetworkItems(class_332 context, int mouseX, int mouseY) {
        int totalRows = Math.max(1, (int) Math.ceil((double) filteredItems.size() / gridCols));
        // Rows that do not fit: 40 entries in 9 columns need ceil(40/9) = 5 rows, so a 4-row grid
        // hides 1.
        int hiddenRows = Math.max(0, totalRows - gridRows);

        // Rounded to a whole row: with 1 hidden row, any position from 0.5 upward shows rows 1 to
        // 4, so drawing starts at index 9.
        int startRow = Math.round(scrollPosition * hiddenRows);
        int startIndex = startRow * gridCols;

        for (int i = 0; i < gridRows * gridCols; i++) {
            int itemIndex = startIndex + i;
            // Stops at the end of the list and leaves the remaining cells empty.
            if (itemIndex >= filteredItems.size()) break;

            // i counts visible cells row by row, so its column and row map straight onto screen
            // positions.
            int c = i % gridCols;
            int r = i / gridCols;
            int sx = this.field_2776 + gridStartX + c * 18;
            int sy = this.field_2800 + gridStartY + r * 18;

            StorageNetworkHelper.StoredItem stored = filteredItems.get(itemIndex);
            class_1799 stack = stored.getStack();

            // Hover highlight
            if (mouseX >= sx && mouseX < sx + 16 && mouseY >= sy && mouseY < sy + 16) {
                context.method_25294(sx, sy, sx + 16, sy + 16, 0x80FFFFFF);
            }

            // Fluids are drawn with their still texture, everything else as an item
            class_2487 stackNbt = ItemNbtHelper.getNbt(stack);
            // Same fluid flag test as matchesFilter.
            boolean isFluid = stackNbt != null && stackNbt.method_10577("BelraViaFluid");

            if (isFluid && stackNbt != null) {
                String fluidIdStr = stackNbt.method_10558("FluidId");
                class_2960 fluidId = class_2960.method_12829(fluidIdStr);
                class_3611 fluid = fluidId != null ? class_7923.field_41173.method_10223(fluidId) : null;
                // Any missing piece falls back to drawing the stack as a normal item: a bad id, an
                // unregistered fluid, no sprite, or an exception from the hooks.
                FluidStack fStack = fluid != null ? FluidStack.create(fluid, 1000) : null;
                
                class_1058 sprite = null;
                if (fStack != null) {
                    try {
                        sprite = FluidStackHooks.getStillTexture(fStack);
                    } catch (Throwable ignored) {}
                }
                
                if (sprite != null) {
                    int color = -1;
                    try {
                        // getColor returns a packed RGB int. A value of -1, whether returned or
                        // left in place by an exception, means no tint.
                        color = FluidStackHooks.getColor(fStack);
                    } catch (Throwable ignored) {}

                    float red = 1.0f, green = 1.0f, blue = 1.0f;
                    if (color != -1) {
                        // The channels are unpacked and scaled to 0..1, and the top byte is
                        // ignored. For example, 0x336699 gives red 0.2, green 0.4 and blue 0.6.
                        red = (color >> 16 & 255) / 255.0f;
                        green = (color >> 8 & 255) / 255.0f;
                        blue = (color & 255) / 255.0f;
                    }
                    context.method_48465(sx, sy, 0, 16, 16, sprite, red, green, blue, 1.0f);
                } else {
                    context.method_51427(stack, sx, sy);
                }
            } else {
                context.method_51427(stack, sx, sy);
            }

            // Render quantity label
            int count = stored.getCount();
            // The pose is pushed and raised by 200 in depth so the labels draw above the icons.
            // Every branch below runs inside this push, and the pop at the end undoes both the
            // offset and any scale.
            context.method_51448().method_22903();
            context.method_51448().method_46416(0, 0, 200);

            // Craftable entries with nothing stored show a small CRAFT label at 0.6 scale instead
            // of a count.
            if (stored.isCraftable() && count == 0) {
                context.method_51448().method_22905(0.6f, 0.6f, 1.0f);
                int textW = this.field_22793.method_1727("CRAFT");
                // Coordinates are divided by the scale because the pose multiplies them back. If
                // textW were 30 at sx 100, x = (116 - 18) / 0.6 ≈ 163, and the label's right edge
                // lands at the cell's right edge.
                float scaledX = (sx + 16 - textW * 0.6f) / 0.6f;
                float scaledY = (sy + 16 - 7f * 0.6f) / 0.6f;
                context.method_51433(this.field_22793, "CRAFT", (int)scaledX, (int)scaledY, 0xFFFFE040, true);
            } else if (count == 0) {
                // A grey 0 marks entries that stay visible with no stock, for example after the
                // locked refresh zeroed them.
                context.method_51433(this.field_22793, "0", sx + 11, sy + 9, 0xFFA0A0A0, true);
            } else {
                String countText = formatCount(count);
                // Larger numbers shrink: above 999 to 0.7 and above 99 to 0.8. So 1500 is shown as
                // 1.5k at 0.7 scale, and 250 as 250 at 0.8.
                float scale = count > 999 ? 0.7f : count > 99 ? 0.8f : 1.0f;

                if (scale < 1.0f) {
                    context.method_51448().method_22905(scale, scale, 1.0f);
                    int textW = this.field_22793.method_1727(countText);
                    float scaledX = (sx + 16 - textW * scale) / scale;
                    float scaledY = (sy + 16 - 8f * scale) / scale;
                    context.method_51433(this.field_22793, countText, (int)scaledX, (int)scaledY, 0xFFFFFF, true);
                } else {
                    int textW = this.field_22793.method_1727(countText);
                    // At full scale the count is right-aligned to 1 px past the cell edge.
                    context.method_51433(this.field_22793, countText, sx + 17 - textW, sy + 9, 0xFFFFFF, true);
                }

                // Craftable + sign, at the slot's top-left corner in the scaled pose's units
                if (stored.isCraftable()) {
                    context.method_51433(this.field_22793, "§6+", (int) ((sx + 1) / scale), (int) ((sy + 1) / scale), 0xFFFFD700, true);
                }
            }

            // The pop matches the push above, so a scale set inside a branch does not leak into
            // the next cell.
            context.method_51448().method_22909();
        }
    }

    /**
     * Slot tooltips are suppressed while the modal is open. For stacks above 64, the default
     * tooltip gets an extra line with the exact total.
     */
    @Override
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (activeCraftModalItem != null) return; // Don't draw slot tooltips over modal

        // The custom line is added only when field_2787 is set and method_7681 holds on it.
        if (this.field_2787 != null && this.field_2787.method_7681()) {
            class_1799 stack = this.field_2787.method_7677();

            if (stack.method_7947() > 64) {
                List<class_2561> tooltip = method_51454(stack);
                // Formatted with %,d in the default locale, so 12345 prints with that locale's
                // grouping, such as 12,345.
                tooltip.add(class_2561.method_43469("gui.barrels_plus.total_quantity", "§e" + String.format(Locale.getDefault(), "%,d", stack.method_7947())).method_27661().method_27692(class_124.field_1080));
                context.method_51437(this.field_22793, tooltip, stack.method_32347(), mouseX, mouseY);
                // Returns early so the superclass does not draw a second tooltip.
                return;
            }
        }
        super.method_2380(context, mouseX, mouseY);
    }

    /**
     * Tooltip for the grid cell under the cursor. Fluids get a custom name, reserve and hint
     * lines; items get their normal tooltip plus craft hints.
     */
    protected void renderNetworkItemTooltip(class_332 context, int mouseX, int mouseY) {
        if (activeCraftModalItem != null) return;

        StorageNetworkHelper.StoredItem hovered = getHoveredNetworkItem(mouseX, mouseY);
        if (hovered != null) {
            class_1799 stack = hovered.getStack();
            class_2487 stackNbt = ItemNbtHelper.getNbt(stack);
            boolean isFluid = stackNbt != null && stackNbt.method_10577("BelraViaFluid");

            if (isFluid && stackNbt != null) {
                List<class_2561> tooltip = new ArrayList<>();
                String fluidIdStr = stackNbt.method_10558("FluidId");
                class_2960 fluidId = class_2960.method_12829(fluidIdStr);
                class_3611 fluid = fluidId != null ? class_7923.field_41173.method_10223(fluidId) : null;
                FluidStack fStack = fluid != null ? FluidStack.create(fluid, 1000) : null;
                // Falls back to the stack's own name when the fluid id cannot be resolved.
                class_2561 fluidName = fStack != null ? fStack.getName() : stack.method_7964();
                
                tooltip.add(fluidName.method_27661().method_27695(class_124.field_1075, class_124.field_1067));
                // Computed as a long so large counts cannot overflow: 3,000,000 times 1000 is
                // 3,000,000,000, which is beyond the int range.
                long mb = (long) hovered.getCount() * 1000L;
                tooltip.add(class_2561.method_43470("§b").method_10852(class_2561.method_43469("gui.barrels_plus.fluid.reserve", "§e" + String.format(Locale.getDefault(), "%,d", hovered.getCount()) + "§b", "§7" + String.format(Locale.getDefault(), "%,d", mb) + "§b")));

                tooltip.add(class_2561.method_43471("gui.barrels_plus.fluid.left_click").method_27661().method_27692(class_124.field_1054));
                tooltip.add(class_2561.method_43471("gui.barrels_plus.fluid.shift_click").method_27661().method_27692(class_124.field_1054));
                tooltip.add(class_2561.method_43471("gui.barrels_plus.fluid.needs_buckets").method_27661().method_27692(class_124.field_1080));
                
                context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
                return;
            }

            List<class_2561> tooltip = method_51454(stack);
            // Craftable items show one of two hints, matching the two cases in which the click
            // handler opens the modal: no stock, or a stocked item clicked with button 2.
            if (hovered.isCraftable()) {
                tooltip.add(class_2561.method_43471("gui.barrels_plus.craft.craftable").method_27661().method_27692(class_124.field_1065));
                if (hovered.getCount() == 0) {
                    tooltip.add(class_2561.method_43471("gui.barrels_plus.craft.click_to_craft").method_27661().method_27692(class_124.field_1054));
                } else {
                    tooltip.add(class_2561.method_43471("gui.barrels_plus.craft.middle_click_to_craft").method_27661().method_27692(class_124.field_1054));
                }
            }
            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Maps a cursor position to the entry drawn there. It uses the same startRow rounding as
     * renderNetworkItems, so clicks and tooltips hit the item actually shown.
     */
    protected StorageNetworkHelper.StoredItem getHoveredNetworkItem(int mouseX, int mouseY) {
        if (mouseX < this.field_2776 + gridStartX || mouseX >= this.field_2776 + gridStartX + gridCols * 18 ||
            mouseY < this.field_2800 + gridStartY || mouseY >= this.field_2800 + gridStartY + gridRows * 18) {
            return null;
        }
        // Integer division by the 18 px pitch, so the 2 px gap right of each 16 px cell still
        // counts as part of that cell.
        int c = (mouseX - (this.field_2776 + gridStartX)) / 18;
        int r = (mouseY - (this.field_2800 + gridStartY)) / 18;
        if (c < 0 || c >= gridCols || r < 0 || r >= gridRows) return null;

        int totalRows = Math.max(1, (int) Math.ceil((double) filteredItems.size() / gridCols));
        int hiddenRows = Math.max(0, totalRows - gridRows);
        int startRow = Math.round(scrollPosition * hiddenRows);
        // For example, startRow 2, r 1 and c 3 with 9 columns give index 30. Cells past the end of
        // the list return null.
        int index = (startRow + r) * gridCols + c;
        return (index >= 0 && index < filteredItems.size()) ? filteredItems.get(index) : null;
    }

    /**
     * Compact count text: 1,234,567 becomes 1.2M; 25,999 becomes 25k, by integer division without
     * rounding; 2,500 becomes 2.5k; anything under 1,000 is unchanged.
     */
    protected String formatCount(int count) {
        if (count >= 1_000_000) return String.format("%.1fM", count / 1_000_000.0);
        if (count >= 10_000) return (count / 1000) + "k";
        if (count >= 1_000) return String.format("%.1fk", count / 1000.0);
        return String.valueOf(count);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (activeCraftModalItem != null) {
            // Check modal clicks first
            if (handleCraftModalClick(mouseX, mouseY, button)) return true;
            
            // If clicked outside of modal, close it
            int modalW = 184, modalH = 126;
            // Same centred geometry as handleCraftModalClick and renderCraftModal. A click outside
            // the modal closes it; one inside that hits no control does nothing. Both are
            // consumed.
            int mx = (this.field_22789 - modalW) / 2, my = (this.field_22790 - modalH) / 2;
            if (mouseX < mx || mouseX >= mx + modalW || mouseY < my || mouseY >= my + modalH) {
                activeCraftModalItem = null;
                playClickSound();
            }
            return true; 
        }

        // Sidebar buttons
        int btnW = 20;
        int btnH = 20;
        int btnX = this.field_2776 - btnW - 2;
        
        int btn1Y = this.field_2800 + 6;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn1Y && mouseY < btn1Y + btnH) {
            // Each setting button saves the settings immediately and forces a refilter, bypassing
            // the sort lock, so the new order shows at once.
            TerminalSettings.sortMode = TerminalSettings.sortMode.next();
            TerminalSettings.save();
            updateFilteredItems(true);
            playClickSound();
            return true;
        }
        int btn2Y = this.field_2800 + 30;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn2Y && mouseY < btn2Y + btnH) {
            TerminalSettings.sortDirection = TerminalSettings.sortDirection.toggle();
            TerminalSettings.save();
            updateFilteredItems(true);
            playClickSound();
            return true;
        }
        int btn3Y = this.field_2800 + 54;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn3Y && mouseY < btn3Y + btnH) {
            // Size and width changes re-lay out through applyGuiSize instead of refiltering,
            // because only geometry changes.
            setGuiSizeSetting(getGuiSizeSetting().next());
            TerminalSettings.save();
            applyGuiSize();
            playClickSound();
            return true;
        }
        int btn4Y = this.field_2800 + 78;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn4Y && mouseY < btn4Y + btnH) {
            setGuiWidthSetting(getGuiWidthSetting().next());
            TerminalSettings.save();
            applyGuiSize();
            playClickSound();
            return true;
        }
        int btn5Y = this.field_2800 + 102;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn5Y && mouseY < btn5Y + btnH) {
            // The items button toggles between ITEMS and ALL, and from FLUIDS it switches straight
            // to ITEMS. The fluids button below mirrors this.
            if (TerminalSettings.viewType == TerminalSettings.ViewType.ITEMS) {
                TerminalSettings.viewType = TerminalSettings.ViewType.ALL;
            } else {
                TerminalSettings.viewType = TerminalSettings.ViewType.ITEMS;
            }
            TerminalSettings.save();
            updateFilteredItems(true);
            playClickSound();
            return true;
        }
        int btn6Y = this.field_2800 + 126;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn6Y && mouseY < btn6Y + btnH) {
            if (TerminalSettings.viewType == TerminalSettings.ViewType.FLUIDS) {
                TerminalSettings.viewType = TerminalSettings.ViewType.ALL;
            } else {
                TerminalSettings.viewType = TerminalSettings.ViewType.FLUIDS;
            }
            TerminalSettings.save();
            updateFilteredItems(true);
            playClickSound();
            return true;
        }

        // Sidebar trashcan (opens the trash menu)
        int btn7Y = this.field_2800 + 150;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btn7Y && mouseY < btn7Y + btnH) {
            // Only the action byte is sent, with no stack or position attached.
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(BarrelsNetwork.ACTION_OPEN_TRASH_GUI);
            BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
            playClickSound();
            return true;
        }

        // Network grid click (deposit cursor item)
        if (!field_2797.method_34255().method_7960() &&
            mouseX >= this.field_2776 + gridStartX && mouseX < this.field_2776 + this.field_2792 - 7 &&
            mouseY >= this.field_2800 + gridStartY && mouseY < this.field_2800 + gridStartY + gridRows * 18) {
            // Right click = deposit 1 (matches standard slot behaviour); left click = deposit all.
            sendActionDepositCursor(button == 1);
            // The deposit area checked above extends to 7 px short of the panel's right edge,
            // which also covers the scrollbar track. While a stack is held, a click there deposits
            // instead of scrolling.
            playClickSound();
            return true;
        }

        // Network item click
        StorageNetworkHelper.StoredItem clicked = getHoveredNetworkItem((int)mouseX, (int)mouseY);
        if (clicked != null) {
            // Such entries can still be on screen after the locked refresh, which zeroes counts
            // without removing cells.
            if (clicked.getCount() <= 0 && !clicked.isCraftable()) return true; // Ignore items with 0 count and no recipe

            class_2487 clickedNbt = ItemNbtHelper.getNbt(clicked.getStack());
            boolean isFluid = clickedNbt != null && clickedNbt.method_10577("BelraViaFluid");

            // For fluids, prohibit crafting via click
            if (isFluid) {
                // Fluid entries never open the craft modal or take the sort lock. The mode byte is
                // 2 when method_25442() is true, 1 for button 1, and 0 otherwise.
                byte mode = (byte) (method_25442() ? 2 : (button == 1 ? 1 : 0));
                sendActionExtract(clicked.getStack(), mode);
                playClickSound();
                return true;
            }

            // The modal opens for craftable entries when nothing is stored, on button 2, or when
            // method_25441() is true. Otherwise a craftable entry with stock is extracted like any
            // other.
            if (clicked.isCraftable() && (clicked.getCount() == 0 || button == 2 || method_25441())) {
                openCraftModal(clicked);
                playClickSound();
                return true;
            }

            // Lock lá tudo ao mover um item sem craftar (sorting trava em 1.5s)
            this.lastInteractedStack = clicked.getStack().method_7972();
            this.lastInteractionTime = System.currentTimeMillis();

            // Extract item to player
            byte mode = (byte) (method_25442() ? 2 : (button == 1 ? 1 : 0));
            // Uses the same mode encoding as the fluid branch.
            sendActionExtract(clicked.getStack(), mode);
            return true;
        }

        // Scrollbar click
        int scrollX = this.field_2776 + gridStartX + gridCols * 18 + 4;
        int scrollY = this.field_2800 + gridStartY;
        int scrollH = gridRows * 18;
        // A click on the track jumps so that the click's relative height becomes scrollPosition:
        // halfway down a 108 px track gives 0.5. Dragging then continues from there.
        if (mouseX >= scrollX && mouseX < scrollX + 12 && mouseY >= scrollY && mouseY < scrollY + scrollH) {
            isScrolling = true;
            scrollPosition = (float)(mouseY - scrollY) / (float)scrollH;
            scrollPosition = class_3532.method_15363(scrollPosition, 0f, 1f);
            return true;
        }

        // Everything else, including clicks on handler slots, goes to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Shared click feedback used by the buttons and modal controls.
     */
    protected void playClickSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Same mapping as the track click: cursor height over track height, clamped, so dragging
        // above or below the track pins the position at 0 or 1.
        if (isScrolling) {
            int scrollY = this.field_2800 + gridStartY;
            int scrollH = gridRows * 18;
            scrollPosition = (float)(mouseY - scrollY) / (float)scrollH;
            scrollPosition = class_3532.method_15363(scrollPosition, 0f, 1f);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends a scrollbar drag.
        isScrolling = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Position is measured in hidden rows, so one wheel step of 1 moves exactly one row; with
        // 4 hidden rows each step changes it by 0.25. When nothing is hidden the scroll does
        // nothing but still reports the event as handled.
        int totalRows = Math.max(1, (int) Math.ceil((double) filteredItems.size() / gridCols));
        int hiddenRows = Math.max(0, totalRows - gridRows);
        if (hiddenRows > 0) {
            scrollPosition -= verticalAmount / hiddenRows;
            scrollPosition = class_3532.method_15363(scrollPosition, 0f, 1f);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The search field gets each key first.
        if (searchField != null && searchField.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // While the field has focus, every other key is consumed here and never reaches the
        // superclass's handling. Only the excluded key code passes through.
        if (searchField != null && searchField.method_25370() && keyCode != 256) { // 256 = ESC
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Packet layout is the action byte, the encoded stack, then the mode byte, and the reader must
     * consume them in that order. The buffer is built from a new buffer plus
     * field_22787.field_1687.method_30349(), rather than with BarrelsNetwork.createBuf as the
     * other actions are.
     */
    protected void sendActionExtract(class_1799 template, byte mode) {
        class_9129 buf = new class_9129(Unpooled.buffer(), this.field_22787.field_1687.method_30349());
        buf.method_52997(BarrelsNetwork.ACTION_EXTRACT);
        // The template's count is capped at 64 before encoding: a stored count of 5000 is sent as
        // 64, and 12 as 12.
        class_1799.field_49268.encode(buf, template.method_46651(Math.min(template.method_7947(), 64)));
        buf.method_52997(mode);

        BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
    }

    /**
     * Defaults to depositing the whole cursor stack rather than one item.
     */
    protected void sendActionDepositCursor() { sendActionDepositCursor(false); }

    /** packetAction 1 — deposit cursor item. {@code single} signals that only one item
     *  should be taken from the cursor. */
    protected void sendActionDepositCursor(boolean single) {
        class_9129 buf = BarrelsNetwork.createBuf();
        buf.method_52997(BarrelsNetwork.ACTION_DEPOSIT_CURSOR);
        buf.method_52964(single);
        BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
    }

    /** packetAction 5 — void cursor item. {@code single=true} voids only one item from stack. */
    protected void sendActionVoidCursor(boolean single) {
        // Same layout as the deposit packet; only the action byte differs.
        class_9129 buf = BarrelsNetwork.createBuf();
        buf.method_52997(BarrelsNetwork.ACTION_VOID_CURSOR);
        buf.method_52964(single);
        BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
    }

    // ---- CRAFT SYSTEM ----

    public void openCraftModal(StorageNetworkHelper.StoredItem item) {
        // Opening resets the amount to 1. The entry object itself is kept, so its stack is what
        // sendCraftOrder later encodes.
        this.activeCraftModalItem = item;
        this.craftModalAmount = 1;
    }

    /**
     * Goes on its own packet id with no action byte: the encoded stack, capped at 64 as in
     * extract, then the amount as an int.
     */
    public void sendCraftOrder(class_1799 targetOutput, int amount) {
        class_9129 buf = new class_9129(Unpooled.buffer(), this.field_22787.field_1687.method_30349());
        class_1799.field_49268.encode(buf, targetOutput.method_46651(Math.min(targetOutput.method_7947(), 64)));
        buf.method_53002(amount);

        BarrelsNetwork.sendToServer(BarrelsNetwork.CRAFT_ORDER_PACKET_ID, buf);
    }

    /**
     * Hit tests for the modal controls, with rectangles identical to those drawn in
     * renderCraftModal. Returns false when no control is hit, so the caller can decide whether the
     * click closes the modal. The modal is centred on the whole screen: 400 by 300 gives mx = 108
     * and my = 87.
     */
    protected boolean handleCraftModalClick(double mouseX, double mouseY, int button) {
        if (activeCraftModalItem == null) return false;
        int modalW = 184, modalH = 126;
        int mx = (this.field_22789 - modalW) / 2;
        int my = (this.field_22790 - modalH) / 2;

        // Quick decrement: -10
        if (mouseX >= mx + 14 && mouseX < mx + 38 && mouseY >= my + 50 && mouseY < my + 66) {
            // The step buttons clamp to 1..1000: 5 minus 10 gives 1, and 995 plus 10 gives 1000.
            this.craftModalAmount = Math.max(1, this.craftModalAmount - 10); playClickSound(); return true;
        }
        // Quick decrement: -1
        if (mouseX >= mx + 42 && mouseX < mx + 62 && mouseY >= my + 50 && mouseY < my + 66) {
            this.craftModalAmount = Math.max(1, this.craftModalAmount - 1); playClickSound(); return true;
        }
        // Quick increment: +1
        if (mouseX >= mx + 122 && mouseX < mx + 142 && mouseY >= my + 50 && mouseY < my + 66) {
            this.craftModalAmount = Math.min(1000, this.craftModalAmount + 1); playClickSound(); return true;
        }
        // Quick increment: +10
        if (mouseX >= mx + 146 && mouseX < mx + 170 && mouseY >= my + 50 && mouseY < my + 66) {
            this.craftModalAmount = Math.min(1000, this.craftModalAmount + 10); playClickSound(); return true;
        }

        // Preset: 1
        if (mouseX >= mx + 26 && mouseX < mx + 64 && mouseY >= my + 72 && mouseY < my + 86) {
            // Presets replace the amount outright.
            this.craftModalAmount = 1; playClickSound(); return true;
        }
        // Preset: 16
        if (mouseX >= mx + 73 && mouseX < mx + 111 && mouseY >= my + 72 && mouseY < my + 86) {
            this.craftModalAmount = 16; playClickSound(); return true;
        }
        // Preset: 64
        if (mouseX >= mx + 120 && mouseX < mx + 158 && mouseY >= my + 72 && mouseY < my + 86) {
            this.craftModalAmount = 64; playClickSound(); return true;
        }

        // Start crafting button
        if (mouseX >= mx + 14 && mouseX < mx + 88 && mouseY >= my + 94 && mouseY < my + 112) {
            // The order is sent with the amount as it stands, and the modal closes without waiting
            // for a reply.
            sendCraftOrder(activeCraftModalItem.getStack(), this.craftModalAmount);
            playClickSound();
            this.activeCraftModalItem = null; // Close modal
            return true;
        }

        // Cancel button
        if (mouseX >= mx + 96 && mouseX < mx + 170 && mouseY >= my + 94 && mouseY < my + 112) {
            this.activeCraftModalItem = null; playClickSound(); return true;
        }

        return false;
    }

    /**
     * Drawn last in render and raised by 400 in depth, above the count labels' 200, so the overlay
     * and panel cover the grid.
     */
    protected void renderCraftModal(class_332 context, int mouseX, int mouseY) {
        if (activeCraftModalItem == null) return;
        int modalW = 184, modalH = 126, mx = (this.field_22789 - modalW) / 2, my = (this.field_22790 - modalH) / 2;

        context.method_51448().method_22903();
        context.method_51448().method_46416(0, 0, 400);

        // Darken background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x85000000);

        // Panel
        context.method_25294(mx, my, mx + modalW, my + modalH, 0xFF14151E);
        drawBorder(context, mx, my, modalW, modalH, 0xFF8A4FFF, 0xFF1A1528);

        // Title Bar of Modal
        context.method_25294(mx + 2, my + 2, mx + modalW - 2, my + 18, 0xFF1C1F2C);
        class_2561 titleText = class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.craft_modal.title"));
        context.method_51439(this.field_22793, titleText, mx + 8, my + 5, 0xFFFFFFFF, false);

        // Target item display
        class_1799 outStack = activeCraftModalItem.getStack();
        context.method_51427(outStack, mx + 14, my + 26);
        String name = outStack.method_7964().getString();
        // Names wider than 130 px are trimmed to 126 px and get an ellipsis.
        if (this.field_22793.method_1727(name) > 130) name = this.field_22793.method_27523(name, 126) + "...";
        context.method_51433(this.field_22793, name, mx + 36, my + 30, 0xFFFFFFFF, false);

        // Increment/Decrement controls
        drawButton(context, mx + 14, my + 50, 24, 16, "-10", mouseX, mouseY);
        drawButton(context, mx + 42, my + 50, 20, 16, "-1", mouseX, mouseY);

        context.method_25294(mx + 66, my + 50, mx + 118, my + 66, 0xFF0F1118);
        drawBorder(context, mx + 66, my + 50, 52, 16, 0xFF2A2E3D, 0xFF10121A);
        String qtyText = "x" + this.craftModalAmount;
        int qw = this.field_22793.method_1727(qtyText);
        // The quantity is centred in the 52 px box between the -1 and +1 buttons.
        context.method_51433(this.field_22793, qtyText, mx + 66 + (52 - qw) / 2, my + 54, 0xFFFFDF50, false);

        drawButton(context, mx + 122, my + 50, 20, 16, "+1", mouseX, mouseY);
        drawButton(context, mx + 146, my + 50, 24, 16, "+10", mouseX, mouseY);

        // Presets
        drawButton(context, mx + 26, my + 72, 38, 14, "1", mouseX, mouseY);
        drawButton(context, mx + 73, my + 72, 38, 14, "16", mouseX, mouseY);
        drawButton(context, mx + 120, my + 72, 38, 14, "64", mouseX, mouseY);

        // Action Buttons
        boolean startHover = mouseX >= mx + 14 && mouseX < mx + 88 && mouseY >= my + 94 && mouseY < my + 112;
        // Start and Cancel are drawn inline with their own colour sets. Their rectangles must
        // match the ones tested in handleCraftModalClick.
        context.method_25294(mx + 14, my + 94, mx + 88, my + 112, startHover ? 0xFF20482B : 0xFF173620);
        drawBorder(context, mx + 14, my + 94, 74, 18, startHover ? 0xFF45E065 : 0xFF28853D, 0xFF0E2214);
        class_2561 startText = class_2561.method_43470("§a§l").method_10852(class_2561.method_43471("gui.barrels_plus.craft_modal.start"));
        // Measured on the whole component, formatting codes included, so the label centres as
        // rendered.
        int lw = this.field_22793.method_27525(startText);
        context.method_51439(this.field_22793, startText, mx + 14 + (74 - lw) / 2, my + 99, 0xFFFFFFFF, false);

        boolean cancelHover = mouseX >= mx + 96 && mouseX < mx + 170 && mouseY >= my + 94 && mouseY < my + 112;
        context.method_25294(mx + 96, my + 94, mx + 170, my + 112, cancelHover ? 0xFF4A1F1F : 0xFF351616);
        drawBorder(context, mx + 96, my + 94, 74, 18, cancelHover ? 0xFFFF5050 : 0xFF8A2E2E, 0xFF200B0B);
        class_2561 cancelText = class_2561.method_43470("§c").method_10852(class_2561.method_43471("gui.barrels_plus.craft_modal.cancel"));
        int cw = this.field_22793.method_27525(cancelText);
        context.method_51439(this.field_22793, cancelText, mx + 96 + (74 - cw) / 2, my + 99, 0xFFFFFFFF, false);

        context.method_51448().method_22909();
    }

    /**
     * Generic modal button: hover changes the fill, border and text colour. The text is centred
     * assuming an 8 px line height.
     */
    private void drawButton(class_332 context, int x, int y, int w, int h, String text, int mouseX, int mouseY) {
        boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        context.method_25294(x, y, x + w, y + h, hover ? 0xFF2B3045 : 0xFF1B1E2B);
        drawBorder(context, x, y, w, h, hover ? 0xFF8A4FFF : 0xFF32374E, 0xFF10121A);
        int tw = this.field_22793.method_1727(text);
        context.method_51433(this.field_22793, text, x + (w - tw) / 2, y + (h - 8) / 2, hover ? 0xFFFFFFFF : 0xFFD0D5E5, false);
    }

    @Override
    public void method_25419() {
        // Reset interaction locks when closing
        this.lastInteractedStack = class_1799.field_8037;
        // Zeroing the time together with emptying the stack makes isSortingLocked return false at
        // once.
        this.lastInteractionTime = 0;
        // Also drops the postponed resort, so a reopened screen starts from the forced refresh in
        // init.
        this.needsResort = false;
        super.method_25419();
    }
}
