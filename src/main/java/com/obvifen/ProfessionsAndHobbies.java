/*
 * Tracks per-player profession and hobby scores in the player's MEMORY attachment, a map from
 * string keys to longs, and turns them into ranks, journal lines and thoughts. Craft and place
 * events feed award or awardEvery, which raise one score, decay the rest of that pool and record
 * any new tier. Other code reads those tiers through tier, hasSkill and triggerAtTier. The legacy
 * and ambient methods use the stored scores, tiers and counters to pick random thoughts. Every
 * writer copies the map, edits the copy and stores it back, so each read inside a method sees the
 * previous writer's result.
 */
package com.obvifen;

import com.obvifen.journal.Journal;
import com.obvifen.tracker.ThoughtManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shares keys with the rest of the mod: "pool:name" holds a score, "pooldone:name" a game time,
 * "poolraw:name" a raw counter and "tierach:pool:name" the highest tier reached.
 */
public final class ProfessionsAndHobbies {

    public static final String PROF = "prof";
    public static final String HOBBY = "hobby";

    private static final int BASE_APPRENTICE_AT = 30;
    private static final int BASE_MASTER_AT     = 120;
    private static final int BASE_EXPERT_AT     = 400;

    /**
     * A switch expression over an enum with no default must cover every constant, so this yields
     * 1, 5 or 10.
     */
    private static int difficultyMultiplier() {
        return switch (ThoughtsConfig.LEVEL_DIFFICULTY.get()) {
            case EASY -> 1;
            case MEDIUM -> 5;
            case HARD -> 10;
        };
    }

    /**
     * Thresholds are recomputed on every call, so a config change applies at once. For example,
     * MEDIUM gives apprentice 150, master 600 and expert 2000.
     */
    public static int apprenticeAt() { return BASE_APPRENTICE_AT * difficultyMultiplier(); }
    public static int masterAt()     { return BASE_MASTER_AT * difficultyMultiplier(); }
    public static int expertAt()     { return BASE_EXPERT_AT * difficultyMultiplier(); }

    /**
     * Indexed directly by a tier value from 0 to 3.
     */
    private static final String[] RANK_NAMES = { "Amateur", "Apprentice", "Expert", "Master" };

    private static final Set<Item> TOOLSMITH_ITEMS = Set.of(
            Items.FLINT_AND_STEEL, Items.CLOCK,
            Items.SHEARS, Items.BRUSH,
            Items.SPYGLASS, Items.COMPASS);

    private static final Set<Item> BAKER_ITEMS = Set.of(
            Items.COOKIE, Items.CAKE, Items.PUMPKIN_PIE, Items.BAKED_POTATO);
    private static final Set<Item> REDSTONER_ITEMS = Set.of(
            Items.REDSTONE_BLOCK, Items.REDSTONE_TORCH, Items.COMPARATOR,
            Items.OBSERVER, Items.DISPENSER, Items.REPEATER, Items.LEVER);
    private static final Set<Item> MINER_ITEMS = Set.of(
            Items.MINECART, Items.RAIL, Items.POWERED_RAIL,
            Items.ACTIVATOR_RAIL, Items.DETECTOR_RAIL, Items.TNT);

    private ProfessionsAndHobbies() {}

