/*
 * Turns repeated or sustained server-side player behaviour into habit thoughts through
 * ThoughtManager.trigger. Each handler first checks the habits config switch and skips anything
 * that is not a ServerPlayer, then reads or updates that player's PlayerThoughtData from
 * ThoughtManager.dataFor. The tick handler counts movement states over fixed 900-tick windows and
 * adds up time spent near the respawn point. The container and flower handlers record event times
 * in rolling windows and fire once a count is reached, while the equipment handler reacts to
 * single slot changes.
 */
package com.obvifen.event;

import com.obvifen.ThoughtsConfig;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractChestBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.TallFlowerBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "obvifen")
public class HabitTrackingHandler {

    /**
     * Window length in ticks; at 20 ticks per second this is 45 seconds, and windows follow one
     * another without overlapping because all counters reset when one fills.
     */
    private static final int MOVEMENT_WINDOW = 900;

    /**
     * A movement must fill at least this share of a window, so 0.80 × 900 = 720 ticks.
     */
    private static final float HABIT_THRESHOLD = 0.80f;

    /**
     * Game ticks near home before the comment fires; at 20 ticks per second this is 6,000 seconds,
     * or 100 minutes.
     */
    private static final long STAY_HOME_TICKS = 120_000L;

    /**
     * Compared against the squared block distance, so home is a 32-block sphere around the respawn
     * point.
     */
    private static final int HOME_RADIUS = 32;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!ThoughtsConfig.effectiveEnableHabits()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        PlayerThoughtData data = ThoughtManager.dataFor(player);
        Level level = player.level();
        long now = level.getGameTime();

        // ── Movement habits ────────────────────────────────────────────────────

        data.movementWindowTicks++;

        // Sprinting while in water or while gliding is not counted as running.
        if (player.isSprinting() && !player.isInWater() && !player.isFallFlying()) {
            data.runningTicksInWindow++;
        }
        // Requiring no sprint keeps running and sneaking exclusive for a tick, though crawling can
        // be counted alongside either.
        if (player.isShiftKeyDown() && !player.isSprinting()) {
            data.sneakingTicksInWindow++;
        }

        // Crawling: isVisuallyCrawling() is true when the player is prone in a 1-block gap
        if (player.isVisuallyCrawling()) {
            data.crawlingTicksInWindow++;
        }

        // Fractions use the full window length, so 750 sprint ticks give 750 / 900 ≈ 0.83 and fire
        // habit_running. More than one habit can fire from the same window.
        if (data.movementWindowTicks >= MOVEMENT_WINDOW) {
            float runFrac  = data.runningTicksInWindow  / (float) MOVEMENT_WINDOW;
            float sneakFrac = data.sneakingTicksInWindow / (float) MOVEMENT_WINDOW;
            float crawlFrac = data.crawlingTicksInWindow / (float) MOVEMENT_WINDOW;

            if (runFrac  >= HABIT_THRESHOLD) ThoughtManager.trigger(player, "habit_running");
            if (sneakFrac >= HABIT_THRESHOLD) ThoughtManager.trigger(player, "habit_sneaking");
            if (crawlFrac >= HABIT_THRESHOLD) ThoughtManager.trigger(player, "habit_crawling");

            // Resetting judges each window on its own, so a habit that continues can fire again
            // every 900 ticks.
            data.movementWindowTicks    = 0;
            data.runningTicksInWindow   = 0;
            data.sneakingTicksInWindow  = 0;
            data.crawlingTicksInWindow  = 0;
        }

        // ── Stay-at-home check ─────────────────────────────────────────────────
        // Throttle positional check to once every 20 ticks (1 s)
        if (now % 20 != 0) return;

        // Falls back to the world's shared spawn when the player has no respawn point set.
        BlockPos respawn = player.getRespawnPosition();
        if (respawn == null) {
            respawn = player.serverLevel().getSharedSpawnPos();
        }
        // Being in a dimension other than the respawn dimension counts as away and clears the
        // counter below.
        boolean nearHome = level.dimension() == player.getRespawnDimension()
                && player.blockPosition().distSqr(respawn) <= (HOME_RADIUS * (double) HOME_RADIUS);

