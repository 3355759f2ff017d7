package com.obvifen.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvifen.journal.Atlas;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Carries the player's atlas entries, serialized as JSON.
 */
public record AtlasPacket(String entriesJson) implements CustomPacketPayload {

    private static final Gson GSON = new Gson();

    public static final Type<AtlasPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "atlas_open"));

    /** A few hundred entries outgrow STRING_UTF8's 32767 characters; 262144, at 3 bytes at most each, fit a payload's 1 MiB. */
    public static final StreamCodec<ByteBuf, AtlasPacket> STREAM_CODEC =
            ByteBufCodecs.stringUtf8(262144).map(AtlasPacket::new, AtlasPacket::entriesJson);

    @Override
    public Type<AtlasPacket> type() { return TYPE; }

    /** Server -> client: load entries and send them. */
    public static void sendToClient(ServerPlayer player) {
        List<Atlas.Entry> entries = Atlas.load(player);
        // The whole list travels as one string, which the codec caps at 262144 characters.
        String json = GSON.toJson(entries);
        PacketDistributor.sendToPlayer(player, new AtlasPacket(json));
    }

    /** Decoded entries list; empty if the JSON cannot be parsed. */
    public List<Atlas.Entry> decodeEntries() {
        try {
            // The anonymous TypeToken subclass keeps List<Atlas.Entry> at runtime, so the elements
            // come back as Atlas.Entry rather than as Gson's generic maps.
            return GSON.fromJson(entriesJson,
                    new TypeToken<List<Atlas.Entry>>(){}.getType());
        } catch (Exception e) {
            // Any parse failure gives an immutable empty list, so callers cannot tell malformed
            // data from an atlas with no entries.
            return List.of();
        }
    }
}