    /**
     * The profession chain and the hobby chain are independent, so one craft can credit both
     * pools. Within each chain only the first matching branch runs.
     */
    public static void onItemCrafted(ServerPlayer player, ItemStack crafted) {
        Item item = crafted.getItem();
        // This is the registry path without its namespace, so leather armor matches the "leather_"
        // prefix below.
        String idPath = BuiltInRegistries.ITEM.getKey(item).getPath();

        // profession credit for the crafted item
        if (item == Items.SHIELD) {
            award(player, PROF, "armorer");
        } else if (item instanceof ArmorItem) {
            award(player, PROF, idPath.startsWith("leather_") ? "leatherworker" : "armorer");
        } else if (item == Items.ITEM_FRAME || item == Items.GLOW_ITEM_FRAME) {
            award(player, PROF, "leatherworker");
        } else if (item == Items.BOOK || item == Items.ENCHANTING_TABLE) {
            award(player, PROF, "librarian");
        } else if (crafted.is(ItemTags.WOOL)) {
            award(player, PROF, "shepherd");
        } else if (item instanceof PickaxeItem) {
            award(player, PROF, "toolsmith");
            // The award comes first, so this toolsmith craft can speak as a miner, but only once
            // the separate miner profession is at tier 1 or above.
            triggerAtTier(player, PROF, "miner", 1, "prof_miner_t1");
        } else if (item instanceof HoeItem || item instanceof ShovelItem || TOOLSMITH_ITEMS.contains(item)) {
            award(player, PROF, "toolsmith");
        } else if (item instanceof SwordItem) {
            award(player, PROF, "weaponsmith");
            triggerAtTier(player, PROF, "weaponsmith", 1, "prof_weaponsmith_t1");
        } else if (item instanceof AxeItem) {
            award(player, PROF, "weaponsmith");
            // Each award decays the other, so both net +1 per axe. Weaponsmith 10 and woodcutter
            // 10 become 12/9, then 11/11.
            award(player, PROF, "woodcutter");
            triggerAtTier(player, PROF, "woodcutter", 2, "prof_woodcutter_t2");
        } else if (item == Items.TRIDENT) {
            award(player, PROF, "weaponsmith");
        } else if (item == Items.MAP) {
            award(player, PROF, "cartographer");
            triggerAtTier(player, PROF, "cartographer", 1, "prof_cartographer_t1");
        } else if (item == Items.FISHING_ROD) {
            award(player, PROF, "fisherman");
            triggerAtTier(player, PROF, "fisherman", 1, "prof_fisherman_t1");
        } else if (item == Items.ARROW) {
            // Credits fletcher only on every fifth arrow craft, then checks whether fletcher has
            // already reached tier 2.
            awardEvery(player, PROF, "fletcher", 5);
            triggerAtTier(player, PROF, "fletcher", 2, "prof_fletcher_t2");
        }

        // hobby credit for the crafted item
        if (item == Items.BOW) {
            award(player, HOBBY, "archer");
        } else if (item == Items.BREAD) {
            // Every bread craft stamps its bake time, but only every fourth one raises the baker
            // score.
            awardEvery(player, HOBBY, "baker", 4);
            recordBaked(player, item);
        } else if (BAKER_ITEMS.contains(item)) {
            award(player, HOBBY, "baker");
            recordBaked(player, item);
        } else if (REDSTONER_ITEMS.contains(item)
                || (item instanceof BlockItem bi
                    && (bi.getBlock() instanceof ButtonBlock
                        || bi.getBlock() instanceof BasePressurePlateBlock))) {
            award(player, HOBBY, "redstoner");
        } else if (MINER_ITEMS.contains(item)) {
            award(player, HOBBY, "miner");
        }
    }

    /** stamps the game time of the last baked item. */
    public static void recordBaked(ServerPlayer player, Item item) {
        // The stored key uses the full namespaced item id, for example
        // "lastbaked:minecraft:bread".
        Map<String, Long> data = new HashMap<>(player.getData(ModAttachments.MEMORY));
        data.put("lastbaked:" + BuiltInRegistries.ITEM.getKey(item), player.level().getGameTime());
        player.setData(ModAttachments.MEMORY, data);
    }

    /**
     * Decor blocks count toward decorator on each placement. Every placement, decor or not, also
     * advances the builder counter, which credits builder once per 150 placements.
     */
    public static void onBlockPlaced(ServerPlayer player, BlockState state) {
        Block block = state.getBlock();
        boolean decor = state.is(BlockTags.DOORS) || state.is(BlockTags.FENCE_GATES)
                || state.is(BlockTags.TRAPDOORS) || state.is(BlockTags.ALL_SIGNS)
                || state.is(BlockTags.CANDLES) || state.is(BlockTags.FLOWERS)
                || block == Blocks.LIGHTNING_ROD || block == Blocks.BEACON
                || block == Blocks.LODESTONE || block == Blocks.JUKEBOX
                || block instanceof FlowerPotBlock;
        if (decor) award(player, HOBBY, "decorator");
        awardEvery(player, HOBBY, "builder", 150);
    }

