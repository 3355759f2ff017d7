package com.obvifen.phrase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A single thought category loaded from a JSON data file.
 * Phrases are stored in common/uncommon/rare tiers and are selected
 * with weights 10/3/1 per phrase.
 */
public final class ThoughtCategory {

	private final String id;
	private final long cooldownTicks;
	private final boolean special;
	private final String color;
	private final int priority;
	private final int totalWeight;
	private final List<WeightedPhrase> phrases;

	private static final int WEIGHT_COMMON = 10;
	private static final int WEIGHT_UNCOMMON = 3;
	private static final int WEIGHT_RARE = 1;

	private ThoughtCategory(String id, long cooldownTicks, boolean special, String color, int priority, List<WeightedPhrase> phrases) {
		this.id = id;
		this.cooldownTicks = cooldownTicks;
		this.special = special;
		this.color = color;
		this.priority = priority;
		this.phrases = phrases;
		this.totalWeight = phrases.stream().mapToInt(WeightedPhrase::weight).sum();
	}

	public String id() {
		return id;
	}

	public long cooldownTicks() {
		return cooldownTicks;
	}

	public boolean special() {
		return special;
	}

	public String color() {
		return color;
	}

	/**
	 * Priority decides which category wins when several become eligible at once.
	 * {@code idle} and {@code non_idle} always get the lowest priority (-1), so
	 * any other eligible thought is preferred over idle chatter.
	 */
	public int priority() {
		if (id.equals("idle") || id.equals("non_idle")) return -1;
		return priority;
	}

	/**
	 * Pick one phrase at random, weighted by tier (common 10, uncommon 3, rare 1).
	 * Returns null if no phrases are loaded.
	 */
	public String pickPhrase() {
		if (phrases.isEmpty() || totalWeight <= 0) return null;

		int roll = ThreadLocalRandom.current().nextInt(totalWeight);
		for (WeightedPhrase wp : phrases) {
			roll -= wp.weight();
			if (roll < 0) return wp.text();
		}
		return phrases.get(phrases.size() - 1).text();
	}

	public static ThoughtCategory fromJson(String id, JsonObject json) {
		long cooldownSeconds = json.has("cooldown_seconds") ? json.get("cooldown_seconds").getAsLong() : 60L;
		boolean special = json.has("special") && json.get("special").getAsBoolean();
		String color = json.has("color") ? json.get("color").getAsString() : "default";
		int priority = json.has("priority") ? json.get("priority").getAsInt() : 0;

		List<WeightedPhrase> phrases = new ArrayList<>();
		addTier(phrases, json, "common", WEIGHT_COMMON);
		addTier(phrases, json, "uncommon", WEIGHT_UNCOMMON);
		addTier(phrases, json, "rare", WEIGHT_RARE);

		return new ThoughtCategory(id, cooldownSeconds * 20L, special, color, priority, phrases);
	}

	private static void addTier(List<WeightedPhrase> out, JsonObject json, String key, int weight) {
		if (!json.has(key)) return;
		JsonArray arr = json.getAsJsonArray(key);
		for (JsonElement el : arr) {
			String text = el.getAsString();
			if (!text.isBlank()) {
				out.add(new WeightedPhrase(text, weight));
			}
		}
	}

	public record WeightedPhrase(String text, int weight) {
	}
}
