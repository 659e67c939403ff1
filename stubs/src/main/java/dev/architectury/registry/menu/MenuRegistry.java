// Stand-in for Architectury API MenuRegistry: extended menu types, server-side opening and client screen factories.
package dev.architectury.registry.menu;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_9129;

public final class MenuRegistry {
    private MenuRegistry() {}

    public interface ExtendedMenuTypeFactory<T extends class_1703> { T create(int syncId, class_1661 inv, class_9129 buf); }

    public interface ScreenFactory<H extends class_1703, S> { S create(H handler, class_1661 inv, class_2561 title); }

    /** A menu type whose client side is built from the opening data (create with a buffer). */
    public static final class ExtendedMenuType<T extends class_1703> extends class_3917<T> {
        private final ExtendedMenuTypeFactory<T> factory;

        ExtendedMenuType(ExtendedMenuTypeFactory<T> factory) {
            super((id, inv) -> { throw new UnsupportedOperationException("extended menu needs opening data"); }, class_7701.field_40182);
            this.factory = factory;
        }

        public T create(int syncId, class_1661 inv, class_9129 buf) { return factory.create(syncId, inv, buf); }
    }

    /** What a server-side open left for the client side: handler (its type), sync id, opening data, title. */
    public record OpenedMenu(class_3222 player, class_1703 handler, int syncId, class_9129 buf, class_2561 title) {}

    /** Screen factories by menu type, for the host's client side. */
    public static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new HashMap<>();
    /** The host may replace openHook; by default the last open is kept in lastOpened. */
    public static OpenedMenu lastOpened;
    public static Consumer<OpenedMenu> openHook = m -> lastOpened = m;

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new ExtendedMenuType<>(factory);
    }

    public static void openExtendedMenu(class_3222 player, ExtendedMenuProvider provider) {
        OptionalInt id = player.method_17355(provider);
        if (id.isEmpty()) return;
        class_9129 buf = new class_9129(Unpooled.buffer(), player.method_56673());
        provider.saveExtraData(buf);
        openHook.accept(new OpenedMenu(player, player.field_7512, id.getAsInt(), buf, provider.method_5476()));
    }

    public static <H extends class_1703, S> void registerScreenFactory(class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }
}
