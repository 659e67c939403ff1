// Stand-in for Mojang DataFixerUpper's MapCodec: holds the block factory a codec is made from.
package com.mojang.serialization;

public class MapCodec<A> {
}
