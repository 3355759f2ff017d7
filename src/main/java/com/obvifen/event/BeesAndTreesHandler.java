/*
 * Watches server-side player right-clicks, crafting, block breaks, block placements and damage to
 * fire beekeeping and tree-planting thoughts and hobby awards, all gated by one config check. The
 * handlers share state only through per-player markers in ModAttachments. Harvesting from or
 * breaking a hive records a disturbed-hive time, and shearing comb and crafting a candle record
 * two more markers. Later events read these back: a bee sting soon after a disturbance, or
 * lighting a candle once both the comb and candle markers exist, gives a follow-up thought.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.ThoughtsConfig;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeehiveBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "obvifen")
public class BeesAndTreesHandler {

    /**
     * Measured in game ticks against the stored disturbed-hive time, and the bound is inclusive:
     * with a disturbance at tick 1000, a sting at tick 1400 still counts but one at tick 1401 does
     * not.
     */
    private static final int STING_REACTION_WINDOW_TICKS = 400;
    private static final String KEY_DISTURBED_HIVE = "bees:disturbed_hive";
    private static final String KEY_HARVESTED_COMB = "bees:harvested_honeycomb_ever";
    private static final String KEY_CRAFTED_CANDLE = "bees:crafted_candle_ever";

    /**
     * Only these eight blocks count as planting a tree for the arborer hobby; it is
     * package-visible so other handlers in this package can share the set.
     */
    static final Set<Block> SAPLINGS = Set.of(
        Blocks.OAK_SAPLING, Blocks.SPRUCE_SAPLING, Blocks.BIRCH_SAPLING,
        Blocks.JUNGLE_SAPLING, Blocks.ACACIA_SAPLING, Blocks.DARK_OAK_SAPLING,
        Blocks.CHERRY_SAPLING, Blocks.MANGROVE_PROPAGULE
    );

    private static boolean enabled() {
        return ThoughtsConfig.effectiveEnableBeesAndTrees();
    }

    private static boolean isHiveOrNest(Block block) {
        return block == Blocks.BEEHIVE || block == Blocks.BEE_NEST;
    }

    /**
     * A full hive (honey level 5 or more) right-clicked with a glass bottle or shears marks it
     * disturbed and awards beekeeping. Shears also set the comb marker that the candle thought
     * needs. Any hive or nest returns early, so it never reaches the candle check below.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!enabled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        Level level = event.getLevel();
        BlockState state = level.getBlockState(event.getPos());

        if (isHiveOrNest(state.getBlock()) && state.hasProperty(BeehiveBlock.HONEY_LEVEL)) {
            int honeyLevel = state.getValue(BeehiveBlock.HONEY_LEVEL);
            if (honeyLevel >= 5) {
                Item held = event.getItemStack().getItem();
                if (held == Items.GLASS_BOTTLE) {
                    ModAttachments.markDone(player, KEY_DISTURBED_HIVE);
                    ThoughtManager.trigger(player, "harvest_honey");
                    ProfessionsAndHobbies.award(player, "hobby", "beekeeper");
                } else if (held == Items.SHEARS) {
                    ModAttachments.markDone(player, KEY_DISTURBED_HIVE);
                    ModAttachments.markDone(player, KEY_HARVESTED_COMB);
                    ThoughtManager.trigger(player, "harvest_honeycomb");
                    ProfessionsAndHobbies.award(player, "hobby", "beekeeper");
                }
            }
            return;
        }

        // Unlit candle with flint and steel
        if (state.hasProperty(BlockStateProperties.LIT) && !state.getValue(BlockStateProperties.LIT)) {
            if (event.getItemStack().getItem() == Items.FLINT_AND_STEEL) {
                boolean isCandle = BuiltInRegistries.BLOCK
                    .getKey(state.getBlock()).getPath().contains("candle");
                if (isCandle
                        && ModAttachments.lastDone(player, KEY_HARVESTED_COMB) >= 0
                        && ModAttachments.lastDone(player, KEY_CRAFTED_CANDLE) >= 0) {
                    ThoughtManager.trigger(player, "lit_own_candle");
                }
            }
        }
    }

    /**
     * Matches by registry path suffix, so both "candle" and colored ones such as "white_candle"
     * set the crafted-candle marker.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!enabled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        String path = BuiltInRegistries.ITEM
            .getKey(event.getCrafting().getItem()).getPath();
        if (path.endsWith("candle") && !path.equals("candle_cake")) {
            ModAttachments.markDone(player, KEY_CRAFTED_CANDLE);
        }
    }

    /**
     * Breaking a hive or nest restarts the sting window just as harvesting does, even without any
     * honey taken.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!enabled()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (isHiveOrNest(event.getState().getBlock())) {
            ModAttachments.markDone(player, KEY_DISTURBED_HIVE);
        }
    }

    /**
     * Hive placement reads the occupant count from the new block entity at that position, so a
     * hive carried with bees inside counts as an active relocation. The early returns keep a hive
     * from also counting as a sapling or fence.
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!enabled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Block placed = event.getPlacedBlock().getBlock();

        if (isHiveOrNest(placed)) {
            BlockPos pos = event.getPos();
            int occupants = 0;
            if (player.level().getBlockEntity(pos) instanceof BeehiveBlockEntity be) {
                occupants = be.getOccupantCount();
            }
            if (occupants > 0) {
                ThoughtManager.trigger(player, "relocated_hive_active");
            } else {
                ThoughtManager.trigger(player, "relocated_hive_empty");
            }
            if (Journal.firstTime(player, "relocated_a_hive")) {
                Journal.write(player, "Moved a beehive to a new spot. At {coords}.");
            }
            ProfessionsAndHobbies.award(player, "hobby", "beekeeper");
            return;
        }

        if (SAPLINGS.contains(placed)) {
            ProfessionsAndHobbies.award(player, "hobby", "arborer");
            ProfessionsAndHobbies.triggerAtTier(player, "hobby", "arborer", 1, "hobby_arborer_t1");
            return;
        }

        if (event.getPlacedBlock().is(BlockTags.FENCES)) {
            // Fence placements feed the arborer hobby with an interval of 10, unlike saplings,
            // which award on each placement.
            ProfessionsAndHobbies.awardEvery(player, "hobby", "arborer", 10);
        }
    }

    /**
     * Runs after damage has been applied. It only marks a sting as a reaction when a
     * disturbed-hive time exists and lies within the window.
     */
    @SubscribeEvent
    public static void onPlayerDamaged(LivingDamageEvent.Post event) {
        if (!enabled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        var source = event.getSource();
        Entity attacker = source.getEntity();

        // Attacker is a bee, by class or by entity type
        boolean stungByBee = attacker instanceof Bee
            || (attacker != null && attacker.getType() == EntityType.BEE);
        if (!stungByBee) return;

        // Game time is in ticks, the same unit used when the disturbance marker was stored.
        long now = player.level().getGameTime();
        long disturbedAt = ModAttachments.lastDone(player, KEY_DISTURBED_HIVE);
        if (disturbedAt >= 0 && (now - disturbedAt) <= STING_REACTION_WINDOW_TICKS) {
            ThoughtManager.trigger(player, "stung_after_disturbing_hive");
        }
    }
}
