/*
 * Records a new structure entry in the sending player's atlas. The client sends a name and a block
 * position; the server cleans up the name, reads the current day from the journal and stores all
 * of these with the entry, deferred to the main server thread.
 */
package com.obvifen.network;

import com.obvifen.journal.Atlas;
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
 * Sent client -> server when the player saves a structure record.
 * Server records the entry in the player's atlas with the current day.
 */
public record SaveStructurePacket(String name, int x, int y, int z)
        implements CustomPacketPayload {

    public static final Type<SaveStructurePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "save_structure"));

    /**
     * Unlike the rename and remove packets, the name is written first, before x, y, z; this order
     * must match the record constructor.
     */
    public static final StreamCodec<ByteBuf, SaveStructurePacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SaveStructurePacket::name,
                    ByteBufCodecs.VAR_INT, SaveStructurePacket::x,
                    ByteBufCodecs.VAR_INT, SaveStructurePacket::y,
                    ByteBufCodecs.VAR_INT, SaveStructurePacket::z,
                    SaveStructurePacket::new);

    @Override
    public Type<SaveStructurePacket> type() { return TYPE; }

    public static void sendToServer(String name, int x, int y, int z) {
        PacketDistributor.sendToServer(new SaveStructurePacket(name, x, y, z));
    }

    public static void handleOnServer(SaveStructurePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer sp) {
                // A blank name falls back to Unnamed and any other name is trimmed, so "\tTower "
                // becomes "Tower".
                String safeName = packet.name().isBlank() ? "Unnamed" : packet.name().trim();
                // The day is taken on the server when the packet is handled, not supplied by the
                // client.
                long day = Journal.currentDay(sp);
                Atlas.recordPlayerStructure(sp, safeName, packet.x(), packet.y(), packet.z(), day);
            }
        });
    }
}
