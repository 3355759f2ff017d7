/*
 * Hands an AtlasPacket's entries to the open journal screen: enqueueWork defers the step to the
 * game's main thread, and the entries are decoded and passed to receiveAtlas only when a
 * JournalScreen is open; otherwise the packet is dropped.
 */
package com.obvifen.client;

import com.obvifen.network.AtlasPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class AtlasPacketHandler {
    public static void handle(AtlasPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (Minecraft.getInstance().screen instanceof JournalScreen screen) {
                screen.receiveAtlas(packet.decodeEntries());
            }
        });
    }

    private AtlasPacketHandler() {
    }
}