        if (nearHome) {
            // Adds 20 because this point is reached only on game ticks that are multiples of 20.
            data.stayHomeTicks += 20;
            // The flag makes the comment fire once per continuous stay rather than on every later
            // check.
            if (data.stayHomeTicks >= STAY_HOME_TICKS && !data.stayHomeCommentFired) {
                ThoughtManager.trigger(player, "habit_stay_home");
                data.stayHomeCommentFired = true;
            }
        } else {
            // Left home region — reset counters
            data.stayHomeTicks        = 0;
            // Clearing the flag lets the comment fire again after the next long stay.
            data.stayHomeCommentFired = false;
        }
    }

    // ── Container habits ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onChestOpened(PlayerInteractEvent.RightClickBlock event) {
        if (!ThoughtsConfig.effectiveEnableHabits()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Block block = event.getLevel().getBlockState(event.getPos()).getBlock();

        // Must come before the chest check below, because EnderChestBlock is an AbstractChestBlock
        // and would otherwise be counted as an ordinary chest. Ender chests and shulker boxes fire
        // on every right-click, with no window.
        if (block instanceof EnderChestBlock) {
            ThoughtManager.trigger(player, "habit_ender_chest");
            return;
        }
        if (block instanceof ShulkerBoxBlock) {
            ThoughtManager.trigger(player, "habit_shulker");
            return;
        }
        if (!(block instanceof AbstractChestBlock) && !(block instanceof BarrelBlock)) return;

        PlayerThoughtData data = ThoughtManager.dataFor(player);
        long now = player.level().getGameTime();
        // Recording first means the current open is included in the count, so the fifth open in
        // the window fires, and every further open also fires while the count stays at or above 5.
        data.chestOpenWindow.record(now);

        if (data.chestOpenWindow.countInWindow(now) >= 5) {
            ThoughtManager.trigger(player, "habit_chest_search");
        }
    }

    // ── Garden habit ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onFlowerPlanted(BlockEvent.EntityPlaceEvent event) {
        if (!ThoughtsConfig.effectiveEnableHabits()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Block block = event.getPlacedBlock().getBlock();
        // Tall flowers are a separate block class, so both must be checked.
        if (!(block instanceof FlowerBlock) && !(block instanceof TallFlowerBlock)) return;

        PlayerThoughtData data = ThoughtManager.dataFor(player);
        long now = player.level().getGameTime();
        data.flowerPlantWindow.record(now);

        // Each placement that leaves six or more in the window fires again.
        if (data.flowerPlantWindow.countInWindow(now) >= 6) {
            ThoughtManager.trigger(player, "habit_gardening");
        }
    }

    // ── Equipment habits ──────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
        if (!ThoughtsConfig.effectiveEnableHabits()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Shield in off-hand
        if (event.getSlot() == EquipmentSlot.OFFHAND
                && event.getFrom().isEmpty()
                && event.getTo().is(Items.SHIELD)) {
            ThoughtManager.trigger(player, "habit_shield_offhand");
            return;
        }

        // Torch in off-hand (torches, soul torches, lanterns)
        if (event.getSlot() == EquipmentSlot.OFFHAND
                && event.getFrom().isEmpty()
                && (event.getTo().is(Items.TORCH) || event.getTo().is(Items.SOUL_TORCH)
                    || event.getTo().is(Items.LANTERN) || event.getTo().is(Items.SOUL_LANTERN))) {
            ThoughtManager.trigger(player, "habit_torch_offhand");
            return;
        }

        // All 4 armour slots filled
        if (event.getSlot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR
                && !event.getTo().isEmpty()) {
            boolean fullyArmored = !player.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                    && !player.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                    && !player.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                    && !player.getItemBySlot(EquipmentSlot.FEET).isEmpty();
            if (fullyArmored) ThoughtManager.trigger(player, "habit_suited_up");
        }
    }
}
