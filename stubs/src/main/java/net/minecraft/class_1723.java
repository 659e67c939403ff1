// Stand-in for Minecraft 1.21.1 PlayerScreenHandler (class_1723): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

// Slots: 0 result, 1-4 crafting grid, 5-8 armor, 9-35 main, 36-44 hotbar, 45 off hand.
public class class_1723 extends class_1729<class_9694, class_3955> {
    public static final class_2960 field_21668 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png"); // BLOCK_ATLAS_TEXTURE
    private final class_1715 grid = new class_1715(this, 2, 2);
    private final class_1731 result = new class_1731();
    private final class_1657 owner;

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        method_7621(new class_1734(owner, grid, result, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(grid, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // These armor slots are plain slots that take any item and a full stack, unlike the game,
        // where each armor slot holds one item fit for that equipment slot.
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) method_7621(new class_1735(inventory, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }
    public boolean method_7597(class_1657 player) { return true; }
    public void method_7609(class_1263 inventory) {
        MinecraftServer server = owner.method_5682();
        if (inventory == grid && server != null) {
            class_9694 in = grid.method_59961();
            result.method_5447(0, server.method_3772().method_8132(class_3956.field_17545, in, owner.method_37908())
                    .map(e -> e.comp_1933().method_8116(in, owner.method_56673())).orElse(class_1799.field_8037));
        }
        super.method_7609(inventory);
    }
    public void method_7595(class_1657 player) { // the server side gives the grid back to the player
        super.method_7595(player);
        result.method_5448();
        if (player instanceof class_3222) for (int i = 0; i < 4; i++) {
            class_1799 s = grid.method_5441(i);
            player.method_31548().method_7394(s);
            if (!s.method_7960()) player.method_7328(s, false);
        }
    }
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 s = slot.method_7677(), copy = s.method_7972();
        // Shift-clicking only moves stacks between the main rows, the hotbar and the rest. Unlike
        // the game, armor taken from the main inventory or hotbar never goes into the armor slots.
        boolean ok = index >= 9 && index < 36 ? method_7616(s, 36, 45, false)
                : index >= 36 && index < 45 ? method_7616(s, 9, 36, false) : method_7616(s, 9, 45, index == 0);
        if (!ok) return class_1799.field_8037;
        if (index == 0) slot.method_7670(s, copy);
        if (s.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        if (s.method_7947() == copy.method_7947()) return class_1799.field_8037;
        slot.method_7667(player, s);
        return copy;
    }
    public void method_7654(class_1662 finder) { grid.method_7683(finder); }
    public void method_7657() { result.method_5448(); grid.method_5448(); }
    public boolean method_7652(class_8786<class_3955> recipe) { return recipe.comp_1933().method_8115(grid.method_59961(), owner.method_37908()); }
    public int method_7655() { return 0; }
    public int method_7653() { return 2; }
    public int method_7656() { return 2; }
    public int method_7658() { return 5; }
    public class_5421 method_30264() { return class_5421.field_25763; }
    public boolean method_32339(int index) { return index != 0; }
}
