// Stand-in for Architectury API RenderTypeRegistry: records the render layer of each block.
package dev.architectury.registry.client.rendering;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

public final class RenderTypeRegistry {
    public static final Map<class_2248, class_1921> BLOCKS = new LinkedHashMap<>();
    private RenderTypeRegistry() {}
    public static void register(class_1921 type, class_2248... blocks) { for (class_2248 b : blocks) BLOCKS.put(b, type); }
}
