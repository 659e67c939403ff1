// Stand-in for Minecraft 1.21.1 Item (class_1792): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    final Map<class_9331<?>, Object> components;
    private final int maxCount, maxDamage;
    private String translationKey;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        this.components = settings.components;
    }

    public class_1792 method_8389() { return this; } // asItem
    public int method_7882() { return maxCount; } // getMaxCount
    public int method_7841() { return maxDamage; } // getMaxDamage
    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack
    /**
     * The durability bar never shows here and has a fixed step and color. The game shows it for
     * damaged stacks, scaled by the damage.
     */
    public boolean method_31567(class_1799 stack) { return false; } // isItemBarVisible
    public int method_31569(class_1799 stack) { return 13; } // getItemBarStep
    public int method_31571(class_1799 stack) { return 0x00FF00; } // getItemBarColor
    public boolean method_7886(class_1799 stack) { return false; } // hasGlint
    /**
     * This always passes here, while the game's Item.use starts eating a stack that has a food
     * component.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); } // use
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) { return class_1269.field_5811; } // useOnEntity
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {} // appendTooltip
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); } // getName
    public String method_7876() { // getTranslationKey
        if (translationKey == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            translationKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }

    /**
     * Reach is fixed at 4.5 here, not the player's block interaction range.
     */
    protected static class_3965 method_7872(class_1937 world, class_1657 player, class_3959.class_242 fluidHandling) { // raycast
        class_243 eye = player.method_5836(1f);
        return world.method_17742(new class_3959(eye, eye.method_1019(player.method_5828(1f).method_1021(4.5)), class_3959.class_3960.field_17559, fluidHandling, player));
    }

    @Override public String toString() { return class_7923.field_41178.method_10221(this).toString(); }

    public static class class_1793 {
        int maxCount = 64, maxDamage;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; } // maxCount
        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; return this; } // maxDamage
        public class_1793 method_7894(class_1814 rarity) { return this; } // rarity
        public class_1793 method_24359() { return this; } // fireproof
        public <T> class_1793 method_57349(class_9331<T> type, T value) { components.put(type, value); return this; } // component
    }

    public interface class_9635 {
        class_1792.class_9635 field_51353 = () -> null; // DEFAULT
        class_7225.class_7874 method_59527(); // getRegistryLookup
    }
}
