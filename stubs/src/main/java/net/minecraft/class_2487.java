// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2487 implements class_2520 {
    public long method_10537(String p0) { throw new UnsupportedOperationException("method_10537"); } // getLong
    public void method_10544(String p0, long p1) { throw new UnsupportedOperationException("method_10544"); } // putLong
    public boolean method_10545(String p0) { throw new UnsupportedOperationException("method_10545"); } // contains
    public int method_10550(String p0) { throw new UnsupportedOperationException("method_10550"); } // getInt
    public void method_10551(String p0) { throw new UnsupportedOperationException("method_10551"); } // remove
    public class_2499 method_10554(String p0, int p1) { throw new UnsupportedOperationException("method_10554"); } // getList
    public void method_10556(String p0, boolean p1) { throw new UnsupportedOperationException("method_10556"); } // putBoolean
    public String method_10558(String p0) { throw new UnsupportedOperationException("method_10558"); } // getString
    public class_2487 method_10562(String p0) { throw new UnsupportedOperationException("method_10562"); } // getCompound
    public class_2520 method_10566(String p0, class_2520 p1) { throw new UnsupportedOperationException("method_10566"); } // put
    public void method_10567(String p0, byte p1) { throw new UnsupportedOperationException("method_10567"); } // putByte
    public void method_10569(String p0, int p1) { throw new UnsupportedOperationException("method_10569"); } // putInt
    public byte method_10571(String p0) { throw new UnsupportedOperationException("method_10571"); } // getByte
    public boolean method_10573(String p0, int p1) { throw new UnsupportedOperationException("method_10573"); } // contains
    public boolean method_10577(String p0) { throw new UnsupportedOperationException("method_10577"); } // getBoolean
    public void method_10582(String p0, String p1) { throw new UnsupportedOperationException("method_10582"); } // putString
    public boolean method_33133() { throw new UnsupportedOperationException("method_33133"); } // isEmpty
}
