// Stand-in for Minecraft 1.21.1 Inventory (class_1263): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1263 extends class_3829 {
    default void method_5431() { throw new UnsupportedOperationException("method_5431"); } // markDirty
    default void method_5432(class_1657 p0) { throw new UnsupportedOperationException("method_5432"); } // onClose
    default class_1799 method_5434(int p0, int p1) { throw new UnsupportedOperationException("method_5434"); } // removeStack
    default void method_5435(class_1657 p0) { throw new UnsupportedOperationException("method_5435"); } // onOpen
    default boolean method_5437(int p0, class_1799 p1) { throw new UnsupportedOperationException("method_5437"); } // isValid
    default class_1799 method_5438(int p0) { throw new UnsupportedOperationException("method_5438"); } // getStack
    default int method_5439() { throw new UnsupportedOperationException("method_5439"); } // size
    default class_1799 method_5441(int p0) { throw new UnsupportedOperationException("method_5441"); } // removeStack
    default boolean method_5442() { throw new UnsupportedOperationException("method_5442"); } // isEmpty
    default boolean method_5443(class_1657 p0) { throw new UnsupportedOperationException("method_5443"); } // canPlayerUse
    default int method_5444() { throw new UnsupportedOperationException("method_5444"); } // getMaxCountPerStack
    default void method_5447(int p0, class_1799 p1) { throw new UnsupportedOperationException("method_5447"); } // setStack
    default int method_58350(class_1799 p0) { throw new UnsupportedOperationException("method_58350"); } // getMaxCount
}