    /** adds 2 to this activity's score, lowers every other score in the pool
     * by 1 (never below 1) and records a rank-up when a new tier is reached. */
    public static void award(ServerPlayer player, String pool, String name) {
        // When the feature is off, nothing is recorded, not even the "done" time.
        if (!ThoughtsConfig.effectiveEnableProfessionsHobbies()) return;
        String scorePrefix = pool + ":";
        String scoreKey = scorePrefix + name;
        Map<String, Long> data = new HashMap<>(player.getData(ModAttachments.MEMORY));

        // Tested before the merge below creates the key, so the journal line appears only for an
        // activity that has never had a score. Legacy never gets one.
        boolean firstEver = !data.containsKey(scoreKey) && !name.equals("legacy");
        // Only keys that start with "pool:" are decayed. "tierach:", "pooldone:" and "poolraw:"
        // keys don't match. A score at 1 stays 1. If armorer is 5 and miner is 1, awarding
        // toolsmith leaves 4 and 1, and toolsmith becomes 2.
        for (var e : data.entrySet()) {
            if (e.getKey().startsWith(scorePrefix) && !e.getKey().equals(scoreKey)) {
                e.setValue(Math.max(1, e.getValue() - 1));
            }
        }
        // Starts at 2 for a new key. On EASY, reaching apprentice at 30 takes at least 15 awards.
        long newScore = data.merge(scoreKey, 2L, Long::sum);

        // Stamped with the current game time on every award, so it marks the most recent time the
        // activity was done.
        data.put(pool + "done:" + name, player.level().getGameTime());
        String tierKey = "tierach:" + pool + ":" + name;
        long achieved = data.getOrDefault(tierKey, 0L);
        long newTier = tierForScore(newScore);
        // The stored tier only ever rises. A later drop in score from decay or a higher threshold
        // never lowers it.
        boolean tierUp = newTier > achieved;
        if (tierUp) data.put(tierKey, newTier);
        // Written before the journal and thought calls, so anything they read sees the new score
        // and tier.
        player.setData(ModAttachments.MEMORY, data);

        if (firstEver) {
            String verb = pool.equals(PROF) ? "Did some " : "Tried ";
            String category = pool.equals(PROF) ? "Profession" : "Hobby";
            Journal.write(player, verb + name.replace('_', ' ') + " for the first time today. (" + category + ")");
        }

        if (tierUp) {
            ThoughtManager.trigger(player, "tier_up",
                    Map.of("{name}", name.replace('_', ' '), "{rank}", RANK_NAMES[(int) newTier]));
            Journal.writeMarked(player, Journal.RANK_UP_MARKER,
                "Became a " + RANK_NAMES[(int) newTier] + " " + name.replace('_', ' ') + ".");
            // Skipped for legacy itself, otherwise a legacy tier-up would award legacy again and
            // recurse. A legacy award also decays every other hobby score by 1.
            if (!name.equals("legacy")) awardLegacyIfActive(player);
        }
    }

    /** counts raw activity and only awards the activity on every everyN-th time. */
    public static void awardEvery(ServerPlayer player, String pool, String name, int everyN) {
        // Checked before counting, so raw counts don't build up while the feature is off.
        if (!ThoughtsConfig.effectiveEnableProfessionsHobbies()) return;
        String rawKey = pool + "raw:" + name;
        Map<String, Long> data = new HashMap<>(player.getData(ModAttachments.MEMORY));
        long raw = data.getOrDefault(rawKey, 0L) + 1;
        data.put(rawKey, raw);
        // Must be stored before award runs. Award re-reads the attachment and writes its own copy,
        // and saving afterwards would overwrite those changes with this older map. With everyN 4,
        // counts 1 to 3 do nothing and count 4 awards.
        player.setData(ModAttachments.MEMORY, data);
        if (raw % everyN == 0) award(player, pool, name);
    }

    /**
     * Checks the highest threshold first. On EASY a score of 130 fails 400, passes 120 and returns
     * 2.
     */
    private static long tierForScore(long score) {
        if (score >= expertAt()) return 3;
        if (score >= masterAt()) return 2;
        if (score >= apprenticeAt()) return 1;
        return 0;
    }

    public static int tier(ServerPlayer player, String pool, String name) {
        // Unboxes the stored Long and narrows it to int. A missing key means tier 0.
        return (int) (long) player.getData(ModAttachments.MEMORY).getOrDefault("tierach:" + pool + ":" + name, 0L);
    }

    /** awards the legacy hobby once the end journey has started, or always
     * when legacy is forced on in the config. */
    public static void awardLegacyIfActive(ServerPlayer player) {
        if (!ThoughtsConfig.LEGACY_ALWAYS_ON.get()
                && ModAttachments.lastDone(player, "end_journey_started") < 0) return;
        award(player, HOBBY, "legacy");
    }

