// Stand-in for Minecraft 1.21.1 NbtElement (class_2520): only what this mod calls.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711(); // getType
    class_2520 method_10707(); // copy
    void method_10713(DataOutput out) throws IOException; // write

    static class_2520 read(byte type, DataInput in, int depth) throws IOException {
        // Only nesting depth is limited here; the game's reader also counts bytes read against a
        // size quota.
        if (depth > 512) throw new IOException("NBT too deep");
        switch (type) {
            case 9: {
                byte t = in.readByte();
                int n = in.readInt();
                class_2499 l = new class_2499();
                for (int i = 0; i < n; i++) l.add(read(t, in, depth + 1));
                return l;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) { String k = in.readUTF(); c.method_10566(k, read(t, in, depth + 1)); }
                return c;
            }
            default: return NbtPrimitive.read(type, in);
        }
    }
}
