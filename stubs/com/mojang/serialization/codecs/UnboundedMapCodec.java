// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.codecs.UnboundedMapCodec (plain record of its codecs).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.Map;

public record UnboundedMapCodec<K, V>(Codec<K> keyCodec, Codec<V> elementCodec) implements Codec<Map<K, V>> {
    @Override
    public String toString() {
        return "UnboundedMapCodec[" + keyCodec + " -> " + elementCodec + "]";
    }
}
