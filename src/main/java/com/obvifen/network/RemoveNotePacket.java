/*
 * Removes a journal note line at the client's request. sendToServer wraps the raw line in this
 * payload, STREAM_CODEC writes it as a single UTF-8 string, and handleOnServer queues the removal
 * through enqueueWork rather than running it straight from the packet handler.
 */
package com.obvifen.network;

import com.obvifen.journal.Journal;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client->Server: remove a note line matching rawLine. */
public record RemoveNotePacket(String rawLine) implements CustomPacketPayload {

    public static final Type<RemoveNotePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "remove_note"));

    /**
     * STRING_UTF8 limits the line to 32767 characters.
     */
    public static final StreamCodec<ByteBuf, RemoveNotePacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, RemoveNotePacket::rawLine, RemoveNotePacket::new);

    @Override public Type<RemoveNotePacket> type() { return TYPE; }

    public static void sendToServer(String rawLine) {
        PacketDistributor.sendToServer(new RemoveNotePacket(rawLine));
    }

    public static void handleOnServer(RemoveNotePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The pattern match skips the removal when the sender is not a ServerPlayer.
            if (context.player() instanceof ServerPlayer sp) {
                Journal.removeNote(sp, packet.rawLine());
            }
        });
    }
}
