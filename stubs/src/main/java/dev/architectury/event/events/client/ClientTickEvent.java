// Stand-in for Architectury API ClientTickEvent: only CLIENT_POST, which this mod uses.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import net.minecraft.class_310;

public interface ClientTickEvent<T> {
    /** The host calls CLIENT_POST.invoker().tick(client) after each client tick. */
    Event<Client> CLIENT_POST = new Event<>(ls -> c -> { for (Client l : ls) l.tick(c); });

    void tick(T instance);

    interface Client extends ClientTickEvent<class_310> {}
}
