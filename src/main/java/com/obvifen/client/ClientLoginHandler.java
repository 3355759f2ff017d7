/*
 * On client login, reads the current splash text and forwards it to the server through
 * SplashTextPacket.
 */
package com.obvifen.client;

import com.obvifen.network.SplashTextPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.SplashRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "obvifen", value = Dist.CLIENT)
public class ClientLoginHandler {

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        try {
            SplashRenderer splashRenderer = Minecraft.getInstance().getSplashManager().getSplash();
            // The text is read by reflection on the declared field named splash, so if that field
            // is missing the exception is caught below and nothing is sent.
            java.lang.reflect.Field splashField = SplashRenderer.class.getDeclaredField("splash");
            splashField.setAccessible(true);
            String splash = splashRenderer != null ? (String) splashField.get(splashRenderer) : null;
            // Null or whitespace-only text is not sent.
            if (splash != null && !splash.isBlank()) {
                SplashTextPacket.sendToServer(splash);
            }
        } catch (Exception ignored) {}
    }
}
