// Stand-in for Fabric API ItemGroupEvents: only modifyEntriesEvent, which this mod uses.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private ItemGroupEvents() {}

    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    /** The host builds a tab's entries with modifyEntriesEvent(key).invoker().modifyEntries(entries). */
    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> key) {
        return EVENTS.computeIfAbsent(key, k -> new Event<>(ls -> e -> ls.forEach(l -> l.modifyEntries(e))));
    }

    @FunctionalInterface
    public interface ModifyEntries { void modifyEntries(class_1761.class_7704 entries); }
}
