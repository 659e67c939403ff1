// Stand-in for Fabric API BlockApiLookup: providers per block-entity type, found through the world.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;

public final class BlockApiLookup<A, C> {
    private final Map<class_2591<?>, BiFunction<class_2586, C, ? extends A>> byType = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, ? extends A> provider, class_2591<T> type) {
        if (type == null) throw new NullPointerException("block entity type");
        byType.put(type, (be, c) -> provider.apply((T) be, c));
    }

    /** The API of the block entity at pos, or null. */
    public A find(class_1937 world, class_2338 pos, C context) {
        class_2586 be = world.method_8321(pos);
        if (be == null) return null;
        var p = byType.get(be.method_11017());
        return p == null ? null : p.apply(be, context);
    }
}
