// Stand-in for NeoForge's net.neoforged.neoforge.server.ServerLifecycleHooks (plain: remembers the running server).
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    /** The running server, or null when none is running (e.g. on the client's title screen). */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called as the server starts (the game does it from MinecraftServer's startup); makes it the current server. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        // Posts no ServerAboutToStartEvent here, unlike NeoForge.
        currentServer = server;
    }

    /** Called once the server has stopped; there is no current server after it. */
    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
    }
}
