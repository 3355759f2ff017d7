// Stand-in for Minecraft's net.minecraft.network.Utf8String (plain length-prefixed UTF-8 string).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import java.nio.charset.StandardCharsets;

public class Utf8String {
    /**
     * Each failure throws IllegalStateException here; Minecraft throws Netty's DecoderException
     * with the same messages.
     */
    public static String read(ByteBuf buffer, int maxLength) {
        int maxBytes = ByteBufUtil.utf8MaxBytes(maxLength);
        int length = VarInt.read(buffer);
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        int readable = buffer.readableBytes();
        if (length > readable) {
            throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + readable);
        }
        String text = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
        buffer.readerIndex(buffer.readerIndex() + length);
        if (text.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    /**
     * Each failure throws IllegalArgumentException here; Minecraft throws Netty's
     * EncoderException.
     */
    public static void write(ByteBuf buffer, CharSequence text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        int maxBytes = ByteBufUtil.utf8MaxBytes(text);
        ByteBuf scratch = buffer.alloc().buffer(maxBytes);
        try {
            int length = ByteBufUtil.writeUtf8(scratch, text);
            int maxAllowed = ByteBufUtil.utf8MaxBytes(maxLength);
            if (length > maxAllowed) {
                throw new IllegalArgumentException("String too big (was " + length + " bytes encoded, max " + maxAllowed + ")");
            }
            VarInt.write(buffer, length);
            buffer.writeBytes(scratch);
        } finally {
            scratch.release();
        }
    }
}
