// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent (plain; posted by the host).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class CanPlayerSleepEvent extends PlayerEvent {
    private final BlockPos pos;
    private final Player.BedSleepingProblem problem;

    /** Posted when a player tries to sleep in a bed; problem is vanilla's verdict (null = may sleep). */
    public CanPlayerSleepEvent(ServerPlayer player, BlockPos pos, Player.BedSleepingProblem problem) {
        super(player);
        this.pos = pos;
        this.problem = problem;
    }

    // The game also overrides getEntity() to return ServerPlayer; not here, since the mod's
    // `getEntity() instanceof ServerPlayer p` would not compile for Java 17 with that override.

    public BlockPos getPos() {
        return pos;
    }

    public Player.BedSleepingProblem getProblem() {
        return problem;
    }
}
