// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs (plain; really writes to and reads from the ByteBuf).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.IntFunction;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;

public interface ByteBufCodecs {
    int MAX_INITIAL_COLLECTION_SIZE = 65536;

    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);

    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buffer, text) -> Utf8String.write(buffer, text, maxLength),
                buffer -> Utf8String.read(buffer, maxLength));
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return collection(factory, codec, Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
        return StreamCodec.of((buffer, values) -> {
            if (values.size() > maxSize) {
                // The game throws a Netty EncoderException with this message; this stub throws
                // IllegalArgumentException, so catch blocks written for the game's type won't see
                // it.
                throw new IllegalArgumentException(values.size() + " elements exceeded max size of: " + maxSize);
            }
            VarInt.write(buffer, values.size());
            for (V value : values) {
                codec.encode(buffer, value);
            }
        }, buffer -> {
            int count = VarInt.read(buffer);
            if (count > maxSize) {
                // The game throws a Netty DecoderException here; this stub throws
                // IllegalStateException instead.
                throw new IllegalStateException(count + " elements exceeded max size of: " + maxSize);
            }
            C values = factory.apply(Math.min(count, MAX_INITIAL_COLLECTION_SIZE));
            for (int i = 0; i < count; i++) {
                values.add(codec.decode(buffer));
            }
            return values;
        });
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }
}
