/*
 * Carries the journal's page texts and recent thought lines from the server to one player, written
 * as two length-prefixed lists of UTF-8 strings, pages first.
 */
package com.obvifen.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Sent server->client to open the journal.
 * pages:          the journal's page texts
 * recentThoughts: recently recorded thought lines
 */
public record JournalPacket(List<String> pages, List<String> recentThoughts)
        implements CustomPacketPayload {

    public static final Type<JournalPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "journal_open"));

    /**
     * One shared codec serves both lists: each list is written as its element count followed by
     * each string in turn.
     */
    private static final StreamCodec<ByteBuf, List<String>> STRING_LIST_CODEC =
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list());

    /**
     * Fields are written and read in the listed order, so pages always precede recentThoughts on
     * the wire, and this order must match the record constructor's parameter order.
     */
    public static final StreamCodec<ByteBuf, JournalPacket> STREAM_CODEC =
            StreamCodec.composite(
                    STRING_LIST_CODEC, JournalPacket::pages,
                    STRING_LIST_CODEC, JournalPacket::recentThoughts,
                    JournalPacket::new);

    @Override
    public Type<JournalPacket> type() { return TYPE; }

    public static void sendToClient(ServerPlayer player, List<String> pages, List<String> recentThoughts) {
        PacketDistributor.sendToPlayer(player, new JournalPacket(pages, recentThoughts));
    }
}
