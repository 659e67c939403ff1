/*
 * Deprecated static pass-throughs. Creating a buffer, sending to the server and sending to one
 * player each forward their arguments unchanged to the BarrelsNetwork method of the same name. No
 * state is kept here.
 */
package com.belravia.network;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9129;

/**
 * Helper de red obsoleto; delega el envío de paquetes en BarrelsNetwork.
 */
@Deprecated
public class NetworkHelper {
    @Deprecated
    public static class_9129 createBuf() {
        return BarrelsNetwork.createBuf();
    }

    @Deprecated
    public static void sendToServer(class_2960 id, class_9129 buf) {
        BarrelsNetwork.sendToServer(id, buf);
    }

    @Deprecated
    public static void sendToPlayer(class_3222 player, class_2960 id, class_9129 buf) {
        BarrelsNetwork.sendToPlayer(player, id, buf);
    }
}
