// Stand-in for FML's net.neoforged.fml.config.ConfigTracker (plain: records configs per mod; no files, values stay in memory).
package net.neoforged.fml.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.neoforged.fml.ModContainer;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    final Map<String, List<ModConfig>> configsByMod = new LinkedHashMap<>();

    private ConfigTracker() {
    }

    /**
     * Records the config and loads it at once. Stand-in: the game reads the config file into the spec a little
     * later in mod loading (server configs when a world starts); here the values live in memory from the start.
     */
    public ModConfig registerConfig(ModConfig.Type type, IConfigSpec spec, ModContainer container, String fileName) {
        ModConfig config = new ModConfig(type, spec, container, fileName);
        configsByMod.computeIfAbsent(container.getModId(), id -> new ArrayList<>()).add(config);
        spec.acceptConfig(() -> { });
        return config;
    }
}
