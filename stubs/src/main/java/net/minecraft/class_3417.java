// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417): only what this mod calls.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14559 = of("item.armor.equip_generic");
    public static final class_3414 field_14611 = of("block.chest.open");
    public static final class_3414 field_14691 = of("entity.cow.milk");
    public static final class_3414 field_14701 = of("item.bottle.fill");
    public static final class_3414 field_14718 = of("item.bucket.fill_fish");
    /**
     * A direct entry here; Minecraft holds these as references into the sound event registry.
     */
    public static final class_6880<class_3414> field_14725 = class_6880.method_40223(of("block.note_block.bell"));
    public static final class_3414 field_14834 = of("item.bucket.empty");
    public static final class_6880<class_3414> field_14883 = class_6880.method_40223(of("block.note_block.pling"));
    public static final class_3414 field_14962 = of("block.lever.click");
    public static final class_3414 field_15010 = of("item.bucket.empty_lava");
    public static final class_6880<class_3414> field_15015 = class_6880.method_40223(of("ui.button.click"));
    public static final class_3414 field_15075 = of("block.enchantment_table.use");
    public static final class_3414 field_15102 = of("block.fire.extinguish");
    public static final class_3414 field_15119 = of("block.anvil.use");
    public static final class_3414 field_15126 = of("item.bucket.fill");
    public static final class_3414 field_15134 = of("block.piston.extend");
    public static final class_3414 field_15197 = of("entity.item.pickup");
    public static final class_3414 field_15202 = of("item.bucket.fill_lava");
    public static final class_3414 field_17603 = of("block.barrel.open");
    public static final class_3414 field_17604 = of("block.barrel.close");
    public static final class_3414 field_19198 = of("block.lava.pop");
    public static final class_6880<class_3414> field_21866 = class_6880.method_40223(of("block.note_block.chime"));
    public static final class_3414 field_22463 = of("block.smithing_table.use");
    public static final class_6880<class_3414> field_23117 = class_6880.method_40223(of("block.note_block.bass"));
    public static final class_3414 field_23118 = of("block.respawn_anchor.charge");
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");

    /**
     * Builds an unregistered event; Minecraft registers each sound event in its registry.
     */
    private static class_3414 of(String id) { return new class_3414(class_2960.method_60654(id)); }
}
