package com.obvifen.phrase;

import java.util.Map;

/**
 * Central registry of all loaded thought categories, keyed by category ID.
 * Replaced as a whole whenever the thought data is reloaded.
 */
public final class ThoughtLibrary {

	private static volatile Map<String, ThoughtCategory> categories = Map.of();

	private ThoughtLibrary() {
	}

	public static ThoughtCategory get(String id) {
		return categories.get(id);
	}

	public static int size() {
		return categories.size();
	}

	public static void replaceAll(Map<String, ThoughtCategory> newCategories) {
		categories = Map.copyOf(newCategories);
	}
}
