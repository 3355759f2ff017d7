package com.obvifen.network;

import com.obvifen.ModAttachments;
import com.obvifen.tracker.ThoughtManager;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent client -> server with the current splash text.
 * The server schedules the "splash_text_reveal" thought for returning players.
 */
public record SplashTextPacket(String splashText) implements CustomPacketPayload {

    public static final Type<SplashTextPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("obvifen", "splash_text"));

    public static final StreamCodec<ByteBuf, SplashTextPacket> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(SplashTextPacket::new, SplashTextPacket::splashText);

    @Override
    public Type<SplashTextPacket> type() { return TYPE; }

    public static void sendToServer(String splashText) {
        PacketDistributor.sendToServer(new SplashTextPacket(splashText));
    }

    /**
     * Server-side handler: schedules the reveal thought only for players who
     * have logged in before; on the first login it just sets the
     * "has_logged_in_before" flag.
     */
    public static void handleOnServer(SplashTextPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            if (packet.splashText() == null || packet.splashText().isBlank()) return;

            boolean playedBefore = ModAttachments.lastDone(player, "has_logged_in_before") >= 0L;
            if (playedBefore) {
                ThoughtManager.scheduleThought(player, "splash_text_reveal",
                        200, Map.of("{splash}", packet.splashText()));
            } else {
                // First ever join — write the flag, don't schedule
                ModAttachments.markDone(player, "has_logged_in_before");
            }
        });
    }
}
