/*
 * Turns each server-side player tick into ambient thought triggers, journal entries and hobby
 * awards, all keyed by category strings passed to ThoughtManager. Every tick it pages queued
 * action-bar text, counts idle, sleep and fishing ticks, then returns early unless the level's
 * game time is a multiple of 20, and again unless it is a multiple of 200. State that must survive
 * between ticks lives in the player's PlayerThoughtData (previous position, weather, day time,
 * counters, per-session sets). Longer-lived timestamps go through ModAttachments and its MEMORY
 * map, and one-off journal lines are gated by Journal.firstTime keys.
 */
package com.obvifen.event;

import com.obvifen.ModAttachments;
import com.obvifen.ProfessionsAndHobbies;
import com.obvifen.ThoughtsConfig;
import com.obvifen.journal.Journal;
import com.obvifen.tracker.DogInfo;
import com.obvifen.tracker.DogTracker;
import com.obvifen.tracker.PlayerThoughtData;
import com.obvifen.tracker.ThoughtManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Per-tick ambient checks. The action-bar delivery, idle, sleeping and fishing
 * checks run every tick; weather, time of day and falling run every second
 * (20 ticks); biome entry and pets run every 10 seconds (200 ticks).
 */
@EventBusSubscriber(modid = "obvifen")
public class WorldTickHandler {

    /** Vanilla biome registry keys mapped to thought categories. */
    public static final Map<ResourceKey<Biome>, String> BIOME_CATEGORIES = new HashMap<>();

    static {
        // Vanilla biome registry keys mapped to category tags.
        put("biome_plains", Biomes.PLAINS, Biomes.SUNFLOWER_PLAINS, Biomes.MEADOW, Biomes.CHERRY_GROVE);
        // Shallow and deep variants of each ocean share one tag.
        put("biome_ocean", Biomes.OCEAN, Biomes.DEEP_OCEAN, Biomes.COLD_OCEAN, Biomes.DEEP_COLD_OCEAN, Biomes.FROZEN_OCEAN, Biomes.DEEP_FROZEN_OCEAN, Biomes.LUKEWARM_OCEAN, Biomes.DEEP_LUKEWARM_OCEAN, Biomes.WARM_OCEAN);
        // Savanna and badlands biomes are grouped under the desert tag as well.
        put("biome_desert", Biomes.DESERT, Biomes.SAVANNA, Biomes.SAVANNA_PLATEAU, Biomes.WINDSWEPT_SAVANNA, Biomes.BADLANDS, Biomes.ERODED_BADLANDS, Biomes.WOODED_BADLANDS);
        put("biome_swamp", Biomes.SWAMP, Biomes.MANGROVE_SWAMP);
        put("biome_beach", Biomes.BEACH, Biomes.SNOWY_BEACH, Biomes.STONY_SHORE);
        // Frozen river is the only river here; biomes left out of this map get no tag and are
        // skipped by the biome-entry check.
        put("biome_snow", Biomes.ICE_SPIKES, Biomes.SNOWY_TAIGA, Biomes.GROVE, Biomes.FROZEN_PEAKS, Biomes.JAGGED_PEAKS, Biomes.SNOWY_PLAINS, Biomes.SNOWY_SLOPES, Biomes.FROZEN_RIVER);
        put("biome_jungle", Biomes.JUNGLE, Biomes.BAMBOO_JUNGLE, Biomes.SPARSE_JUNGLE);
        put("biome_forest", Biomes.FOREST, Biomes.FLOWER_FOREST, Biomes.TAIGA, Biomes.BIRCH_FOREST, Biomes.OLD_GROWTH_BIRCH_FOREST, Biomes.OLD_GROWTH_PINE_TAIGA, Biomes.OLD_GROWTH_SPRUCE_TAIGA, Biomes.DARK_FOREST);
        put("biome_deep_dark", Biomes.DEEP_DARK);
        put("biome_caves", Biomes.DRIPSTONE_CAVES, Biomes.LUSH_CAVES);
        // All five End biomes map to one tag, so the first visit to any of them writes a single
        // journal line.
        put("biome_end", Biomes.THE_END, Biomes.END_MIDLANDS, Biomes.END_HIGHLANDS, Biomes.SMALL_END_ISLANDS, Biomes.END_BARRENS);
        put("biome_nether", Biomes.NETHER_WASTES, Biomes.SOUL_SAND_VALLEY, Biomes.CRIMSON_FOREST, Biomes.WARPED_FOREST, Biomes.BASALT_DELTAS);
    }

