// Stand-in for Minecraft's net.minecraft.locale.Language (plain: translations from assets/minecraft/lang/en_us.json on the class path, if there).
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.slf4j.Logger;

public abstract class Language {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final String DEFAULT = "en_us";
    private static volatile Language instance = loadDefault();

    private static Language loadDefault() {
        Map<String, String> translations = new HashMap<>();
        String path = "/assets/minecraft/lang/" + DEFAULT + ".json";
        try (InputStream in = Language.class.getResourceAsStream(path)) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    // Values are stored exactly as read. The game rewrites %d and %f style
                    // placeholders in loaded strings to %s; this stub does not.
                    new Gson().fromJson(reader, JsonObject.class)
                            .entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Couldn't read strings from {}", path, e);
        }
        return new Language() {
            @Override
            public String getOrDefault(String key, String defaultValue) {
                String name = translations.get(key);
                // For item, block, entity and effect keys that are missing from the file, this
                // stub builds a name with englishName. The game returns defaultValue for any
                // missing key.
                return name != null ? name : englishName(key, defaultValue);
            }

            @Override
            public boolean has(String key) {
                return translations.containsKey(key);
            }
        };
    }

    /** Stands in for the game's en_us.json: "item.minecraft.name_tag" reads "Name Tag". */
    private static String englishName(String key, String defaultValue) {
        if (!key.matches("(item|block|entity|effect)\\.minecraft\\.[a-z0-9_]+")) return defaultValue;
        StringBuilder name = new StringBuilder();
        for (String word : key.substring(key.lastIndexOf('.') + 1).split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public abstract String getOrDefault(String key, String defaultValue);

    public abstract boolean has(String key);
}
