/*
 * Reacts to every server-side player block break and placement to fire thoughts, profession and
 * hobby awards and journal entries. Breaks are handled in a fixed order: grown crops and ores end
 * early, while every other block passes through the log, pickaxe, dig-down, worn-tool and
 * tool-type checks in turn. Sliding-window counters and plain counters in the player's
 * PlayerThoughtData turn repeated actions into streak thoughts such as big harvests, mining sprees
 * and digging straight down. Placement skips torches, then counts every other block toward a
 * building thought whose threshold is rerolled after each one sent.
 */
package com.obvifen.event;

import com.obvifen.FavoriteBlocks;
import com.obvifen.ModAttachments;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "obvifen")
public class BlockTrackingHandler {

    /**
     * A pickaxe break that brings the mining window's count to this value or higher sends the
     * spree thought in place of the plain pickaxe one.
     */
    private static final int MINING_SPREE_THRESHOLD = 15;

    /**
     * Stone, deepslate and nether variants map to one category. The value doubles as the thought
     * key and, for diamond and ancient debris, as the suffix of the first-find journal flag.
     */
    private static final Map<Block, String> ORE_CATEGORIES = Map.ofEntries(
        Map.entry(Blocks.COAL_ORE,            "ore_coal"),
        Map.entry(Blocks.DEEPSLATE_COAL_ORE,  "ore_coal"),
        Map.entry(Blocks.COPPER_ORE,          "ore_copper"),
        Map.entry(Blocks.DEEPSLATE_COPPER_ORE,"ore_copper"),
        Map.entry(Blocks.IRON_ORE,            "ore_iron"),
        Map.entry(Blocks.DEEPSLATE_IRON_ORE,  "ore_iron"),
        Map.entry(Blocks.DIAMOND_ORE,         "ore_diamond"),
        Map.entry(Blocks.DEEPSLATE_DIAMOND_ORE, "ore_diamond"),
        Map.entry(Blocks.REDSTONE_ORE,        "ore_redstone"),
        Map.entry(Blocks.DEEPSLATE_REDSTONE_ORE, "ore_redstone"),
        Map.entry(Blocks.GOLD_ORE,            "ore_gold"),
        Map.entry(Blocks.DEEPSLATE_GOLD_ORE,  "ore_gold"),
        Map.entry(Blocks.NETHER_GOLD_ORE,     "ore_gold"),
        Map.entry(Blocks.EMERALD_ORE,         "ore_emerald"),
        Map.entry(Blocks.DEEPSLATE_EMERALD_ORE,"ore_emerald"),
        Map.entry(Blocks.NETHER_QUARTZ_ORE,   "ore_quartz"),
        Map.entry(Blocks.ANCIENT_DEBRIS,      "ore_ancient_debris")
    );

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        PlayerThoughtData data = ThoughtManager.dataFor(player);
        long now = player.level().getGameTime();
        BlockState state = event.getState();
        Block block = state.getBlock();

        // ── Farmer profession: track crop harvests ────────────────────────────
        if (block instanceof CropBlock crop && crop.isMaxAge(state)) {
            data.harvestWindow.record(now);
            int harvested = data.harvestWindow.countInWindow(now);
            // Exact equality awards the farmer profession once as the window count rises past 10
            // and once past 30, and only after the farmer unlock marker exists.
            if ((harvested == 10 || harvested == 30)
                    && ModAttachments.lastDone(player, "farmer:unlocked") >= 0) {
                ProfessionsAndHobbies.award(player, "prof", "farmer");
            }
            if (harvested >= 30) {
                long jDay = Journal.currentDay(player);
                // The journal line is written at most once per journal day. The memory map is
                // copied, given the new day and stored back as a whole, and the harvest_30 thought
                // still fires on every harvest while the count stays at 30 or more.
                long lastHarvestDay = ModAttachments.lastDone(player, "journal:harvest30_day");
                if (lastHarvestDay < jDay) {
                    java.util.HashMap<String, Long> dayMem = new java.util.HashMap<>(player.getData(ModAttachments.MEMORY));
                    dayMem.put("journal:harvest30_day", jDay);
                    player.setData(ModAttachments.MEMORY, dayMem);
                    Journal.write(player, "Big harvest today.");
                }
                ThoughtManager.trigger(player, "harvest_30");
            } else if (harvested >= 10) {
                ThoughtManager.trigger(player, "harvest_10");
            } else {
                ThoughtManager.trigger(player, "harvest_single");
            }
            return;
        }

        // ── Ores ──────────────────────────────────────────────────────────────
        String oreCategory = ORE_CATEGORIES.get(block);
        if (oreCategory != null) {
            // First diamond or ancient debris gets a special journal entry
            if ((oreCategory.equals("ore_diamond") || oreCategory.equals("ore_ancient_debris"))) {
                // Gives keys such as "first_ore_diamond", so each of the two ores gets its own
                // one-time entry.
                String flagKey = "first_" + oreCategory;
                if (Journal.firstTime(player, flagKey)) {
                    String oreName = oreCategory.equals("ore_diamond") ? "diamond" : "ancient debris";
                    Journal.write(player, "Found my first " + oreName + " at {coords}.");
                }
            }
            ThoughtManager.trigger(player, oreCategory);
            return;
        }

        // ── Wood ──────────────────────────────────────────────────────────────
        if (state.is(BlockTags.LOGS)) {
            FavoriteBlocks.onLogBroken(player, state);
            ProfessionsAndHobbies.awardEvery(player, "prof", "woodcutter", 15);
        }

