/*
 * Carries the player's journal notes as one UTF-8 string from client to server, where the handler
 * stores the text as that player's note on the main server thread.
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

/**
 * Sent client->server when the player saves journal notes.
 * The server writes them as the player's note.
 */
public record SaveNotesPacket(String notes) implements CustomPacketPayload {

    public static final Type<SaveNotesPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "save_notes"));

    /**
     * A single-field payload needs no composite: map wraps the string codec, building the record
     * on decode and reading notes on encode.
     */
    public static final StreamCodec<ByteBuf, SaveNotesPacket> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(SaveNotesPacket::new, SaveNotesPacket::notes);

    @Override
    public Type<SaveNotesPacket> type() { return TYPE; }

    public static void sendToServer(String notes) {
        PacketDistributor.sendToServer(new SaveNotesPacket(notes));
    }

    public static void handleOnServer(SaveNotesPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer sp) {
                // The text is passed on as received, with no trimming or blank check, unlike the
                // structure name packets.
                Journal.writePlayerNote(sp, packet.notes());
            }
        });
    }
}
