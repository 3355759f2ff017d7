// Stand-in for Minecraft's net.minecraft.network.VarInt (plain 7-bit variable-length int).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {
    public static int read(ByteBuf buffer) {
        int value = 0;
        int bytes = 0;
        byte b;
        do {
            b = buffer.readByte();
            value |= (b & 0x7F) << bytes++ * 7;
            if (bytes > 5) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 0x80) == 0x80);
        return value;
    }

    public static ByteBuf write(ByteBuf buffer, int value) {
        while ((value & 0xFFFFFF80) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
        return buffer;
    }
}