    /**
     * The varargs array is only iterated, never stored, which is what makes the annotation valid;
     * if a key were passed twice, the later tag would overwrite the earlier one.
     */
    @SafeVarargs
    private static void put(String tag, ResourceKey<Biome>... ks) { for (var k : ks) BIOME_CATEGORIES.put(k, tag); }

    /**
     * Runs after the player's own tick update.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side player instances fail this check, so all logic below runs on the server
        // only.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Mutable per-player state, read and rewritten in place throughout this method.
        PlayerThoughtData data = ThoughtManager.dataFor(player);
        Level level = player.level();
        // Absolute game time, not time of day; it drives the 20- and 200-tick gates and every
        // timestamp compared below.
        long now = level.getGameTime();

        // Called each tick before any trigger in this method.
        ThoughtManager.tickPlayer(player);

        // --- Action-bar delivery & paging (every tick) ---
        if (data.actionBarLingerTicks > 0 && !data.actionBarPages.isEmpty()) {
            // The true flag sends the text to the action bar, and it is resent every tick while
            // the linger count is positive.
            player.displayClientMessage(data.actionBarPages.get(data.actionBarPageIndex), true);
            data.actionBarLingerTicks--;
            // When the linger count runs out on a page that is not the last, the index advances
            // and the timer restarts, e.g. MULTI_PAGE_SECONDS of 3 gives 60 ticks. On the last
            // page the count stays at 0 and sending stops.
            if (data.actionBarLingerTicks == 0 && data.actionBarPageIndex < data.actionBarPages.size() - 1) {
                data.actionBarPageIndex++;
                data.actionBarLingerTicks = ThoughtsConfig.MULTI_PAGE_SECONDS.get() * 20;
            }
        }

        // --- Movement / idle tracking ---
        boolean moved = true;
        // NaN marks that no earlier sample exists, so the first tick counts as movement.
        if (!Double.isNaN(data.lastPosX)) {
            double dx = player.getX() - data.lastPosX;
            double dy = player.getY() - data.lastPosY;
            double dz = player.getZ() - data.lastPosZ;
            // Compares squared distance with 0.0025, i.e. more than 0.05 blocks this tick. dx 0.04
            // and dz 0.03 give exactly 0.0025, which is not movement.
            moved = (dx * dx + dy * dy + dz * dz) > 0.0025;
        }
        // The position is stored every tick, so movement is always measured from the previous tick
        // only.
        data.lastPosX = player.getX(); data.lastPosY = player.getY(); data.lastPosZ = player.getZ();
        // Any movement resets idle; a player asleep in a bed never counts as idle.
        if (moved || player.isSleeping()) data.idleTicks = 0;
        else {
            data.idleTicks++;
            // The counter resets after firing, so a player who stays still gets an idle thought
            // every 30 seconds.
            if (data.idleTicks >= 600) { // 30s idle
                ThoughtManager.trigger(player, "idle");
                data.idleTicks = 0;
            }
        }

        // --- Sleeping (bed_enter fires on the rising edge of a sleep session) ---
        boolean sleeping = player.isSleeping();
        // Compares with last tick's flag so the thought fires once per sleep session.
        if (sleeping && !data.wasSleeping) ThoughtManager.trigger(player, "bed_enter");
        // On waking, the game time is recorded in lastWakeTick.
        if (!sleeping && data.wasSleeping) data.lastWakeTick = now;
        data.wasSleeping = sleeping;

        // --- Fishing dry spell (fisherman T2 shortens the wait) ---
        if (player.fishing != null) {
            data.fishingIdleTicks++;
            // The fisherman tier is read on every tick a hook is out.
            boolean t2 = ProfessionsAndHobbies.tier(player, "prof", "fisherman") >= 2;
            // 700 ticks is 35 seconds and 1200 is 60. The count covers continuous ticks with a
            // hook out and resets only on firing or when the hook is gone.
            int lull = t2 ? 700 : 1200;
            if (data.fishingIdleTicks >= lull) {
                ThoughtManager.trigger(player, t2 ? "prof_fisherman_t2" : "fishing_dry_spell");
                data.fishingIdleTicks = 0;
            }
        } else data.fishingIdleTicks = 0;

        // Everything below runs once per second to keep tick cost low.
        if (now % 20L != 0) return;

        // --- Movement ping (low frequency so it never spams) ---
        if (moved && ThreadLocalRandom.current().nextInt(45) == 0) ThoughtManager.trigger(player, "non_idle");

        // --- Custom player lines ---
        if (ThreadLocalRandom.current().nextInt(60) == 0) ThoughtManager.trigger(player, "custom_player_lines");

        // --- Weather (edge-detected so a steady storm isn't re-announced every second) ---
        boolean raining = level.isRaining();
        // prevRaining starts null, so the weather at login is recorded without being announced.
        if (data.prevRaining != null && raining != data.prevRaining) {
            ThoughtManager.trigger(player, raining ? "rain_start" : "rain_stop");
        }
        data.prevRaining = raining;
        // At one roll in 12 per second, a storm yields roughly one thought every 12 seconds.
        if (level.isThundering() && ThreadLocalRandom.current().nextInt(12) == 0) ThoughtManager.trigger(player, "thunderstorm");

        // --- Time-of-day moments (edge-detected) ---
        if (level.dimension() == Level.OVERWORLD) {
            // The modulo reduces total day time to a position within the 24000-tick day.
            long dayTime = level.getDayTime() % 24000L;
            // A negative value means no overworld sample yet, so crossings need two samples.
            if (data.lastDayTime >= 0) {
                // Each check fires when the one-second step from the last sample to now passes
                // that point.
                checkCrossing(player, data.lastDayTime, dayTime, 23000L, "time_sunrise");
                checkCrossing(player, data.lastDayTime, dayTime, 12000L, "time_sunset");
                checkCrossing(player, data.lastDayTime, dayTime, 14000L, "time_night");
                checkCrossing(player, data.lastDayTime, dayTime, 2000L, "time_day");
                // Moon phase 0 is the full moon and 4 the new moon; this is only checked as the
                // 14000 mark is crossed.
                if (data.lastDayTime < 14000L && dayTime >= 14000L) { // moon phases fire as night begins
                    // The phase is read from the server level, once per night start.
                    int phase = player.serverLevel().getMoonPhase();
                    if (phase == 0) ThoughtManager.trigger(player, "habit_full_moon");
                    else if (phase == 4) ThoughtManager.trigger(player, "habit_new_moon");
                }
            }
            // Only updated in the overworld, so after a trip elsewhere the gap spans the whole
            // absence. A stored 11000 with a return at 15000 fires both sunset and night.
            data.lastDayTime = dayTime;
        }

        // --- Falling habit ---
        if (player.fallDistance >= 15.0F && !player.isFallFlying()) ThoughtManager.trigger(player, "habit_falling");

        // --- Below runs only every 10 seconds ---
        if (now % 200L != 0) return;

        // --- Biome entry: first-ever visit logged in the journal ---
        player.level().getBiome(player.blockPosition()).unwrapKey().ifPresent(key -> {
            // Biomes without a mapped tag fall through with no thought.
            String tag = BIOME_CATEGORIES.get(key);
            if (tag != null) {
                // The first-visit key is per tag, not per biome, so a flower forest after a forest
                // writes nothing new.
                if (Journal.firstTime(player, "biome_visited:" + tag)) {
                    // The tag is turned into readable text, e.g. biome_deep_dark becomes "deep
                    // dark".
                    String name = tag.replace("biome_", "").replace("_", " ");
                    Journal.write(player, "I entered a " + name + " for the first time.");
                    ProfessionsAndHobbies.awardLegacyIfActive(player);
                }
                // Fires on every 10-second sample inside a mapped biome, not only on entry.
                ThoughtManager.trigger(player, tag);
            }
        });

        // --- Dogs: naming, following, reunions and sitting dogs seen again ---
        List<Wolf> nearbyDogs = level.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(16));
        // Wolves within 16 blocks are passed in; the returned DogInfo list drives everything in
        // the loop.
        List<DogInfo> seen = DogTracker.updateNearbyDogs(player, data, nearbyDogs);
        // Caps reunion, following and miss-you thoughts at one that actually fires per pass, since
        // trigger reports success.
        boolean dogFiredThisTick = false;
        // 20 × 60 × 40 = 48000 ticks, two 24000-tick days.
        final long DOG_ABSENCE_THRESHOLD_TICKS = 20L * 60 * 40; // 40 minutes (two in-game days)
        for (DogInfo d : seen) {
            String display = d.displayName;
            // The journal key uses the display name, so renaming a dog to a new name logs again.
            if (d.justNamed) {
                ThoughtManager.trigger(player, "dog_named", Map.of("{dog}", display));
                if (Journal.firstTime(player, "dog_named:" + display))
                    Journal.write(player, "Named my dog " + display + ". Welcome to the pack.");
            }
            // Only following dogs reach the reunion and follow thoughts; sitting dogs go to the
            // else branch.
            if (d.following) {
                // Small ambient chance of the dog-enthusiast hobby.
                if (ThreadLocalRandom.current().nextInt(6) == 0) ProfessionsAndHobbies.award(player, "hobby", "dog_enthusiast");
                // Staying habit: dog followed around for three in-game days.
                if (d.customName != null
                        && d.followingSinceLastSit >= 72000L
                        && data.oncePerSession.add("dog_t3_" + d.customName)) {
                    ProfessionsAndHobbies.triggerAtTier(player, "hobby", "dog_enthusiast", 3, "hobby_dog_t3", Map.of("{dog}", display));
                    if (Journal.firstTime(player, "dog_3day_follow:" + d.customName))
                    Journal.write(player, display + " has been with me for three days straight now.");
                }
                // Reunion with a known dog, checked before the general follow commentary.
                if (!dogFiredThisTick && d.customName != null) {
                    // The old timestamp is read before markDone overwrites it, so the reunion test
                    // sees the previous sighting.
                    boolean hadPriorMemory = ModAttachments.lastDone(player, "dog:" + d.customName) >= 0;
                    ModAttachments.markDone(player, "dog:" + d.customName);
                    // True only the first time this name is added this session.
                    boolean firstSightingThisSession = data.seenDogsThisSession.add(d.customName);
                    // A coin flip makes reunions happen about half the time they qualify.
                    if (hadPriorMemory && firstSightingThisSession && ThreadLocalRandom.current().nextBoolean()) {
                        if (ThoughtManager.trigger(player, "dog_reunion", Map.of("{dog}", display))) dogFiredThisTick = true;
                    }
                }
                // Falls back to the general following line when no dog thought has fired yet in
                // this pass.
                if (!dogFiredThisTick) dogFiredThisTick = ThoughtManager.trigger(player, "dog_following", Map.of("{dog}", display));
                if (d.customName != null && d.customName.equals(data.packLeaderDogName))
                    ThoughtManager.trigger(player, "dog_pack_leader_with_me", Map.of("{dog}", display));
            } else if (d.sitting && d.customName != null && !dogFiredThisTick) {
                // A known sitting dog seen again after a long absence.
                boolean everSeenBefore = ModAttachments.lastDone(player, "dogseen_sitting:" + d.customName) >= 0;
                boolean firstSightingThisSession = data.seenDogsThisSession.add("sit:" + d.customName);
                // Uses the stored stamp before it is refreshed at the end of the branch.
                long idleTicks = now - ModAttachments.lastDone(player, "dogseen_sitting:" + d.customName);
                // For example, a stamp at 100000 and now at 150000 gives 50000, which passes the
                // 48000 threshold.
                if (everSeenBefore && firstSightingThisSession && idleTicks >= DOG_ABSENCE_THRESHOLD_TICKS) {
                    if (ThoughtManager.trigger(player, "dog_miss_you", Map.of("{dog}", display))) dogFiredThisTick = true;
                }
                // Marked after the test, so each sighting measures the absence since the previous
                // one.
                ModAttachments.markDone(player, "dogseen_sitting:" + d.customName);
            }
        }
        // Pack leader shift detection (fires at most once per change).
        String newLeader = DogTracker.checkPackLeaderChange(data);
        // Non-null only when DogTracker reports a new leader.
        if (newLeader != null) {
            ThoughtManager.trigger(player, "dog_pack_leader_new", Map.of("{dog}", newLeader));
            if (Journal.firstTime(player, "dog_pack_leader:" + newLeader))
                Journal.write(player, newLeader + " is now the leader of their pack.");
        }
        // Tier-1 pet hobbies: the first own tame cat / parrot within 12 blocks with a threat nearby.
        {
            // Only the first owned tame cat in the 12-block box is checked.
            List<Cat> cats = level.getEntitiesOfClass(Cat.class, player.getBoundingBox().inflate(12));
            Cat nearCat = null;
            for (Cat c : cats) {
                if (c.isTame() && player.getUUID().equals(c.getOwnerUUID())) {
                    nearCat = c; break;
                }
            }
            if (nearCat != null) {
                // hobby cat_enthusiast tier 1: a creeper close to your cat.
                boolean creeperNear = !level.getEntitiesOfClass(Creeper.class, nearCat.getBoundingBox().inflate(6)).isEmpty();
                if (creeperNear) ProfessionsAndHobbies.triggerAtTier(player, "hobby", "cat_enthusiast", 1, "hobby_cat_t1");
            }
            List<Parrot> parrots = level.getEntitiesOfClass(Parrot.class, player.getBoundingBox().inflate(12));
            for (Parrot pr : parrots) {
                // The loop stops at the first owned tame parrot, whether or not a monster is near
                // it.
                if (pr.isTame() && player.getUUID().equals(pr.getOwnerUUID())) {
                    // hobby bird_lover tier 1: a hostile mob close to your parrot.
                    boolean mobNear = !level.getEntitiesOfClass(Monster.class, pr.getBoundingBox().inflate(8)).isEmpty();
                    if (mobNear) ProfessionsAndHobbies.triggerAtTier(player, "hobby", "bird_lover", 1, "hobby_bird_t1");
                    break;
                }
            }
        }

        // --- Dog longing: absent named dogs ---
        Map<String, Long> mem = player.getData(ModAttachments.MEMORY);
        List<String> absent = new ArrayList<>();
        List<String> deceased = new ArrayList<>();
        // Each dog key goes to exactly one list, depending on whether a matching "dogdead:" entry
        // exists.
        for (String k : mem.keySet()) {
            if (k.startsWith("dog:")) {
                String name = k.substring(4);
                if (mem.containsKey("dogdead:" + name)) deceased.add(name);
                else absent.add(name);
            }
        }
        // One roll in 60 per 10-second pass averages about one attempt every ten minutes.
        if (!absent.isEmpty() && ThreadLocalRandom.current().nextInt(60) == 0) {
            String name = absent.get(ThreadLocalRandom.current().nextInt(absent.size()));
            if (now - ModAttachments.lastDone(player, "dog:" + name) > 24000L) // ≈1 in-game day
                ThoughtManager.trigger(player, "dog_missing", Map.of("{dog}", name));
        }
        // --- Mourning deceased named dogs ---
        if (!deceased.isEmpty() && ThreadLocalRandom.current().nextInt(90) == 0) {
            String name = deceased.get(ThreadLocalRandom.current().nextInt(deceased.size()));
            ThoughtManager.trigger(player, "dog_mourning", Map.of("{dog}", name));
        }

        // --- Own tame cat within 16 blocks --> occasional cat-enthusiast award ---
        List<Cat> cats = level.getEntitiesOfClass(Cat.class, player.getBoundingBox().inflate(16));
        for (Cat c : cats) {
            if (c.isTame() && player.getUUID().equals(c.getOwnerUUID())) {
                if (ThreadLocalRandom.current().nextInt(6) == 0) ProfessionsAndHobbies.award(player, "hobby", "cat_enthusiast");
                break;
            }
        }
        // --- Parrot on shoulder --> occasional bird-lover award ---
        if ((!player.getShoulderEntityLeft().isEmpty() || !player.getShoulderEntityRight().isEmpty())
                && ThreadLocalRandom.current().nextInt(6) == 0) {
            ProfessionsAndHobbies.award(player, "hobby", "bird_lover");
        }
    }

    /** Triggers the category when the day time passes the point, wrapping around the 24000-tick cycle. */
    private static void checkCrossing(ServerPlayer player, long last, long now, long point, String tag) {
        // Without wrap, it fires when last < point <= now. When the day wrapped (last > now), it
        // fires for points after last or up to now. With last 22900 and now 80, point 23000 fires;
        // equal samples never fire.
        boolean crossed = last < now ? (last < point && point <= now) : last > now && (point > last || point <= now);
        if (crossed) ThoughtManager.trigger(player, tag);
    }
}
