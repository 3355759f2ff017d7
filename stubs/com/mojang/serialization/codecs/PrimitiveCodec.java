// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.codecs.PrimitiveCodec (plain).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

public interface PrimitiveCodec<A> extends Codec<A> {
}