    /** example actions per activity, used by the legacy tips. */
    private static final Map<String, List<String>> PROFESSION_ACTIONS = Map.ofEntries(
        Map.entry("armorer", List.of("craft a shield", "forge some armor at a blast furnace", "make a helmet")),
        Map.entry("butcher", List.of("cook something in a smoker", "hunt some livestock", "name an animal")),
        Map.entry("cartographer", List.of("craft a map", "read a map", "visit a cartography table")),
        Map.entry("cleric", List.of("brew a potion", "cure a zombie villager", "visit a brewing stand")),
        Map.entry("farmer", List.of("till some land", "compost some scraps", "milk a cow")),
        Map.entry("fisherman", List.of("cast a line", "craft a fishing rod", "fish in the rain")),
        Map.entry("fletcher", List.of("craft some arrows", "use a fletching table", "practice with a bow")),
        Map.entry("leatherworker", List.of("tan some leather armor", "place an item frame", "use a cauldron")),
        Map.entry("librarian", List.of("enchant something", "craft a book", "visit a lectern")),
        Map.entry("mason", List.of("use a stonecutter", "lay some bricks", "place some quartz")),
        Map.entry("shepherd", List.of("shear a sheep", "weave some wool", "use a loom")),
        Map.entry("toolsmith", List.of("visit a smithing table", "craft a new tool", "repair gear on an anvil")),
        Map.entry("weaponsmith", List.of("sharpen a blade at the grindstone", "forge a sword", "craft an axe")),
        Map.entry("woodcutter", List.of("chop some trees", "plant a sapling", "build a campfire")),
        Map.entry("miner", List.of("mine some stone", "dig for ore", "head underground"))
    );

    private static final Map<String, List<String>> HOBBY_ACTIONS = Map.ofEntries(
        Map.entry("cat_enthusiast", List.of("spend time with a cat", "tame a stray cat", "feed a cat")),
        Map.entry("dog_enthusiast", List.of("play with a dog", "tame a wolf", "take a dog exploring")),
        Map.entry("bird_lover", List.of("tame a parrot", "feed a parrot", "let a parrot ride your shoulder")),
        Map.entry("horse_lover", List.of("ride a horse", "tame a horse", "feed a horse")),
        Map.entry("archer", List.of("shoot some arrows", "practice archery", "craft a bow")),
        Map.entry("baker", List.of("bake some bread", "pick up wheat", "try a new recipe")),
        Map.entry("decorator", List.of("plant some flowers", "place a few candles", "hang up a sign")),
        Map.entry("redstoner", List.of("wire up some redstone", "build a simple circuit", "place a comparator")),
        Map.entry("miner", List.of("lay some rail", "ride a minecart", "explore a mineshaft")),
        Map.entry("adventurer", List.of("explore somewhere new", "find a structure", "wander further out")),
        Map.entry("voyager", List.of("take a boat out", "go for a swim", "explore the coast")),
        Map.entry("builder", List.of("place some blocks", "start a new build", "add onto something")) ,
        Map.entry("pilot", List.of("fly with an elytra", "take to the skies", "practice flying")),
        Map.entry("beekeeper", List.of("harvest some honey", "place a beehive", "find a flowering tree")),
        Map.entry("arborer", List.of("plant a sapling", "build a fence line", "tend to a young tree"))
    );

    /**
     * Only names listed in the action maps below are considered, and only at tier exactly 1. Miner
     * appears in both maps, so it can enter twice, once per pool. Returns a {pool, name} pair or
     * null.
     */
    private static String[] pickRandomNonExpertName(ServerPlayer player) {
        List<String[]> candidates = new ArrayList<>();
        for (String name : PROFESSION_ACTIONS.keySet()) {
            int t = tier(player, PROF, name);
            if (t >= 1 && t < 2) candidates.add(new String[]{PROF, name});
        }
        for (String name : HOBBY_ACTIONS.keySet()) {
            int t = tier(player, HOBBY, name);
            if (t >= 1 && t < 2) candidates.add(new String[]{HOBBY, name});
        }
        if (candidates.isEmpty()) return null;
        return candidates.get(ThreadLocalRandom.current().nextInt(candidates.size()));
    }

    /**
     * The pool is not used, so the same name reads the same in either pool.
     */
    private static String activityName(String pool, String name) {
        return name.replace('_', ' ');
    }

