// Stand-in for Minecraft 1.21.1 NBT byte/short/int/long/float/double/string elements: only what this mod calls.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Holds every primitive and string tag in one class keyed by its type id, unlike Minecraft, which
 * has a separate class for each tag type.
 */
public final class NbtPrimitive implements class_2520 {
    final byte type;
    final Object value;

    NbtPrimitive(byte type, Object value) { this.type = type; this.value = value; }

    public static NbtPrimitive of(byte b) { return new NbtPrimitive((byte) 1, b); }
    public static NbtPrimitive of(int i) { return new NbtPrimitive((byte) 3, i); }
    public static NbtPrimitive of(long l) { return new NbtPrimitive((byte) 4, l); }
    public static NbtPrimitive of(double d) { return new NbtPrimitive((byte) 6, d); }
    public static NbtPrimitive of(String s) { return new NbtPrimitive((byte) 8, s); }

    public Number number() { return value instanceof Number n ? n : 0; }
    public String asString() { return String.valueOf(value); }
    public byte method_10711() { return type; }
    public class_2520 method_10707() { return this; }

    public void method_10713(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte((Byte) value);
            case 2 -> out.writeShort((Short) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 5 -> out.writeFloat((Float) value);
            case 6 -> out.writeDouble((Double) value);
            default -> out.writeUTF((String) value);
        }
    }

    static NbtPrimitive read(byte type, DataInput in) throws IOException {
        return new NbtPrimitive(type, switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 8 -> in.readUTF();
            default -> throw new IOException("Unsupported NBT type " + type);
        });
    }

    @Override public boolean equals(Object o) { return o instanceof NbtPrimitive p && p.type == type && p.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + type; }
    @Override public String toString() {
        return switch (type) {
            case 1 -> value + "b";
            case 2 -> value + "s";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            case 8 -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            default -> String.valueOf(value);
        };
    }
}
