/*
 * Lets a client rename one of its player's structure entries, identified by block coordinates. The
 * server cleans up the requested name before handing it to the atlas on the main server thread.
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

/** Client->Server: rename a structure entry by coordinates. */
public record RenameStructurePacket(int x, int y, int z, String name) implements CustomPacketPayload {

    public static final Type<RenameStructurePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "rename_structure"));

    /**
     * The wire order is x, y, z, then the name; decoding feeds the values to the constructor in
     * this same order, so the codec and the record components must stay aligned.
     */
    public static final StreamCodec<ByteBuf, RenameStructurePacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, RenameStructurePacket::x,
                    ByteBufCodecs.VAR_INT, RenameStructurePacket::y,
                    ByteBufCodecs.VAR_INT, RenameStructurePacket::z,
                    ByteBufCodecs.STRING_UTF8, RenameStructurePacket::name,
                    RenameStructurePacket::new);

    @Override public Type<RenameStructurePacket> type() { return TYPE; }

    public static void sendToServer(int x, int y, int z, String name) {
        PacketDistributor.sendToServer(new RenameStructurePacket(x, y, z, name));
    }

    public static void handleOnServer(RenameStructurePacket packet, IPayloadContext context) {
        // The rename runs on the main server thread through enqueueWork, and a sender that is not
        // a ServerPlayer is ignored.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer sp) {
                // A blank or whitespace-only name becomes Unnamed, and any other name is trimmed,
                // so "  Old Mill " is stored as "Old Mill"; checking isBlank before trimming means
                // the result is never empty.
                String safeName = packet.name().isBlank() ? "Unnamed" : packet.name().trim();
                Atlas.renamePlayerStructure(sp, packet.x(), packet.y(), packet.z(), safeName);
            }
        });
    }
}
