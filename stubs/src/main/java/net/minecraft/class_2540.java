// Stand-in for Minecraft 1.21.1 PacketByteBuf (class_2540): only what this mod calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends io.netty.buffer.DuplicatedByteBuf {
    public class_2540(ByteBuf parent) { super(parent); }

    public class_2540 method_52964(boolean b) { writeBoolean(b); return this; } // writeBoolean
    public class_2540 method_52997(int b) { writeByte(b); return this; } // writeByte
    public class_2540 method_53002(int i) { writeInt(i); return this; } // writeInt

    public class_2540 method_10804(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        writeByte(v);
        return this;
    }
    public int method_10816() { // readVarInt
        int v = 0;
        for (int i = 0; ; i += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << i;
            if ((b & 0x80) == 0) return v;
            if (i >= 28) throw new RuntimeException("VarInt too big");
        }
    }
    /**
     * No length check here; the game throws when the string is longer than 32767 characters or its
     * encoded bytes exceed three times that.
     */
    public class_2540 method_10814(String s) { // writeString
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        writeBytes(b);
        return this;
    }
    public String method_19772() { // readString
        int n = method_10816();
        // Only the byte count is checked, with a RuntimeException; the game also rejects a decoded
        // string longer than 32767 characters and throws DecoderException.
        if (n < 0 || n > 32767 * 3) throw new RuntimeException("String too long: " + n);
        byte[] b = new byte[n];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }
    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); } // writeIdentifier
    public class_2960 method_10810() { return class_2960.method_60654(method_19772()); } // readIdentifier
    public class_2540 method_10807(class_2338 pos) { writeLong(pos.method_10063()); return this; } // writeBlockPos
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); } // readBlockPos

    public class_2540 method_10794(class_2520 nbt) { // writeNbt
        try (DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(this))) {
            if (nbt == null) { out.writeByte(0); return this; }
            out.writeByte(nbt.method_10711());
            nbt.method_10713(out);
        } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }
    public class_2487 method_10798() { // readNbt
        try (DataInputStream in = new DataInputStream(new ByteBufInputStream(this))) {
            byte type = in.readByte();
            if (type == 0) return null;
            if (type != 10) throw new RuntimeException("Root tag must be a compound, got " + type);
            return (class_2487) class_2520.read(type, in, 0);
        } catch (IOException e) { throw new RuntimeException(e); }
    }
}
