// Stand-in for FML's net.neoforged.fml.config.ModConfigs (plain: the configs registered per mod).
package net.neoforged.fml.config;

import java.util.List;

public final class ModConfigs {
    private ModConfigs() {
    }

    public static List<ModConfig> getModConfigs(String modId) {
        return List.copyOf(ConfigTracker.INSTANCE.configsByMod.getOrDefault(modId, List.of()));
    }
}
