/*
 * Entry point of the mod, built once by the loader, which passes in the mod event bus and the mod
 * container. The constructor registers the deferred registers for sounds, attachments and items,
 * then the common config. On the client it also registers the client config and a config screen
 * factory. It then hooks three listeners: two declare network payloads when the
 * payload-registration event fires, and one adds the thoughts reload listener on each resource
 * reload. Client-to-server payloads go to static handlers on their packet classes, and
 * server-to-client payloads go to handler classes in the client package.
 */
package com.obvifen;

import com.obvifen.client.AtlasPacketHandler;
import com.obvifen.client.JournalPacketHandler;
import com.obvifen.network.AtlasPacket;
import com.obvifen.network.JournalPacket;
import com.obvifen.network.RemoveNotePacket;
import com.obvifen.network.RemoveStructurePacket;
import com.obvifen.network.RenameStructurePacket;
import com.obvifen.network.SaveNotesPacket;
import com.obvifen.network.SaveStructurePacket;
import com.obvifen.network.SplashTextPacket;
import com.obvifen.phrase.ThoughtsReloadListener;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(ObviFen.MODID)
public class ObviFen {

    public static final String MODID = "obvifen";

    public ObviFen(IEventBus modEventBus, ModContainer modContainer) {
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, ThoughtsConfig.SPEC);
        // Only the client distribution registers the client config and the config screen, so a
        // dedicated server never runs the ConfigurationScreen constructor reference.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Client-side settings
            modContainer.registerConfig(ModConfig.Type.CLIENT, ThoughtsConfig.CLIENT_SPEC);
            modContainer.registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) ConfigurationScreen::new);
        }

        modEventBus.addListener(this::onRegisterPayloads);
        // Both sides register the client-bound payloads, or a server could not send them;
        // their handlers are client classes, loaded only when a payload reaches a client
        modEventBus.addListener(this::onRegisterClientPayloads);
        // This goes on the game bus, not the mod bus, because AddReloadListenerEvent is posted
        // there each time server data is loaded or reloaded.
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);
    }
    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Both payload methods ask for a registrar under the same namespace, so each payload type
        // must be registered in only one of them.
        PayloadRegistrar reg = event.registrar(MODID);
        // Each playToServer handler runs on the receiving server with the payload context, which
        // gives it the sending player's connection.
        reg.playToServer(SaveNotesPacket.TYPE, SaveNotesPacket.STREAM_CODEC, (pkt, ctx) -> SaveNotesPacket.handleOnServer(pkt, ctx));
        reg.playToServer(SaveStructurePacket.TYPE, SaveStructurePacket.STREAM_CODEC, (pkt, ctx) -> SaveStructurePacket.handleOnServer(pkt, ctx));
        reg.playToServer(RemoveStructurePacket.TYPE, RemoveStructurePacket.STREAM_CODEC, (pkt, ctx) -> RemoveStructurePacket.handleOnServer(pkt, ctx));
        reg.playToServer(RenameStructurePacket.TYPE, RenameStructurePacket.STREAM_CODEC, (pkt, ctx) -> RenameStructurePacket.handleOnServer(pkt, ctx));
        reg.playToServer(RemoveNotePacket.TYPE, RemoveNotePacket.STREAM_CODEC, (pkt, ctx) -> RemoveNotePacket.handleOnServer(pkt, ctx));
        reg.playToServer(SplashTextPacket.TYPE, SplashTextPacket.STREAM_CODEC, (pkt, ctx) -> SplashTextPacket.handleOnServer(pkt, ctx));
    }

    private void onRegisterClientPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar reg = event.registrar(MODID);
        reg.playToClient(JournalPacket.TYPE, JournalPacket.STREAM_CODEC, (pkt, ctx) -> JournalPacketHandler.handle(pkt, ctx));
        reg.playToClient(AtlasPacket.TYPE,   AtlasPacket.STREAM_CODEC,   (pkt, ctx) -> AtlasPacketHandler.handle(pkt, ctx));
    }

    private void onAddReloadListeners(AddReloadListenerEvent event) {
        // A new listener instance is added on every reload event, so it keeps no state between
        // reloads.
        event.addListener(new ThoughtsReloadListener());
    }
}
