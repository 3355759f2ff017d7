package com.obvifen.tracker;

import java.util.UUID;

import net.minecraft.world.item.DyeColor;

/**
 * Lightweight per-dog record kept on PlayerThoughtData (see knownDogs).
 *
 * One instance of this per tamed dog this player has been near, keyed by
 * that dog's UUID. Deliberately doesn't hold a reference to the Wolf
 * entity itself, since entities can unload while a UUID stays stable.
 */
public class DogInfo {

	public UUID entityUuid;
	/** Raw custom name as the player set it, or null if not named. */
	public String customName;
	/** true only on the poll where this dog is first seen with a new custom name. */
	public boolean justNamed;
	/**
	 * What we actually call this dog in any thought text: the custom name
	 * if there is one, otherwise a nickname derived from the collar color
	 * (see DogTracker.COLLAR_NAMES).
	 */
	public String displayName;
	public boolean sitting;
	/** Game-time tick this dog was last ordered to sit, or -1 if currently following. */
	public long sittingSinceTick = -1L;
	public boolean following;
	/** Ticks counted as following since the dog last sat down. */
	public long followingSinceLastSit;
	public long lastSeenTick;
	/** Total ever-tracked ticks this dog was following — used for the pack-leader check. */
	public long lifetimeFollowTicks;
	public boolean dead;
	public DyeColor collarColor;
	public float health;
	public float maxHealth;
}
