// Stand-in for Mojang DataFixerUpper's Type: only the name BlockEntityType.Builder.build takes.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
