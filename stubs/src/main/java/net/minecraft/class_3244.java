// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (class_3244): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final class_3222 field_14140; // player
    public final List<class_2596<?>> sent = new ArrayList<>(); // packets sent to this player, in order
    public class_3244(class_3222 player) { this.field_14140 = player; }
    public void method_14364(class_2596<?> packet) { sent.add(packet); } // sendPacket
}