    public static void legacyApprenticeSuggest(ServerPlayer player) {
        // Needs legacy at tier 1 or above. With no tier-1 activity, no thought is triggered.
        if (tier(player, HOBBY, "legacy") < 1) return;
        String[] pick = pickRandomNonExpertName(player);
        if (pick == null) return;
        ThoughtManager.trigger(player, "legacy_apprentice_suggest",
                Map.of("{activity}", activityName(pick[0], pick[1])));
    }

    /** suggests an apprentice-rank activity together with its example actions. */
    public static void legacyExpertTips(ServerPlayer player) {
        if (tier(player, HOBBY, "legacy") < 2) return;
        String[] pick = pickRandomNonExpertName(player);
        if (pick == null) return;
        // Looked up in the map of the pool that was picked, so miner gets different example
        // actions as a profession than as a hobby.
        List<String> actions = pick[0].equals(PROF)
                ? PROFESSION_ACTIONS.get(pick[1]) : HOBBY_ACTIONS.get(pick[1]);
        if (actions == null || actions.isEmpty()) return;
        String actionList = String.join(", ", actions);
        ThoughtManager.trigger(player, "legacy_master_suggest",
                Map.of("{activity}", activityName(pick[0], pick[1]), "{actions}", actionList));
    }

    /** picks one random reflection: the current day, the deadliest mob,
     * the top food or the number of dogs. */
    public static void legacyMasterReflect(ServerPlayer player) {
        if (tier(player, HOBBY, "legacy") < 3) return;
        List<Runnable> options = new ArrayList<>();
        // The day option is always added, so this picks among one to four options with equal
        // chance.
        long day = Journal.currentDay(player);
        options.add(() -> ThoughtManager.trigger(player, "legacy_reflect_day",
                Map.of("{day}", String.valueOf(day))));
        String worstMob = leastFavoriteMob(player);
        if (worstMob != null) {
            options.add(() -> ThoughtManager.trigger(player, "legacy_reflect_mob", Map.of("{mob}", worstMob)));
        }
        // Takes the text after the last colon of the highest-valued "food:" key. With strict > on
        // a tie, the first entry met in the map's iteration order wins.
        String food = null; long bestFoodScore = Long.MIN_VALUE;
        for (var e : player.getData(ModAttachments.MEMORY).entrySet()) {
            if (e.getKey().startsWith("food:") && e.getValue() > bestFoodScore) {
                bestFoodScore = e.getValue();
                food = e.getKey().substring(e.getKey().lastIndexOf(':') + 1).replace('_', ' ');
            }
        }
        if (food != null) {
            // The lambda needs an effectively final copy, because food is reassigned in the loop.
            String foodF = food;
            options.add(() -> ThoughtManager.trigger(player, "legacy_reflect_food", Map.of("{food}", foodF)));
        }
        // Counts "dog:" keys, not their values.
        long dogCount = player.getData(ModAttachments.MEMORY).keySet().stream().filter(k -> k.startsWith("dog:")).count();
        if (dogCount > 0) {
            options.add(() -> ThoughtManager.trigger(player, "legacy_reflect_dogs",
                    Map.of("{count}", String.valueOf(dogCount))));
        }
        if (options.isEmpty()) return;
        options.get(ThreadLocalRandom.current().nextInt(options.size())).run();
    }

    public static String rankName(ServerPlayer player, String pool, String name) {
        // Tiers 0 to 3 map straight onto the four rank names.
        return RANK_NAMES[tier(player, pool, name)];
    }

    /** a skill needs tier 3 in its activity, unless skills are disabled
     * or ALL_SKILLS_UNLOCKED is set. */
    public static boolean hasSkill(ServerPlayer player, String pool, String name) {
        // The skills switch takes priority, so with skills disabled even ALL_SKILLS_UNLOCKED
        // returns false.
        if (!ThoughtsConfig.effectiveEnableSkills()) return false;
        if (ThoughtsConfig.ALL_SKILLS_UNLOCKED.get()) return true;
        return tier(player, pool, name) >= 3;
    }

    /** triggers the category only once the activity has reached the needed tier. */
    public static boolean triggerAtTier(ServerPlayer player, String pool, String name,
                                        int neededTier, String categoryId) {
        return triggerAtTier(player, pool, name, neededTier, categoryId, Map.of());
    }

    public static boolean triggerAtTier(ServerPlayer player, String pool, String name,
                                        int neededTier, String categoryId, Map<String, String> placeholders) {
        // Returns false without triggering when below the tier. Otherwise it returns whatever
        // ThoughtManager.trigger reports.
        if (tier(player, pool, name) < neededTier) return false;
        return ThoughtManager.trigger(player, categoryId, placeholders);
    }

