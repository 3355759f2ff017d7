/*
 * Asks the server to remove the sending player's structure entry at a block position. The client
 * calls sendToServer with the coordinates, and the server handler passes them to the atlas on the
 * main server thread.
 */
package com.obvifen.network;

import com.obvifen.journal.Atlas;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client->Server: remove a player structure entry. */
public record RemoveStructurePacket(int x, int y, int z) implements CustomPacketPayload {

    public static final Type<RemoveStructurePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "remove_structure"));

    /**
     * Coordinates travel as VarInts in x, y, z order; negative values still round-trip, though
     * each one takes five bytes.
     */
    public static final StreamCodec<ByteBuf, RemoveStructurePacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, RemoveStructurePacket::x,
                    ByteBufCodecs.VAR_INT, RemoveStructurePacket::y,
                    ByteBufCodecs.VAR_INT, RemoveStructurePacket::z,
                    RemoveStructurePacket::new);

    @Override public Type<RemoveStructurePacket> type() { return TYPE; }

    public static void sendToServer(int x, int y, int z) {
        PacketDistributor.sendToServer(new RemoveStructurePacket(x, y, z));
    }

    public static void handleOnServer(RemoveStructurePacket packet, IPayloadContext context) {
        // enqueueWork runs the atlas change on the main server thread, whichever thread called the
        // handler; if the context's player is not a ServerPlayer, the request is dropped.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer sp) {
                Atlas.removePlayerStructure(sp, packet.x(), packet.y(), packet.z());
            }
        });
    }
}
