package com.obvifen.tracker;

import com.obvifen.ModAttachments;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.DyeColor;

/**
 * Maintains a per-dog record in PlayerThoughtData.knownDogs for the
 * player's tamed wolves, keyed by each dog's stable UUID (see DogInfo).
 * The caller is expected to poll roughly every UPDATE_INTERVAL_TICKS.
 */
public final class DogTracker {

	private static final long UPDATE_INTERVAL_TICKS = 200L;

	/** Vanilla wolf collar colors -> names, purely as a fallback for unnamed dogs. */
	private static final Map<DyeColor, String> COLLAR_NAMES = new EnumMap<>(DyeColor.class);
	static {
		COLLAR_NAMES.put(DyeColor.WHITE, "Lily");
		COLLAR_NAMES.put(DyeColor.LIGHT_GRAY, "Azure");
		COLLAR_NAMES.put(DyeColor.GRAY, "Blossom");
		COLLAR_NAMES.put(DyeColor.BLACK, "Rose");
		COLLAR_NAMES.put(DyeColor.BROWN, "Coco");
		COLLAR_NAMES.put(DyeColor.RED, "Poppy");
		COLLAR_NAMES.put(DyeColor.ORANGE, "Tulip");
		COLLAR_NAMES.put(DyeColor.YELLOW, "Yeller");
		COLLAR_NAMES.put(DyeColor.LIME, "Kiwi");
		COLLAR_NAMES.put(DyeColor.GREEN, "Ivy");
		COLLAR_NAMES.put(DyeColor.CYAN, "Pitcher");
		COLLAR_NAMES.put(DyeColor.LIGHT_BLUE, "Skye");
		COLLAR_NAMES.put(DyeColor.BLUE, "Lazlo");
		COLLAR_NAMES.put(DyeColor.PURPLE, "Violet");
		COLLAR_NAMES.put(DyeColor.MAGENTA, "Fuchsia");
		COLLAR_NAMES.put(DyeColor.PINK, "Penny");
	}

	/**
	 * The name this mod uses for a dog: whatever the player actually called
	 * it, or a nickname derived from the collar color if they never named it.
	 */
	public static String displayNameFor(Wolf wolf) {
		if (wolf.hasCustomName()) return wolf.getCustomName().getString();
		DyeColor color = wolf.getCollarColor();
		return COLLAR_NAMES.getOrDefault(color, "Buddy");
	}

	/**
	 * Updates PlayerThoughtData.knownDogs from the given nearby wolves.
	 * Returns the player's own tamed dogs seen this poll (possibly empty).
	 */
	public static List<DogInfo> updateNearbyDogs(ServerPlayer player, PlayerThoughtData data, List<Wolf> nearbyWolves) {
		long now = player.level().getGameTime();
		List<DogInfo> seen = new ArrayList<>();

		for (Wolf wolf : nearbyWolves) {
			if (!wolf.isTame() || !player.getUUID().equals(wolf.getOwnerUUID())) continue;

			DogInfo info = data.knownDogs.computeIfAbsent(wolf.getUUID(), k -> new DogInfo());
			boolean wasNamed = info.customName != null;
			boolean wasSitting = info.sitting;

			info.entityUuid = wolf.getUUID();
			info.customName = wolf.hasCustomName() ? wolf.getCustomName().getString() : null;
			info.displayName = displayNameFor(wolf);
			// A fresh record makes every already-named dog look newly named, so the
			// naming is confirmed against a per-player marker keyed by the dog's UUID:
			// a given dog only ever counts as "just named" once.
			boolean sessionSaysJustNamed = !wasNamed && info.customName != null;
			boolean genuinelyJustNamed = false;
			if (sessionSaysJustNamed) {
				String celebratedKey = "dog_named_uuid:" + wolf.getUUID();
				if (ModAttachments.lastDone(player, celebratedKey) < 0L) {
					ModAttachments.markDone(player, celebratedKey);
					genuinelyJustNamed = true;
				}
			}
			info.justNamed = genuinelyJustNamed;
			info.sitting = wolf.isOrderedToSit();
			info.collarColor = wolf.getCollarColor();
			info.health = wolf.getHealth();
			info.maxHealth = wolf.getMaxHealth();
			info.dead = false;
			info.lastSeenTick = now;
			info.following = !info.sitting;

			if (info.sitting && !wasSitting) {
				// Just got a sit order this poll.
				info.sittingSinceTick = now;
				info.followingSinceLastSit = 0L;
			} else if (!info.sitting && wasSitting) {
				// Just got released from a sit — forget the old sit timestamp.
				info.sittingSinceTick = -1L;
			} else if (!info.sitting) {
				info.followingSinceLastSit += UPDATE_INTERVAL_TICKS;
				info.lifetimeFollowTicks += UPDATE_INTERVAL_TICKS;
			}

			seen.add(info);
		}
		return seen;
	}

	/**
	 * Marks a known dog as dead and no longer following.
	 */
	public static void markDead(PlayerThoughtData data, UUID dogUuid) {
		DogInfo info = data.knownDogs.get(dogUuid);
		if (info != null) {
			info.dead = true;
			info.following = false;
		}
	}

	/**
	 * Picks the alive, custom-named dog with the most lifetime follow ticks as
	 * pack leader. Requires at least 2 such dogs. Returns the leader's name if
	 * it differs from the previously recorded leader, otherwise null.
	 */
	public static String checkPackLeaderChange(PlayerThoughtData data) {
		String bestName = null;
		long bestFollowTicks = -1L;
		int aliveDogs = 0;
		for (DogInfo d : data.knownDogs.values()) {
			if (d.dead || d.customName == null) continue;
			aliveDogs++;
			if (d.lifetimeFollowTicks > bestFollowTicks) {
				bestFollowTicks = d.lifetimeFollowTicks;
				bestName = d.customName;
			}
		}
		if (aliveDogs < 2) return null;
		if (bestName != null && !bestName.equals(data.packLeaderDogName)) {
			data.packLeaderDogName = bestName;
			return bestName;
		}
		if (bestName != null) data.packLeaderDogName = bestName;
		return null;
	}

	private DogTracker() {}
}
