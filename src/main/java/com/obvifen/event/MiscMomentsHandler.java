package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.journal.Atlas;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.DogTracker;
import com.obvifen.tracker.ThoughtManager;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Miscellaneous player events that log journal entries and fire thought triggers.
 */
@EventBusSubscriber(modid = "obvifen")
public class MiscMomentsHandler {

    /**
     * Trade with a villager. Marks "trading" and fires the thought on every trade.
     */
    @SubscribeEvent
    public static void onVillagerTrade(TradeWithVillagerEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // JournalEventHandler also handles this event and writes its journal line at most once per
        // day. This handler marks and fires on every trade.
        ModAttachments.markDone(player, "trading");
        ThoughtManager.trigger(player, "villager_trade");
    }

    /**
     * Respawn. Fires for every respawn except returning from the End, which is not a death.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Don't fire when leaving the End after the dragon fight.
        if (event.isEndConquered()) return;
        // JournalEventHandler also handles this event, which fires "journal_death" as well, so one
        // death respawn fires both thoughts.
        ThoughtManager.trigger(player, "respawn");
    }

    /**
     * Beacon complete.
     * Checks advancement ids for both nether/create_beacon (basic beacon)
     * and nether/create_full_beacon (full power beacon). Triggers "beacon_complete"
     * thought for either.
     */
    @SubscribeEvent
    public static void onAdvancement(net.neoforged.neoforge.event.entity.player.AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        String id = event.getAdvancement().id().toString();
        if (id.equals("minecraft:nether/create_beacon") ||
                id.equals("minecraft:nether/create_full_beacon")) {
            ThoughtManager.trigger(player, "beacon_complete");
        }
    }

    /**
     * Animal bred. Only counts when the breeding was caused by a server player.
     */
    @SubscribeEvent
    public static void onAnimalBred(net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent event) {
        // A null or non-server cause fails the instanceof check and is skipped.
        if (!(event.getCausedByPlayer() instanceof ServerPlayer player)) return;
        ThoughtManager.trigger(player, "bred_animal");
    }