        // ── Mining professions ────────────────────────────────────────────────
        if (player.getMainHandItem().getItem() instanceof PickaxeItem
                && state.is(BlockTags.MINEABLE_WITH_PICKAXE)) {
            ProfessionsAndHobbies.awardEvery(player, "prof", "miner", 25);
        }

        // ── Dig direct down ───────────────────────────────────────────────────
        if (event.getPos().equals(player.blockPosition().below())) {
            data.digDownCount++;
            if (data.digDownCount >= 6) {
                ThoughtManager.trigger(player, "habit_dig_down");
                data.digDownCount = 0;
            }
        } else {
            data.digDownCount = 0;
        }

        // ── Toolsmith: mined with a 90%+ worn tool ──────────────────────────
        ItemStack tool = player.getMainHandItem();
        // The cast avoids integer division, and the max-damage guard avoids dividing by zero. For
        // example, a tool with 250 durability and 225 damage gives 0.9 and qualifies.
        if (tool.isDamageableItem() && tool.getMaxDamage() > 0
                && (double) tool.getDamageValue() / tool.getMaxDamage() >= 0.9) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "toolsmith", 1, "prof_toolsmith_t1");
        }

        // ── Tool flavour + mining spree ───────────────────────────────────────
        if (state.getDestroySpeed(event.getLevel(), event.getPos()) <= 0) return;

        Item heldItem = player.getMainHandItem().getItem();

        if (heldItem instanceof PickaxeItem) {
            data.miningWindow.record(now);
            if (data.miningWindow.countInWindow(now) >= MINING_SPREE_THRESHOLD) {
                ThoughtManager.trigger(player, "mining_spree");
            } else {
                ThoughtManager.trigger(player, "tool_pickaxe");
            }
        } else if (heldItem instanceof AxeItem) {
            ThoughtManager.trigger(player, "tool_axe");
        } else if (heldItem instanceof ShovelItem) {
            ThoughtManager.trigger(player, "tool_shovel");
        } else {
            // Any held item that is not a pickaxe, axe or shovel falls here, as does an empty
            // hand. The thought only fires from the third such break within the window.
            data.barehandWindow.record(now);
            if (data.barehandWindow.countInWindow(now) >= 3) {
                ThoughtManager.trigger(player, "tool_barehand");
            }
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState placed = event.getPlacedBlock();

        // Torch / light source
        if (placed.is(Blocks.TORCH) || placed.is(Blocks.WALL_TORCH)
                || placed.is(Blocks.SOUL_TORCH) || placed.is(Blocks.SOUL_WALL_TORCH)) {
            // Returning here keeps torches out of favorite-block tracking, profession checks and
            // the building count.
            ThoughtManager.trigger(player, "torch_place");
            return;
        }

        // Favorite block
        FavoriteBlocks.onBlockPlaced(player, placed);

        // Professions and hobbies
        ProfessionsAndHobbies.onBlockPlaced(player, placed);
        // Each matching placement passes its tier number and thought key to triggerAtTier.
        if (placed.is(BlockTags.SAPLINGS))          ProfessionsAndHobbies.triggerAtTier(player, "prof", "woodcutter", 1, "prof_woodcutter_t1");
        if (placed.is(BlockTags.CAMPFIRES))          ProfessionsAndHobbies.triggerAtTier(player, "prof", "woodcutter", 3, "prof_woodcutter_t3");

        // Shepherd: wool placed
        if (placed.is(BlockTags.WOOL_CARPETS)) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "shepherd", 3, "prof_shepherd_t3");
        } else if (placed.is(BlockTags.WOOL)) {
            ProfessionsAndHobbies.triggerAtTier(player, "prof", "shepherd", 2, "prof_shepherd_t2");
        }
        // Mason: placed a stone-family building block (bricks/quartz/etc.)
        {
            Block pb = placed.getBlock();
            if (pb == Blocks.BRICKS || pb == Blocks.DEEPSLATE_BRICKS || pb == Blocks.STONE_BRICKS
                || pb == Blocks.NETHER_BRICKS) {
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "mason", 2, "prof_mason_t2");
            }
            if (pb == Blocks.QUARTZ_BLOCK || pb == Blocks.QUARTZ_PILLAR || pb == Blocks.CHISELED_QUARTZ_BLOCK
                || pb == Blocks.SMOOTH_QUARTZ) {
                ProfessionsAndHobbies.triggerAtTier(player, "prof", "mason", 3, "prof_mason_t3");
            }
            // Miner hobby T1: place 1 of any rail-related block (rails, powered/detector/activator rail)
            if (pb instanceof BaseRailBlock) {
                ProfessionsAndHobbies.triggerAtTier(player, "hobby", "miner", 1, "hobby_miner_t1");
            }
        }

        // Count placed blocks → building thought at a random threshold.
        PlayerThoughtData data = ThoughtManager.dataFor(player);
        // For example, with a threshold of 20 the 20th placement tries the thought, and only a
        // sent thought clears the count and rolls a new threshold.
        data.blocksPlacedSinceLastThought++;
        if (data.blocksPlacedSinceLastThought >= data.nextBuildingThreshold) {
            boolean sent = ThoughtManager.trigger(player, "building");
            if (sent) {
                data.blocksPlacedSinceLastThought = 0;
                data.nextBuildingThreshold = PlayerThoughtData.randomBuildingThreshold();
            }
            // If not sent, the counter stays and the next placement tries again.
        }
    }
}
