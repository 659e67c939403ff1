// Stand-in for Minecraft 1.21.1 LootableContainerBlockEntity (class_2621): only what this mod calls.
package net.minecraft;

// Loot tables are not available here: a stored table id is kept and written back, never rolled.
public abstract class class_2621 extends class_2624 {
    private String lootTable;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    public boolean method_54871(class_2487 nbt) { // readLootTable
        lootTable = nbt.method_10573("LootTable", 8) ? nbt.method_10558("LootTable") : null;
        return lootTable != null;
    }

    public boolean method_54872(class_2487 nbt) { // writeLootTable
        if (lootTable == null) return false;
        nbt.method_10582("LootTable", lootTable);
        return true;
    }

    public void method_54873(class_1657 player) {} // generateLoot
}