    /**
     * Critical hit. Fires the thought only when the player's attack is a crit;
     * the ServerPlayer guard skips client-side instances.
     */
    @SubscribeEvent
    public static void onCriticalHit(net.neoforged.neoforge.event.entity.player.CriticalHitEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.isCriticalHit()) {
            ThoughtManager.trigger(player, "critical_hit");
        }
    }

    /**
     * Cannot sleep (monsters nearby). Logs once per day and fires
     * "cant_sleep" thought only when the problem is NOT_SAFE.
     */
    @SubscribeEvent
    public static void onCannotSleep(CanPlayerSleepEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Every other sleep problem, such as the wrong time of day, is ignored.
        if (event.getProblem() == Player.BedSleepingProblem.NOT_SAFE) {
            long jDay = Journal.currentDay(player);
            long lastCantSleepDay = ModAttachments.lastDone(player, "journal:cantsleep_day");
            // The journal line is limited to once per day, while the thought below fires on every
            // refused attempt.
            if (lastCantSleepDay < jDay) {
                java.util.HashMap<String, Long> dayMem = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
                dayMem.put("journal:cantsleep_day", jDay);
                player.setData(ModAttachments.MEMORY, dayMem);
                Journal.write(player, "Too dangerous to sleep tonight.");
            }
            ThoughtManager.trigger(player, "cant_sleep");
        }
    }

    /**
     * Redstone interact (right-clicking a lever or button).
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        net.minecraft.world.level.block.Block block =
                event.getLevel().getBlockState(event.getPos()).getBlock();
        // instanceof also matches every subclass, so all lever and button variants count.
        if (block instanceof LeverBlock || block instanceof ButtonBlock) {
            ThoughtManager.trigger(player, "redstone_interact");
        }
    }

    /**
     * Tamed wolf owned by a player dies.
     *
     * Writes a Journal line with the wolf's name (or "My dog" if unnamed) and routes
     * through {@link ThoughtManager#trigger(ServerPlayer, String, Map)} with the
     * {@code {dog}} placeholder set to the wolf's display name.
     */
    @SubscribeEvent
    public static void onDogDied(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.world.entity.animal.Wolf wolf)) return;
        if (!wolf.isTame()) return;
        // The owner must be an online server player; otherwise nothing is logged.
        if (!(wolf.getOwner() instanceof ServerPlayer owner)) return;

        String dogName = DogTracker.displayNameFor(wolf);

        // Only named dogs are marked dead. The key uses the display name, so two dogs with the
        // same name share one key.
        if (wolf.hasCustomName()) {
            ModAttachments.markDone(owner, "dogdead:" + dogName);
            DogTracker.markDead(ThoughtManager.dataFor(owner), wolf.getUUID());
        }

        Journal.write(owner, (wolf.hasCustomName() ? dogName : "My dog") + " is gone.", Map.of());
        // The placeholder always gets displayNameFor, even when the journal line says "My dog".
        ThoughtManager.trigger(owner, "dog_died", Map.of("{dog}", dogName));
    }

    /**
     * Archery target hit.
     * Fires when a projectile shot by the player lands on a Target block.
     */
    @SubscribeEvent
    public static void onProjectileHitTarget(net.neoforged.neoforge.event.entity.ProjectileImpactEvent event) {
        // Only care about player-owned projectiles (arrows, etc.)
        if (!(event.getProjectile().getOwner() instanceof ServerPlayer player)) return;
        // Hits on entities are not block hits and are ignored.
        if (!(event.getRayTraceResult() instanceof net.minecraft.world.phys.BlockHitResult blockHit)) return;
        net.minecraft.world.level.block.state.BlockState hitState =
                player.level().getBlockState(blockHit.getBlockPos());
        if (hitState.getBlock() == net.minecraft.world.level.block.Blocks.TARGET) {
            ThoughtManager.trigger(player, "habit_target");
        }
    }

    /**
     * Home removed.
     * When a bed block is broken, every online player's homes at either half of the
     * bed are removed. Fires "home_removed" thought for each player who lost a home.
     */
    @SubscribeEvent
    public static void onBedBroken(BlockEvent.BreakEvent event) {
        net.minecraft.world.level.block.state.BlockState state = event.getState();
        // The BedBlock check below is still needed, because getValue for PART and FACING throws on
        // a block state that lacks those properties.
        if (!state.is(net.minecraft.tags.BlockTags.BEDS)) return;

        // BedBlock stores PART=HEAD or FOOT; FACING tells which direction the head points.
        if (!(state.getBlock() instanceof net.minecraft.world.level.block.BedBlock)) return;

        BlockPos pos = event.getPos();
        net.minecraft.world.level.block.state.properties.BedPart part =
                state.getValue(net.minecraft.world.level.block.BedBlock.PART);
        net.minecraft.core.Direction facing =
                state.getValue(net.minecraft.world.level.block.BedBlock.FACING);

        // Collect both halves of the bed so homes within either half get cleared.
        BlockPos otherHalf = (part == net.minecraft.world.level.block.state.properties.BedPart.HEAD)
                ? pos.relative(facing.getOpposite())
                : pos.relative(facing);

        // Breaks outside a server level are skipped.
        if (!(event.getLevel() instanceof net.minecraft.server.level.ServerLevel serverLevel)) return;

        // Check every online player whose atlas contains the broken bed's coordinates.
        for (ServerPlayer player :
                serverLevel.getServer().getPlayerList().getPlayers()) {

            // Only X and Z are passed, so the Y level of the bed does not enter the match. Offline
            // players are not in the list, and their atlases are left unchanged.
            boolean removed = Atlas.removeHome(player, pos.getX(), pos.getZ());
            // Non-short-circuit |= makes sure both halves are removed even when the first call
            // already succeeded.
            removed |= Atlas.removeHome(player, otherHalf.getX(), otherHalf.getZ());

            if (removed) {
                ThoughtManager.trigger(player, "home_removed");
            }
        }
    }
}
