// Stand-in for Minecraft's net.minecraft.stats.Stats (plain; the stat types and custom stats the mod reads).
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> CUSTOM = makeRegistryStatType("custom", BuiltInRegistries.CUSTOM_STAT);
    /**
     * The game gives this custom stat a time formatter, but stats made in this stub carry none.
     */
    public static final ResourceLocation TIME_SINCE_REST = makeCustomStat("time_since_rest");

    private static ResourceLocation makeCustomStat(String key) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(key);
        Registry.register(BuiltInRegistries.CUSTOM_STAT, key, id);
        CUSTOM.get(id);
        return id;
    }

    private static <T> StatType<T> makeRegistryStatType(String key, Registry<T> registry) {
        return Registry.register(BuiltInRegistries.STAT_TYPE, key, new StatType<>(registry));
    }
}
