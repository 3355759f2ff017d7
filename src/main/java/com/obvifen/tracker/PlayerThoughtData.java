/*
 * Holds all the mutable per-player state for the tracker as public fields that other code reads
 * and writes directly. Most fields are tick counters, flags, last-seen values or keyed maps. The
 * only logic here is a rolling damage total over a fixed tick window and a random draw for the
 * building threshold, which also seeds the initial threshold field.
 */
package com.obvifen.tracker;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;

/**
 * All per-player state the mod needs to track between checks.
 */
public class PlayerThoughtData {

	// Activity tracking windows
	public final ActivityWindow miningWindow = new ActivityWindow(20L * 60L);      // 1 minute
	public final ActivityWindow harvestWindow = new ActivityWindow(20L * 10L);     // 10 seconds
	public final ActivityWindow barehandWindow = new ActivityWindow(20L * 30L);    // 30 seconds

	// Building thought
	public int blocksPlacedSinceLastThought = 0;
	/**
	 * Starts at a random value from 50 to 100 inclusive, so the first building thought does not
	 * trigger at a fixed count.
	 */
	public int nextBuildingThreshold = randomBuildingThreshold();

	// Global + per-category cooldown tracking
	public long lastThoughtGameTime = Long.MIN_VALUE / 2; // effectively "long ago"
	/**
	 * Maps a category id to the game tick when that category last fired. A missing key means it
	 * has not fired yet.
	 */
	public final Map<String, Long> lastCategoryFire = new HashMap<>();

	// Recent damage as {tick, amount * 100} pairs
	private final Deque<long[]> damageEvents = new ArrayDeque<>();
	/**
	 * Ten seconds at Minecraft's 20 ticks per second.
	 */
	private static final long DAMAGE_WINDOW_TICKS = 200L;

	public static final int MAX_SINGLE_LENGTH = 50;

	/**
	 * Records a damage event and returns the total damage taken within the last
	 * DAMAGE_WINDOW_TICKS, dropping older events.
	 */
	public float recordDamage(long now, float amount) {
		// Stored as truncated hundredths in a long, so 2.345 damage becomes 234 and later counts
		// as 2.34.
		damageEvents.addLast(new long[]{now, (long) (amount * 100.0F)});
		float total = 0.0F;
		Iterator<long[]> it = damageEvents.iterator();
		while (it.hasNext()) {
			long[] e = it.next();
			// Uses a strict greater-than. With now = 500, an event at tick 300 (age 200) is kept
			// and one at tick 299 is dropped. The loop scans every entry rather than stopping at
			// the first kept one, so stale entries are removed wherever they sit.
			if (now - e[0] > DAMAGE_WINDOW_TICKS) {
				it.remove();
				continue;
			}
			// Only events that survived the age check add to the total, including the one just
			// added.
			total += e[1] / 100.0F;
		}
		return total;
	}

	public void clearDamage() {
		// After this, the next recordDamage total counts only damage recorded from then on.
		damageEvents.clear();
	}

	// Action bar paging
	public List<Component> actionBarPages = List.of();
	public int actionBarPageIndex = 0;
	public int actionBarLingerTicks = 0;

	public final Set<String> seenDogsThisSession = new HashSet<>();
	public boolean wasFallFlying = false;
	public boolean adventurerAwayScored = false;
	public String lastStructureVisited = null;
	public long lastDayTime = -1L;
	/**
	 * Boxed so that null can mean no sample yet, separate from true and false.
	 */
	public Boolean prevRaining = null;
	public int fishingIdleTicks = 0;
	public boolean wasSleeping = false;

	// Last known position, NaN until first sampled
	public double lastPosX = Double.NaN;
	/**
	 * Any numeric comparison with NaN is false, so checks against these fields fail until a real
	 * position is stored.
	 */
	public double lastPosY = Double.NaN;
	public double lastPosZ = Double.NaN;
	public int idleTicks = 0;
	public long awayTicks = 0L;
	public boolean awayCommentFired = false;
	public final Map<String, Long> lastMemoryRemark = new HashMap<>();

	// Vehicles and movement streaks
	public int boatTicks = 0;
	public int swimTicks = 0;
	public int flightTicks = 0;
	public boolean adventurerAwardedThisTrip = false;
	public long lastWakeTick = -1L;
	public int shoulderTicks = 0;
	public int horseRideTicks = 0;
	public boolean wasRidingHorse = false;
	public int waterContinuousTicks = 0;

	// Combat
	public final ActivityWindow killWindow = new ActivityWindow(20L * 20L);       // 20 seconds
	/**
	 * Half of Long.MIN_VALUE keeps now minus this value from overflowing. The full minimum would
	 * wrap to a negative gap, while this gives a huge positive one.
	 */
	public long lastAttackTick = Long.MIN_VALUE / 2;
	public String lastDamagedByType = null;

	// Pets
	public final Map<UUID, DogInfo> knownDogs = new HashMap<>();
	public String packLeaderDogName = null;
	public final Set<String> oncePerSession = new HashSet<>();
	public long lastDogSitScoreTick = Long.MIN_VALUE / 2;
	public long lastCatSitScoreTick = Long.MIN_VALUE / 2;

	// Scheduled delayed follow-ups
	public record ScheduledThought(long fireAtTick, Map<String, String> placeholders) {
	}

	/**
	 * Keyed by a string, so scheduling the same key again replaces the pending entry instead of
	 * adding a second one.
	 */
	public final Map<String, ScheduledThought> scheduledThoughts = new HashMap<>();

	public boolean isPirate = false;

	// Recent thought history (last 10 thoughts shown)
	public static final int RECENT_THOUGHTS_MAX = 10;
	public final LinkedList<String> recentThoughts = new LinkedList<>();

	public int digDownCount = 0;

	// Candidates competing to be spoken on the current check
	public record ArbitrationCandidate(String categoryId, Map<String, String> placeholders, int priority,
			int speakChancePercent) {
	}

	public final List<ArbitrationCandidate> arbitrationCandidates = new ArrayList<>();
	public int postDecisionJitterTicks = -1;
	public String jitterCategoryId = null;
	public Map<String, String> jitterPlaceholders = null;
	public long ambientUnlockTick = -1L;

	// Movement posture counters
	public int runningTicksInWindow = 0;
	public int sneakingTicksInWindow = 0;
	public int crawlingTicksInWindow = 0;
	public int movementWindowTicks = 0;

	public final ActivityWindow chestOpenWindow = new ActivityWindow(20L * 60L);   // 1 minute
	public final ActivityWindow flowerPlantWindow = new ActivityWindow(20L * 45L); // 45 seconds
	public long stayHomeTicks = 0L;
	public boolean stayHomeCommentFired = false;

	public static int randomBuildingThreshold() {
		// The upper bound of nextInt is exclusive, so results range from 50 to 100 inclusive.
		return ThreadLocalRandom.current().nextInt(50, 101);
	}
}
