/*
 * Drives gameplay events through the test host (block breaks and placements, right-clicks,
 * crafting, eating, taming, dimension changes) and checks which thought follows each one, what the
 * journal writes and which scores land in the player's memory attachment. The next helper ties it
 * together: it ticks until the tracker is idle and past its pause, clears the captured chat, runs
 * one action, then looks for the expected thought id. Config values such as difficulty, favourites
 * and mod handling are set inside each test before the actions that depend on them. The loaded mod
 * list is restored in a finally block, so later tests start from the default set.
 */
package com.obvifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvifen.journal.Journal;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Issue 6, jobs 1-3: blocks, favourites, professions and hobbies. */
class GameplayThoughtsPart1Test extends ModTest {

    /**
     * Zero cooldown and zero ambient chance keep unprompted thoughts out of the way. Chat display
     * is on because next clears the player's shown chat before each action.
     */
    @BeforeEach
    void thinkEveryFiveSecondsInChat() {
        ThoughtsConfig.GLOBAL_COOLDOWN_SECONDS.set(0);
        ThoughtsConfig.AMBIENT_SPEAK_CHANCE_PERCENT.set(0);
        ThoughtsConfig.SHOW_IN_CHAT.set(true);
    }

    /** Waits till the player is free to think (nothing queued, cooldown over, no once-a-second check next),
     *  does act, and tells whether id is the thought that follows. */
    boolean next(String id, Runnable act) {
        PlayerThoughtData d = ThoughtManager.dataFor(player);
        // The do-while ticks at least once even when nothing is pending. It keeps ticking while
        // candidates are queued, while fewer than 100 ticks have passed since the last thought, or
        // while the coming tick is a multiple of 20; at game time 39 the next tick would be 40, so
        // it ticks once more.
        do host.tick(1);
        while (!d.arbitrationCandidates.isEmpty() || host.level.getGameTime() - d.lastThoughtGameTime < 100
                || (host.level.getGameTime() + 1) % 20 == 0);
        // Chat from earlier steps is gone before the action runs, so only what the action causes
        // is left to find.
        player.shownChat.clear();
        act.run();
        // Looks for the id within one tick after the action.
        return thoughtWithin(id, 1);
    }

    /**
     * Two blocks east of the player: every mine and use call puts its block here, and placements
     * go one block above it.
     */
    BlockPos spot() {
        return player.blockPosition().offset(2, 0, 0);
    }

