// Stand-in for Minecraft 1.21.1 PacketCodec (class_9139): only what this mod calls.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);
    void encode(B buf, V value);
}
