/*
 * Shows a JournalScreen built from a received JournalPacket's pages and recent thoughts.
 */
package com.obvifen.client;

import com.obvifen.network.JournalPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class JournalPacketHandler {
    public static void handle(JournalPacket packet, IPayloadContext context) {
        // The work is queued onto the main game thread because screens are changed there, not on
        // the network thread.
        context.enqueueWork(() -> {
            Minecraft.getInstance().setScreen(new JournalScreen(packet.pages(), packet.recentThoughts()));
        });
    }

    private JournalPacketHandler() {
    }
}