    public static boolean isPirate(ServerPlayer player) {
        if (ThoughtsConfig.PIRATE_MODE_ALWAYS_ON.get()) return true;
        // Both hobbies must be among the three highest hobby scores. With only one or two scored
        // hobbies, the list is shorter.
        List<String> top = topN(player, HOBBY, 3);
        return top.contains("bird_lover") && top.contains("voyager");
    }

    public static String leastFavoriteMob(ServerPlayer player) {
        // Starts at 0, so only mobs with at least one recorded death qualify. Ties keep the first
        // entry met in map order. The result is null when there is none.
        String worst = null; long most = 0;
        for (var e : player.getData(ModAttachments.MEMORY).entrySet()) {
            if (e.getKey().startsWith("deathby:") && e.getValue() > most) {
                most = e.getValue();
                worst = e.getKey().substring("deathby:".length()).replace('_', ' ');
            }
        }
        return worst;
    }

    /** updates the pirate state, writes the one-time pirate journal line and
     * occasionally triggers profession, hobby and least-favorite-mob thoughts. */
    public static void ambientTick(ServerPlayer player) {
        if (!ThoughtsConfig.effectiveEnableProfessionsHobbies()) return;
        // Recomputed on every call, so pirate status follows the current top hobbies. The journal
        // line below is written only once, guarded by the pirate_discovered mark.
        boolean pirate = isPirate(player);
        ThoughtManager.dataFor(player).isPirate = pirate;
        if (pirate && ModAttachments.lastDone(player, "pirate_discovered") < 0) {
            ModAttachments.markDone(player, "pirate_discovered");
            Journal.writeMarked(player, Journal.PIRATE_MARKER,
                "Bird-loving, water-faring... I think I've become a pirate.");
        }
        // Each call has a 1 in 90 chance. A pirate speaks as a pirate instead of as their top
        // profession.
        if (ThreadLocalRandom.current().nextInt(90) == 0) {
            if (pirate) {
                ThoughtManager.triggerProfessionAmbient(player, "profession_pirate");
            } else {
                List<String> top = topN(player, PROF, 1);
                if (!top.isEmpty()) ThoughtManager.triggerProfessionAmbient(player, "profession_" + top.get(0));
            }
        }
        // a random one of the top three hobbies
        if (ThreadLocalRandom.current().nextInt(90) == 0) {
            List<String> top = topN(player, HOBBY, 3);
            if (!top.isEmpty()) {
                // Picks uniformly among at most three hobbies, not weighted by score.
                String hobby = top.get(ThreadLocalRandom.current().nextInt(top.size()));
                ThoughtManager.triggerProfessionAmbient(player, "hobby_" + hobby);
            }
        }
        // the mob that killed the player most often
        if (ThreadLocalRandom.current().nextInt(150) == 0) {
            String worst = leastFavoriteMob(player);
            if (worst != null) ThoughtManager.trigger(player, "least_favorite_mob",
                    Map.of("{mob}", worst));
        }
    }

    public static List<String> topN(ServerPlayer player, String pool, int n) {
        String scorePrefix = pool + ":";
        List<Map.Entry<String, Long>> scored = new ArrayList<>();
        for (var e : player.getData(ModAttachments.MEMORY).entrySet()) {
            // The done and raw keys carry no colon right after the pool name, so the "pool:"
            // prefix alone keeps only score keys.
            if (e.getKey().startsWith(scorePrefix)
                    && !e.getKey().startsWith(pool + "done:")
                    && !e.getKey().startsWith(pool + "raw:")) scored.add(e);
        }
        // Sorts by score, highest first, and breaks ties by key alphabetically. For example,
        // prof:mason 8, prof:armorer 8 and prof:miner 3 with n=2 give armorer, mason.
        scored.sort(Comparator.<Map.Entry<String, Long>>comparingLong(Map.Entry::getValue)
                .reversed().thenComparing(Map.Entry::getKey));
        List<String> result = new ArrayList<>();
        // Returns fewer than n names when fewer scores exist, and an empty list when there are
        // none. The pool prefix is stripped from each name.
        for (int i = 0; i < Math.min(n, scored.size()); i++) {
            result.add(scored.get(i).getKey().substring(scorePrefix.length()));
        }
        return result;
    }
}
