// Stand-in for DataFixerUpper's MapCodec: the mod only hands one back from its block.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
