// Stand-in for Minecraft 1.21.1 AbstractBlock (class_4970): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    /**
     * Returns null here, while in the game every block supplies its own codec.
     */
    protected MapCodec<? extends class_2248> method_53969() { return null; } // getCodec
    /**
     * The factory is ignored and a bare codec returned, while the game's codec builds the block
     * from its settings through the factory.
     */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) { return new MapCodec<>(); } // createCodec
    public abstract class_1792 method_8389(); // asItem

    public class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; } // createScreenHandlerFactory
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; } // onUse
    public boolean method_9498(class_2680 state) { return false; } // hasComparatorOutput
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) { return 0; } // getComparatorOutput
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); } // getOutlineShape
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {} // onStateReplaced (the world removes the block entity)
    public class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); } // getFluidState
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { return state; } // getStateForNeighborUpdate
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {} // scheduledTick
    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; } // rotate
    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; } // mirror
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; } // getRenderType

    // As the game: the block's loot table data/<namespace>/loot_table/blocks/<path>.json lists its drops; no table, no drops.
    // Only what the mod's tables use: item entries and copy_name from the block entity's custom name.
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) { // getDroppedStacks
        List<class_1799> drops = new ArrayList<>();
        class_2960 id = class_7923.field_41175.method_10221((class_2248) this);
        InputStream in = class_4970.class.getClassLoader().getResourceAsStream("data/" + id.method_12836() + "/loot_table/blocks/" + id.method_12832() + ".json");
        if (in == null) return drops;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement pool : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools"))
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++)
                    for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
                        JsonObject entry = e.getAsJsonObject();
                        if (!entry.get("type").getAsString().equals("minecraft:item")) continue;
                        class_1799 stack = class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString())).method_7854();
                        if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions"))
                            if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:copy_name") && f.getAsJsonObject().get("source").getAsString().equals("block_entity")
                                    && builder.method_51876(class_181.field_1228) instanceof class_1275 n && n.method_16914()) stack.method_57379(class_9334.field_49631, n.method_5797());
                        drops.add(stack);
                    }
        } catch (IOException ex) { throw new UncheckedIOException(ex); }
        return drops;
    }

    public static class class_2251 {
        float hardness, resistance;
        boolean toolRequired, opaque = true, air, replaceable;

        public static class_2251 method_9637() { return new class_2251(); } // create
        public class_2251 method_22488() { opaque = false; return this; } // nonOpaque
        public class_2251 method_29292() { toolRequired = true; return this; } // requiresTool
        public class_2251 method_9632(float strength) { hardness = resistance = strength; return this; } // strength
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

        public class_2248 method_26204() { return owner; } // getBlock
        public boolean method_27852(class_2248 block) { return owner == block; } // isOf
        public boolean method_26215() { return owner.settings.air; } // isAir
        public boolean method_29291() { return owner.settings.toolRequired; } // isToolRequired
        /**
         * Always 0 here; the game takes the light level from the block's settings.
         */
        public int method_26213() { return 0; } // getLuminance
        public boolean method_26188(class_3611 fluid) { return owner.settings.air || owner.settings.replaceable; } // canBucketPlace
        public class_2680 method_26186(class_2470 rotation) { return owner.method_9598((class_2680) this, rotation); } // rotate
    }
}
