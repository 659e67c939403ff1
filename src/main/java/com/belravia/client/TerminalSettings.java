/*
 * Holds the terminal screen's display settings as shared static fields, loaded from
 * barrels_plus_terminal.json in the platform config folder and written back on request. The nested
 * enums give each option a label, a short icon string and a translation key, and the cycling ones
 * step to their next constant with wraparound. load() runs automatically the first time the class
 * is used, so the fields already hold saved values before any caller reads them. save() copies the
 * current fields into the private Data holder, and Gson serialises that to disk.
 */
package com.belravia.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.class_2561;

public class TerminalSettings {
    /**
     * Pretty printing keeps the saved JSON readable and hand-editable, one setting per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once during class initialisation, so the config folder must be available before
     * anything touches this class.
     */
    private static final File CONFIG_FILE = new File(Platform.getConfigFolder().toFile(), "barrels_plus_terminal.json");

    public enum SortMode {
        QUANTITY("Quantity", "123", "gui.barrels_plus.sort_mode.quantity"),
        NAME("Alphabetical Name", "AZ", "gui.barrels_plus.sort_mode.name"),
        MOD("Source Mod", "MOD", "gui.barrels_plus.sort_mode.mod");

        private final String label;
        private final String icon;
        private final String translationKey;

        SortMode(String label, String icon, String translationKey) {
            this.label = label;
            this.icon = icon;
            this.translationKey = translationKey;
        }

        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        /**
         * Returns a class_2561 built from the translation key via class_2561.method_43471; the
         * plain label is not used here.
         */
        public class_2561 getText() { return class_2561.method_43471(translationKey); }
        /**
         * Cycles by declaration order with wraparound: MOD has ordinal 2, and (2 + 1) % 3 = 0
         * gives QUANTITY, so reordering the constants changes the cycle.
         */
        public SortMode next() {
            SortMode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    public enum SortDirection {
        DESCENDING("Descending (Z-A / Max)", "▼", "gui.barrels_plus.sort_direction.descending"),
        ASCENDING("Ascending (A-Z / Min)", "▲", "gui.barrels_plus.sort_direction.ascending");

        private final String label;
        private final String icon;
        private final String translationKey;

        SortDirection(String label, String icon, String translationKey) {
            this.label = label;
            this.icon = icon;
            this.translationKey = translationKey;
        }

        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        public class_2561 getText() { return class_2561.method_43471(translationKey); }
        /**
         * Only two constants exist, so toggling flips between them and applying it twice returns
         * the original value.
         */
        public SortDirection toggle() { return this == DESCENDING ? ASCENDING : DESCENDING; }
    }

    public enum GuiSize {
        COMPACT("Compact (4 rows)", "4L", 4, "gui.barrels_plus.gui_size.compact"),
        MEDIUM("Standard (6 rows)", "6L", 6, "gui.barrels_plus.gui_size.medium"),
        LARGE("Large (8 rows)", "8L", 8, "gui.barrels_plus.gui_size.large"),
        /**
         * AUTO stores -1 rather than a real row count, so getRows() cannot be used as a count for
         * it without checking for this case first.
         */
        AUTO("Full Screen (Adaptive)", "MAX", -1, "gui.barrels_plus.gui_size.auto");

        private final String label;
        private final String icon;
        private final int rows;
        private final String translationKey;

        GuiSize(String label, String icon, int rows, String translationKey) {
            this.label = label;
            this.icon = icon;
            this.rows = rows;
            this.translationKey = translationKey;
        }

        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        public int getRows() { return rows; }
        public class_2561 getText() { return class_2561.method_43471(translationKey); }
        public GuiSize next() {
            GuiSize[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    public enum GuiWidth {
        STANDARD("Standard (9 columns)", "9C", 9, "gui.barrels_plus.gui_width.standard"),
        MEDIUM("Wide (11 columns)", "11C", 11, "gui.barrels_plus.gui_width.medium"),
        WIDE("Extra Wide (13 columns)", "13C", 13, "gui.barrels_plus.gui_width.wide"),
        ULTRA("Max (15 columns)", "15C", 15, "gui.barrels_plus.gui_width.ultra");

        private final String label;
        private final String icon;
        private final int columns;
        private final String translationKey;

        GuiWidth(String label, String icon, int columns, String translationKey) {
            this.label = label;
            this.icon = icon;
            this.columns = columns;
            this.translationKey = translationKey;
        }

        public String getLabel() { return label; }
        public String getIcon() { return icon; }
        public int getColumns() { return columns; }
        public class_2561 getText() { return class_2561.method_43471(translationKey); }
        /**
         * Same wraparound as SortMode.next(): ULTRA is ordinal 3, and (3 + 1) % 4 = 0 gives
         * STANDARD.
         */
        public GuiWidth next() {
            GuiWidth[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    public enum ViewType {
        ALL("All elements"),
        ITEMS("Items only"),
        FLUIDS("Fluids only");

        private final String label;

        ViewType(String label) {
            this.label = label;
        }

        public String getLabel() { return label; }
    }

    /**
     * These defaults apply when there is no config file, when it cannot be read, or when a key is
     * missing from it; every screen shares these fields.
     */
    public static SortMode sortMode = SortMode.QUANTITY;
    public static SortDirection sortDirection = SortDirection.DESCENDING;
    public static GuiSize storageSize = GuiSize.MEDIUM;
    public static GuiSize craftingSize = GuiSize.COMPACT;
    public static GuiWidth storageWidth = GuiWidth.STANDARD;
    public static GuiWidth craftingWidth = GuiWidth.STANDARD;
    public static ViewType viewType = ViewType.ALL;

    static {
        // The static block sits after the field initialisers, and Java runs static initialisers in
        // textual order, so loaded values overwrite the defaults; moving it above the fields would
        // reset them after loading.
        load();
    }

    /**
     * A missing file leaves the defaults in place, and each non-null field read from the file
     * replaces only its matching setting.
     */
    public static void load() {
        if (!CONFIG_FILE.exists()) return;
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            // Gson returns null when the reader is already at end of input, so an empty file is
            // covered by the null check that follows.
            Data data = GSON.fromJson(reader, Data.class);
            if (data != null) {
                // A key absent from the JSON leaves its Data field null, and the current value is
                // kept instead of being cleared.
                if (data.sortMode != null) sortMode = data.sortMode;
                if (data.sortDirection != null) sortDirection = data.sortDirection;
                if (data.storageSize != null) storageSize = data.storageSize;
                if (data.craftingSize != null) craftingSize = data.craftingSize;
                if (data.storageWidth != null) storageWidth = data.storageWidth;
                if (data.craftingWidth != null) craftingWidth = data.craftingWidth;
                if (data.viewType != null) viewType = data.viewType;
            }
        } catch (Exception e) {
            // Any read or parse error is printed and swallowed, leaving whatever values were set
            // before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Writes all seven settings at once, so a partial change still rewrites the whole file.
     */
    public static void save() {
        try {
            // The config folder may not exist yet on a first save, and FileWriter cannot create
            // missing directories.
            if (!CONFIG_FILE.getParentFile().exists()) {
                CONFIG_FILE.getParentFile().mkdirs();
            }
            // FileWriter truncates an existing file, so the new JSON fully replaces the old
            // content rather than appending to it.
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                Data data = new Data();
                data.sortMode = sortMode;
                data.sortDirection = sortDirection;
                data.storageSize = storageSize;
                data.craftingSize = craftingSize;
                data.storageWidth = storageWidth;
                data.craftingWidth = craftingWidth;
                data.viewType = viewType;
                // Gson writes enums by constant name, so renaming a constant makes older files
                // load with that setting left at its current value.
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain holder that mirrors the static fields, giving Gson one object to read and write; it
     * is never used outside load() and save().
     */
    private static class Data {
        SortMode sortMode;
        SortDirection sortDirection;
        GuiSize storageSize;
        GuiSize craftingSize;
        GuiWidth storageWidth;
        GuiWidth craftingWidth;
        ViewType viewType;
    }
}