    void hold(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    void mine(BlockState state, int times) {
        for (int i = 0; i < times; i++) {
            // The block is set again before each break, since breaking leaves the spot empty; flag
            // 3 updates neighbours and sends the change to clients.
            host.level.setBlock(spot(), state, 3);
            host.breakBlock(player, spot());
        }
    }

    void mine(Block block, int times) {
        mine(block.defaultBlockState(), times);
    }

    void place(Block block, int times) {
        // Every placement targets the same position above spot.
        for (int i = 0; i < times; i++) host.placeBlock(player, spot().above(), block.defaultBlockState());
    }

    void use(Block block, int times) {
        // The block is put down once, then only the right-click event is posted, so each click
        // reaches the mod's handlers without running the block's own use behaviour.
        host.level.setBlock(spot(), block.defaultBlockState(), 3);
        for (int i = 0; i < times; i++) NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player,
                InteractionHand.MAIN_HAND, spot(), new BlockHitResult(Vec3.atCenterOf(spot()), Direction.UP, spot(), false)));
    }

    void craft(Item item, int times) {
        // Each crafted event carries a one-item stack, so times counts crafts, not items.
        for (int i = 0; i < times; i++) NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(item)));
    }

    void eat(Item food) {
        // Posted as one finished meal, with zero remaining duration and an empty result stack.
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(food), 0, ItemStack.EMPTY));
    }

    String journal() {
        return String.join("\n", Journal.assemblePages(player));
    }

    /**
     * Boxed, so an absent key comes back as null, which the assertNull checks rely on.
     */
    Long memory(String key) {
        return player.getData(ModAttachments.MEMORY).get(key);
    }

    // ── Job 1: blocks ──────────────────────────────────────────────────────────

    @Test
    void blocksBrokenAndPlacedGiveTheirThoughts() {
        // With favourites off, the only thoughts this test expects are the block ones it checks
        // one by one.
        ThoughtsConfig.ENABLE_FAVORITES.set(false);
        // Captured before any mining: the first-find journal lines are expected to give the
        // player's own block position, not the mined spot two blocks east.
        String coords = "(" + player.getBlockX() + ", " + player.getBlockY() + ", " + player.getBlockZ() + ")";
        assertTrue(next("ore_coal", () -> mine(Blocks.DEEPSLATE_COAL_ORE, 1)));
        assertTrue(next("ore_diamond", () -> mine(Blocks.DIAMOND_ORE, 1)));
        assertTrue(next("ore_ancient_debris", () -> mine(Blocks.ANCIENT_DEBRIS, 1)));
        hold(Items.IRON_AXE);
        assertTrue(next("tool_axe", () -> mine(Blocks.OAK_PLANKS, 1)));
        hold(Items.IRON_SHOVEL);
        assertTrue(next("tool_shovel", () -> mine(Blocks.DIRT, 1)));
        hold(Items.AIR);
        assertTrue(next("tool_barehand", () -> mine(Blocks.DIRT, 3)));
        assertTrue(next("broke_window", () -> mine(Blocks.GLASS_PANE, 1)));
        assertTrue(next("torch_place", () -> place(Blocks.WALL_TORCH, 1)));
        assertTrue(next("placed_jukebox", () -> place(Blocks.JUKEBOX, 1)));
        assertTrue(next("placed_tnt", () -> place(Blocks.TNT, 1)));
        // A second diamond, this time the deepslate variant, must not write another first-diamond
        // line.
        mine(Blocks.DEEPSLATE_DIAMOND_ORE, 1);
        String journal = journal();
        assertTrue(journal.contains("Found my first diamond at " + coords + "."));
        assertTrue(journal.contains("Found my first ancient debris at " + coords + "."));
        // Equal first and last indexes, with the line present as checked above, mean the phrase
        // appears exactly once.
        assertEquals(journal.indexOf("first diamond"), journal.lastIndexOf("first diamond"));
    }

    @Test
    void harvestCountsRipeCropsOverTenSeconds() {
        // Age 7 is the ripe stage; the default state is age 0, and that unripe break is expected
        // to give no harvest thought.
        BlockState ripe = Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7);
        assertFalse(next("harvest_single", () -> mine(Blocks.WHEAT, 1)));
        assertTrue(next("harvest_single", () -> mine(ripe, 1)));
        // 200 ticks are ten seconds at twenty ticks a second, so the earlier breaks fall outside
        // the counting window before the next batch.
        host.tick(200);
        assertTrue(next("harvest_10", () -> mine(ripe, 10)));
        // Ten ripe crops give the harvest_10 thought but no journal entry; the entry comes only
        // with thirty.
        assertFalse(journal().contains("Big harvest today."));
        host.tick(200);
        assertTrue(next("harvest_30", () -> mine(ripe, 30)));
        assertTrue(journal().contains("Big harvest today."));
        // Day time moves one full day of 24000 ticks ahead for the third batch and is then put
        // back.
        long time = host.level.getDayTime();
        host.level.setDayTime(time + 24000); // a big harvest the next day is written again
        host.tick(200);
        mine(ripe, 30);
        host.level.setDayTime(time);
        // Splitting with limit -1 keeps trailing empty strings, so part count minus one is the
        // number of matches: "a Big harvest today. b Big harvest today." splits into three parts,
        // giving 2.
        assertEquals(2, journal().split("Big harvest today\\.", -1).length - 1);
    }

    @Test
    void pickaxeMiningDigsDownAndGoesOnASpree() {
        hold(Items.IRON_PICKAXE);
        assertTrue(next("tool_pickaxe", () -> mine(Blocks.STONE, 1)));
        // Each of the six blocks is dug straight under the player, who is then moved one block
        // lower, so the next dig is below the new position.
        assertTrue(next("habit_dig_down", () -> {
            for (int i = 0; i < 6; i++) {
                BlockPos below = player.blockPosition().below();
                host.level.setBlock(below, Blocks.STONE.defaultBlockState(), 3);
                host.breakBlock(player, below);
                player.setPos(player.getX(), player.getY() - 1, player.getZ());
            }
        }));
        // Eight bedrock breaks are expected not to count toward a spree; eight stone breaks right
        // after are.
        assertFalse(next("mining_spree", () -> mine(Blocks.BEDROCK, 8)));
        assertTrue(next("mining_spree", () -> mine(Blocks.STONE, 8)));
    }

    @Test
    void buildingThoughtComesAtARandomFiftyToHundredBlocks() {
        // The thought is due somewhere from 50 to 100 placements: 49 stay under the lowest point,
        // and the next 51 bring the total to 100, the highest.
        assertFalse(next("building", () -> place(Blocks.OAK_PLANKS, 49)));
        assertTrue(next("building", () -> place(Blocks.OAK_PLANKS, 51)));
    }

    // ── Job 2: favourites ──────────────────────────────────────────────────────

    @Test
    void favouriteFoodWoodAndBlock() {
        assertTrue(next("food_first_time", () -> eat(Items.BREAD)));
        assertTrue(seen().get(0).contains("Bread"));
        assertTrue(next("food_favorite_eaten", () -> eat(Items.BREAD)));
        // Apple is eaten once outside next. Its second eating, inside next, brings it level with
        // bread's two and is expected to make it the new favourite.
        eat(Items.APPLE);
        assertTrue(next("food_new_favorite", () -> eat(Items.APPLE)));
        // One oak log is expected not to give a new favourite wood; one birch log right after is.
        assertFalse(next("wood_new_favorite", () -> mine(Blocks.OAK_LOG, 1)));
        assertTrue(next("wood_new_favorite", () -> mine(Blocks.BIRCH_LOG, 1)));
        assertTrue(next("block_new_favorite", () -> { place(Blocks.OAK_PLANKS, 1); place(Blocks.BRICKS, 1); }));
        String journal = journal();
        // Profile lines use lowercase names, while the food day entry keeps the item's display
        // name, Apple.
        assertTrue(journal.contains("Favorite food: apple\nFavorite wood: birch log\nFavorite block: bricks"));
        assertTrue(journal.contains("Favorite food today: Apple."));
        assertTrue(journal.contains("Favorite wood today: birch log."));
        assertTrue(journal.contains("Favorite block today: bricks."));
    }

    @Test
    void excludedFoodsAndFavouritesOffKeepNothing() {
        // Rotten flesh gives only the plain eating thought; the profile check at the end shows it
        // was not kept as a favourite, even before favourites were switched off.
        assertTrue(next("eat_food", () -> eat(Items.ROTTEN_FLESH)));
        ThoughtsConfig.ENABLE_FAVORITES.set(false);
        eat(Items.BREAD);
        mine(Blocks.OAK_LOG, 1);
        place(Blocks.BRICKS, 2);
        // Bread, oak log and bricks come after favourites are off, so all three profile lines are
        // expected to stay at none yet.
        assertTrue(journal().contains("Favorite food: none yet\nFavorite wood: none yet\nFavorite block: none yet"));
    }

    // ── Job 3: professions and hobbies ────────────────────────────────────────

    @Test
    void workstationsCraftingPlacingAndBreakingScoreProfessionsAndHobbies() {
        use(Blocks.SMITHING_TABLE, 1);
        use(Blocks.LOOM, 4);
        assertTrue(next("craft_item", () -> craft(Items.IRON_PICKAXE, 1)));
        place(Blocks.JUKEBOX, 1);
        mine(Blocks.OAK_LOG, 15);
        // Comparing whole maps reports all four scores in one failure. A missing key fails earlier
        // instead, since Map.of throws on a null value.
        assertEquals(Map.of("prof:toolsmith", 2L, "prof:shepherd", 6L, "prof:woodcutter", 2L, "hobby:decorator", 2L),
                Map.of("prof:toolsmith", memory("prof:toolsmith"), "prof:shepherd", memory("prof:shepherd"),
                        "prof:woodcutter", memory("prof:woodcutter"), "hobby:decorator", memory("hobby:decorator")));
        String journal = journal();
        // Shepherd, at 6, is above toolsmith and woodcutter at 2 and is expected as the
        // profession; decorator is listed as a hobby.
        assertTrue(journal.contains("Profession: Amateur shepherd\nHobbies:\n  Amateur decorator\n"));
        assertTrue(journal.contains("Did some toolsmith for the first time today. (Profession)\n"
                + "Did some shepherd for the first time today. (Profession)\n"));
        assertTrue(journal.contains("Tried decorator for the first time today. (Hobby)"));
    }

    @Test
    void rankAtTheDifficultysThresholdUnlocksTierThoughts() {
        hold(Items.IRON_HOE);
        // Before any rank, tilling dirt with a hoe is expected to give no farmer tier thought.
        assertFalse(next("prof_farmer_t1", () -> use(Blocks.DIRT, 1)));
        hold(Items.AIR);
        // 75 composter uses reach no rank at the default difficulty. After switching to easy, 5
        // more, 80 in all, are expected to bring the tier-up.
        assertFalse(next("tier_up", () -> use(Blocks.COMPOSTER, 75)));
        ThoughtsConfig.LEVEL_DIFFICULTY.set(ThoughtsConfig.LevelDifficulty.EASY);
        assertTrue(next("tier_up", () -> use(Blocks.COMPOSTER, 5)));
        assertTrue(seen().get(0).contains("Apprentice farmer"));
        assertTrue(journal().contains(Journal.RANK_UP_MARKER + "Became a Apprentice farmer."));
        hold(Items.IRON_HOE);
        assertTrue(next("prof_farmer_t1", () -> use(Blocks.DIRT, 1)));
        // Farming alone is expected to leave no legacy hobby score.
        assertNull(memory("hobby:legacy"));
    }

    @Test
    void legacyAfterTheEndAndPirateOfBirdsAndWater() {
        ThoughtsConfig.LEVEL_DIFFICULTY.set(ThoughtsConfig.LevelDifficulty.EASY);
        // The End is entered first, and the 15 smithing-table uses after it are expected to score
        // the legacy hobby at 2.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, Level.OVERWORLD, Level.END));
        use(Blocks.SMITHING_TABLE, 15);
        assertEquals(2L, memory("hobby:legacy"));
        Parrot parrot = new Parrot(EntityType.PARROT, host.level);
        NeoForge.EVENT_BUS.post(new AnimalTameEvent(parrot, player));
        // A tamed parrot plus water at the player's feet for 6200 ticks are expected to make the
        // player a pirate; the water is removed before the journal is read.
        host.level.setBlock(player.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        host.tick(6200);
        host.level.removeBlock(player.blockPosition(), false);
        String journal = journal();
        assertTrue(journal.contains("Profession: Pirate\n"));
        assertTrue(journal.contains(Journal.PIRATE_MARKER + "Bird-loving, water-faring... I think I've become a pirate."));
    }

    @Test
    void moddedProfessionsByTheirModsBlockIds() {
        Block shaft = modBlock("shaft"), press = modBlock("mechanical_press");
        ThoughtsConfig.LEVEL_DIFFICULTY.set(ThoughtsConfig.LevelDifficulty.EASY);
        // With mods ignored, ten shaft placements must leave no engineer score.
        ThoughtsConfig.IGNORE_MODS.set(true);
        place(shaft, 10);
        assertNull(memory("prof:engineer"));
        ThoughtsConfig.IGNORE_MODS.set(false);
        // Adding create to the loaded mods and reloading lets its block ids count. The finally
        // block restores the default list and reloads, so later tests do not see create as loaded.
        ModList.setLoadedMods(List.of("minecraft", "neoforge", "obvifen", "create"));
        host.reload();
        try {
            place(shaft, 150);
            // 150 shafts at easy difficulty, then one press use, are expected to bring the first
            // engineer tier.
            assertTrue(next("prof_engineer_t1", () -> use(press, 1)));
        } finally {
            ModList.setLoadedMods(List.of("minecraft", "neoforge", "obvifen"));
            host.reload();
        }
        String journal = journal();
        assertTrue(journal.contains("Profession: Apprentice engineer\n"));
        assertTrue(journal.contains("Did some engineer for the first time today. (Profession)"));
    }

    static Block modBlock(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create", path);
        // An existing block with this id is reused, so calling this from more than one test
        // registers each id only once.
        return BuiltInRegistries.BLOCK.containsKey(id) ? BuiltInRegistries.BLOCK.get(id)
                : Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
    }
}
