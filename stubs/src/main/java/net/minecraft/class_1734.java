// Stand-in for Minecraft 1.21.1 CraftingResultSlot (class_1734): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1734 extends class_1735 {
    private final class_8566 input;

    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.input = input;
    }
    public boolean method_7680(class_1799 stack) { return false; }
    // onTakeItem: uses up one of each input and leaves the matched recipe's remainders in the grid
    public void method_7667(class_1657 player, class_1799 stack) {
        // Unlike the game, no crafting statistics, recipe unlocking or item craft callback run
        // before the inputs are used up.
        class_9694 in = input.method_59961();
        MinecraftServer server = player.method_5682();
        class_2371<class_1799> rem = server == null ? null : server.method_3772().method_8132(class_3956.field_17545, in, player.method_37908())
                .map(e -> e.comp_1933().method_8111(in)).orElse(null);
        for (int i = 0; i < in.getSize(); i++) {
            class_1799 s = input.method_5438(i), r = rem == null ? class_1799.field_8037 : rem.get(i);
            if (!s.method_7960()) { input.method_5434(i, 1); s = input.method_5438(i); }
            if (r.method_7960()) continue;
            if (s.method_7960()) input.method_5447(i, r);
            else if (class_1799.method_31577(s, r)) { r.method_7933(s.method_7947()); input.method_5447(i, r); }
            else { player.method_31548().method_7394(r); if (!r.method_7960()) player.method_7328(r, false); }
        }
    }
}
