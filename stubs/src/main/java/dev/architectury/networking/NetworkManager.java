// Stand-in for Architectury API NetworkManager: in-process delivery between the client and server side of one game.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9129;

public final class NetworkManager {
    private NetworkManager() {}

    public enum Side { S2C, C2S }

    public interface NetworkReceiver<T> { void receive(T buf, PacketContext context); }

    public interface PacketContext {
        class_1657 getPlayer();
        void queue(Runnable task);
    }

    private static final Map<class_2960, NetworkReceiver<class_9129>> C2S = new HashMap<>(), S2C = new HashMap<>();
    /** The server-to-client payload types, as Fabric's payload type registry holds them: each registered once. */
    private static final Set<class_2960> S2C_TYPES = new HashSet<>();
    /** Set by the host: the server-side player that client sends come from, and the client-side player. */
    public static class_3222 serverPlayer;
    public static class_1657 clientPlayer;

    /** For the host: whether a side has a receiver for the packet id. */
    public static boolean hasReceiver(Side side, class_2960 id) { return (side == Side.C2S ? C2S : S2C).containsKey(id); }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver<class_9129> receiver) {
        if (side == Side.S2C) registerS2CPayloadType(id);
        (side == Side.C2S ? C2S : S2C).put(id, receiver);
    }

    /** Registers a server-to-client type on the server side; a second registration fails. */
    public static void registerS2CPayloadType(class_2960 id) {
        if (!S2C_TYPES.add(id)) throw new IllegalArgumentException("Packet type " + id + " is already registered!");
    }

    public static void sendToServer(class_2960 id, class_9129 buf) {
        deliver(C2S.get(id), serverPlayer, buf);
    }

    /** The encoder fails for a type nothing registered; without a client side (dedicated server) the packet goes nowhere. */
    public static void sendToPlayer(class_3222 player, class_2960 id, class_9129 buf) {
        if (!S2C_TYPES.contains(id)) throw new IllegalStateException("Failed to encode packet: unregistered payload type " + id);
        deliver(S2C.get(id), clientPlayer, buf);
    }

    private static void deliver(NetworkReceiver<class_9129> r, class_1657 player, class_9129 buf) {
        if (r == null) return;
        class_9129 copy = new class_9129(Unpooled.copiedBuffer(buf), buf.method_56349());
        r.receive(copy, new PacketContext() {
            public class_1657 getPlayer() { return player; }
            public void queue(Runnable task) { task.run(); }
        });
    }
}
