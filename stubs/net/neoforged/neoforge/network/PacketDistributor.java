// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor
// (plain: server and client share one process; payloads go through their codec, no sockets).
package net.neoforged.neoforge.network;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PacketDistributor {
    private static final Logger LOGGER = LoggerFactory.getLogger(PacketDistributor.class);

    private PacketDistributor() {
    }

    /**
     * Sends payloads from the client to the server: each is handled by the server's handler, with the server's
     * player for the local player (same UUID) as the sender.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer localPlayer = Objects.requireNonNull(Minecraft.getInstance().player,
                "Cannot send payloads to the server: not connected");
        MinecraftServer server = Objects.requireNonNull(ServerLifecycleHooks.getCurrentServer(),
                "Cannot send payloads to the server: no server running");
        ServerPlayer sender = Objects.requireNonNull(server.getPlayerList().getPlayer(localPlayer.getUUID()),
                "Cannot send payloads to the server: the local player is not on it");
        send(NetworkRegistry.Direction.TO_SERVER, sender.level().registryAccess(), new Context(sender), payload, payloads);
    }

    /**
     * Sends payloads from the server to the player's client: each is handled by the client's handler, with the
     * local player as the context's player. For a player whose client is not this process's (not the local
     * player), the payloads are encoded and decoded but nothing here handles them.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        boolean localClient = localPlayer != null && localPlayer.getUUID().equals(player.getUUID());
        send(NetworkRegistry.Direction.TO_CLIENT, player.level().registryAccess(),
                localClient ? new Context(localPlayer) : null, payload, payloads);
    }

    private static void send(NetworkRegistry.Direction direction, RegistryAccess registryAccess, IPayloadContext context,
            CustomPacketPayload payload, CustomPacketPayload[] payloads) {
        NetworkRegistry.deliver(direction, payload, registryAccess, context);
        for (CustomPacketPayload other : payloads) {
            NetworkRegistry.deliver(direction, other, registryAccess, context);
        }
    }

    private static final class Context implements IPayloadContext {
        private final Player player;

        Context(Player player) {
            this.player = player;
        }

        @Override
        public Player player() {
            return player;
        }

        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            try {
                task.run();
                return CompletableFuture.completedFuture(null);
            } catch (Throwable t) {
                LOGGER.error("Failed to process a synchronized task of the payload", t);
                return CompletableFuture.failedFuture(t);
            }
        }
    }
}
