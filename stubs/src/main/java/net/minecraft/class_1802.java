// Stand-in for Minecraft 1.21.1 Items (class_1802): only what this mod calls.
package net.minecraft;

public class class_1802 {
    static { java.util.Objects.hashCode(class_2246.field_10124); } // vanilla blocks register first
    public static final class_1792 field_8162 = i("air", null);
    public static final class_1792 field_17534 = b("cake", s().method_7889(1));
    public static final class_1792 field_20386 = b("smooth_quartz", s());
    public static final class_1792 field_20402 = b("quartz_block", s());
    public static final class_1792 field_20414 = i("honeycomb", null);
    public static final class_1792 field_20417 = i("honey_bottle", new class_1792(s().method_7889(16).method_57349(class_9334.field_50075, "food")));
    public static final class_1792 field_22018 = b("netherite_block", s());
    public static final class_1792 field_22019 = b("ancient_debris", s());
    public static final class_1792 field_22020 = i("netherite_ingot", null);
    public static final class_1792 field_22021 = i("netherite_scrap", null);
    public static final class_1792 field_22421 = b("crying_obsidian", s());
    public static final class_1792 field_23830 = b("quartz_bricks", s());
    public static final class_1792 field_27022 = i("copper_ingot", null);
    public static final class_1792 field_27063 = i("amethyst_shard", null);
    public static final class_1792 field_27064 = b("amethyst_block", s());
    public static final class_1792 field_27065 = b("budding_amethyst", s());
    public static final class_1792 field_27066 = b("small_amethyst_bud", s());
    public static final class_1792 field_27067 = b("medium_amethyst_bud", s());
    public static final class_1792 field_27068 = b("large_amethyst_bud", s());
    public static final class_1792 field_27069 = b("amethyst_cluster", s());
    public static final class_1792 field_27071 = b("copper_block", s());
    public static final class_1792 field_33400 = i("raw_iron", null);
    public static final class_1792 field_33401 = i("raw_copper", null);
    public static final class_1792 field_33402 = i("raw_gold", null);
    public static final class_1792 field_33505 = b("raw_iron_block", s());
    public static final class_1792 field_33506 = b("raw_copper_block", s());
    public static final class_1792 field_33507 = b("raw_gold_block", s());
    public static final class_1792 field_38746 = i("echo_shard", null);
    public static final class_1792 field_8055 = b("lapis_block", s());
    public static final class_1792 field_8084 = b("chiseled_quartz_block", s());
    /**
     * This is a plain item here that can't be drunk, unlike the game's milk bucket.
     */
    public static final class_1792 field_8103 = i("milk_bucket", new class_1792(s().method_7889(1)));
    public static final class_1792 field_8116 = i("cocoa_beans", new class_1798(findBlock("cocoa"), s()));
    public static final class_1792 field_8135 = i("magma_cream", null);
    public static final class_1792 field_8137 = i("nether_star", null);
    public static final class_1792 field_8145 = i("flint", null);
    public static final class_1792 field_8155 = i("quartz", null);
    public static final class_1792 field_8187 = i("lava_bucket", new class_1755(class_3612.field_15908, s().method_7889(1)));
    public static final class_1792 field_8200 = b("red_sand", s());
    public static final class_1792 field_8239 = b("hopper", s());
    public static final class_1792 field_8281 = b("obsidian", s());
    public static final class_1792 field_8397 = i("iron_nugget", null);
    /**
     * This is a plain item with durability, not the game's pickaxe class. It has no mining speed
     * or tool rules beyond the suitability check on item stacks.
     */
    public static final class_1792 field_8403 = i("iron_pickaxe", new class_1792(s().method_7895(250))); // the one tool: suits the blocks in minecraft:mineable/pickaxe
    public static final class_1792 field_8428 = i("bowl", null);
    public static final class_1792 field_8434 = i("prismarine_crystals", null);
    public static final class_1792 field_8448 = i("name_tag", null);
    public static final class_1792 field_8477 = i("diamond", null);
    public static final class_1792 field_8479 = i("sugar", null);
    public static final class_1792 field_8494 = b("gold_block", s());
    /**
     * This is a plain item here, so using it throws nothing, unlike the game's snowball.
     */
    public static final class_1792 field_8543 = i("snowball", new class_1792(s().method_7889(16)));
    /**
     * The bucket class here has no use behavior, so buckets neither scoop nor pour fluid.
     */
    public static final class_1792 field_8550 = i("bucket", new class_1755(class_3612.field_15906, s().method_7889(16)));
    public static final class_1792 field_8598 = i("enchanted_book", new class_1772(s().method_7889(1).method_57349(class_9334.field_49643, "")));
    public static final class_1792 field_8600 = i("stick", null);
    public static final class_1792 field_8601 = i("glowstone_dust", null);
    public static final class_1792 field_8603 = b("diamond_block", s());
    public static final class_1792 field_8620 = i("iron_ingot", null);
    public static final class_1792 field_8621 = i("brick", null);
    public static final class_1792 field_8648 = b("bamboo", s());
    public static final class_1792 field_8662 = i("prismarine_shard", null);
    public static final class_1792 field_8665 = i("charcoal", null);
    public static final class_1792 field_8675 = i("gold_nugget", null);
    public static final class_1792 field_8687 = i("emerald", null);
    public static final class_1792 field_8695 = i("gold_ingot", null);
    public static final class_1792 field_8696 = i("clay_ball", null);
    public static final class_1792 field_8705 = i("water_bucket", new class_1755(class_3612.field_15910, s().method_7889(1)));
    public static final class_1792 field_8713 = i("coal", null);
    public static final class_1792 field_8725 = i("redstone", new class_1798(findBlock("redstone_wire"), s()));
    public static final class_1792 field_8729 = i("nether_brick", null);
    public static final class_1792 field_8733 = b("emerald_block", s());
    public static final class_1792 field_8746 = b("quartz_pillar", s());
    public static final class_1792 field_8759 = i("lapis_lazuli", null);
    public static final class_1792 field_8773 = b("iron_block", s());
    public static final class_1792 field_8793 = b("redstone_block", s());
    public static final class_1792 field_8797 = b("coal_block", s());
    public static final class_1792 field_8801 = b("glowstone", s());
    /**
     * Like the snowball, this is a plain item that throws nothing on use.
     */
    public static final class_1792 field_8803 = i("egg", new class_1792(s().method_7889(16)));
    public static final class_1792 field_8858 = b("sand", s());
    public static final class_1792 field_8861 = i("wheat", null);
    /**
     * This is a plain damageable item here. It lights nothing, unlike the game's flint and steel.
     */
    public static final class_1792 field_8884 = i("flint_and_steel", new class_1792(s().method_7895(64)));

    static { // one of the vanilla item tags that every piece of gear with durability carries
        // Only these two items are bound to the tag here, while the game's tag lists far more
        // gear.
        class_7923.field_41178.bindTag(class_6862.method_40092(class_7924.field_41197, class_2960.method_60654("enchantable/durability")), java.util.List.of(field_8403, field_8884));
    }

    private static class_1792.class_1793 s() { return new class_1792.class_1793(); }
    private static class_1792 i(String name, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(name), item != null ? item : new class_1792(s())); }
    private static class_1792 b(String name, class_1792.class_1793 settings) { return i(name, new class_1747(findBlock(name), settings)); }
    // Uses the block class_2246 registered under this name, else registers a plain one.
    private static class_2248 findBlock(String name) {
        class_2960 id = class_2960.method_60654(name);
        if (class_7923.field_41175.method_10250(id)) return class_7923.field_41175.method_10223(id);
        return class_2378.method_10230(class_7923.field_41175, id, new class_2248(class_4970.class_2251.method_9637()));
    }
}
