package com.obvifen.phrase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.obvifen.ThoughtsConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;

/**
 * Loads every JSON file found under data/&lt;namespace&gt;/thoughts/ on every
 * data reload. Any data pack can register its own thought categories simply
 * by dropping a JSON file in that directory.
 */
public class ThoughtsReloadListener extends SimpleJsonResourceReloadListener {

	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new Gson();

	public ThoughtsReloadListener() {
		super(GSON, "thoughts"); // folder data/<namespace>/thoughts/
	}

	@Override
	protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
		Map<String, ThoughtCategory> loaded = new HashMap<>();

		for (var fileEntry : files.entrySet()) {
			try {
				JsonObject root = fileEntry.getValue().getAsJsonObject();

				// A single file may contain one or more named categories,
				// e.g. { "fishing_idle": { ... }, "fishing_somethingonhook": { ... } }
				for (var categoryEntry : root.entrySet()) {
					String categoryId = categoryEntry.getKey();
					JsonObject categoryJson = categoryEntry.getValue().getAsJsonObject();

					// Categories tied to another mod are skipped when mod thoughts are ignored or the mod is absent
					if (categoryJson.has("requires_mod") && (ThoughtsConfig.IGNORE_MODS.get()
							|| !ModList.get().isLoaded(categoryJson.get("requires_mod").getAsString()))) {
						continue;
					}

					loaded.put(categoryId, ThoughtCategory.fromJson(categoryId, categoryJson));
				}
			} catch (Exception e) {
				LOGGER.error("[ObviFen] Failed to parse thought file {}: {}", fileEntry.getKey(), e.getMessage());
			}
		}

		// Load player's custom lines as an extra generic category
		ThoughtCategory customLines = loadCustomPlayerLines();
		if (customLines != null) {
			loaded.put("custom_player_lines", customLines);
		}

		ThoughtLibrary.replaceAll(loaded);
		LOGGER.info("[ObviFen] Loaded {} thought categories.", ThoughtLibrary.size());
	}

	/**
	 * Reads from config/obvifen/custom_lines.txt (one thought per line).
	 * If the file doesn't exist, creates a commented template for players to edit.
	 */
	public static ThoughtCategory loadCustomPlayerLines() {
		Path filePath = Path.of("config", "obvifen", "custom_lines.txt");

		if (!Files.exists(filePath)) {
			createTemplateFile(filePath);
			return null; // Nothing to load yet, creating file first
		}

		try {
			List<String> lines = Files.readAllLines(filePath);
			JsonArray phrases = new JsonArray();

			for (String line : lines) {
				String clean = line.strip();
				// Ignore empty lines and lines starting with # to allow for custom comments!
				if (!clean.isEmpty() && !clean.startsWith("#")) {
					phrases.add(clean);
				}
			}

			if (phrases.isEmpty()) return null;

			// Manually build exactly what a JSON category would look like
			JsonObject syntheticJson = new JsonObject();
			syntheticJson.addProperty("cooldown_seconds", ThoughtsConfig.CUSTOM_LINES_COOLDOWN_SECONDS.get());
			syntheticJson.addProperty("special", false);
			syntheticJson.addProperty("color", "player");
			syntheticJson.addProperty("priority", 2);
			syntheticJson.add("common", phrases);

			// Reuse the static fromJson method to parse this into a ThoughtCategory
			return ThoughtCategory.fromJson("custom_player_lines", syntheticJson);

		} catch (Exception e) {
			LOGGER.error("[ObviFen] Failed to read custom_lines.txt: {}", e.getMessage());
			return null;
		}
	}

	/**
	 * Creates the initial template file so players know exactly what to do.
	 */
	private static void createTemplateFile(Path filePath) {
		try {
			Files.createDirectories(filePath.getParent());
			String template = String.join("\n",
					"# Steve's Thoughts — your own custom lines.",
					"#",
					"# Type one thought per line below, no punctuation or formatting required.",
					"# Lines starting with # (like this one) are ignored, so use them for notes.",
					"#",
					"# These play in a distinct bold color and get a fair chance of actually",
					"# being heard alongside everything else in the mod.",
					"#",
					"# Changes apply the next time you run /reload or restart the game.",
					"#",
					"# Delete these instructions and write your own below!",
					"",
					"I should really finish that farm someday.",
					""
			);
			Files.writeString(filePath, template);
			LOGGER.info("[ObviFen] Created a starter custom_lines.txt at {}", filePath);
		} catch (Exception e) {
			LOGGER.error("[ObviFen] Failed to create custom_lines.txt template: {}", e.getMessage());
		}
	}
}
