// Stand-in for NeoForge's net.neoforged.neoforge.network.handling.IPayloadContext (plain; no connection behind it).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** On the server the player who sent the payload; on the client the local player. */
    Player player();

    /** Runs the task on the main thread (here: at once); a failure is logged and completes the future exceptionally. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
