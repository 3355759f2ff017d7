// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (plain; world data, the vanilla worldgen registries, three levels and the player list; no networking).
package net.minecraft.server;

import com.mojang.serialization.Lifecycle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Holds fixed vanilla-style biome, structure and damage-type registries and three levels built at
 * construction, and ticks those levels; unlike the game's server it loads no data packs, runs no
 * network and saves nothing.
 */
public class MinecraftServer {
    private final WorldData worldData;
    private final RegistryAccess registryAccess;
    private final PlayerList playerList;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    /**
     * Stand-in: the game loads the world and its data packs first. Builds the vanilla biome and structure registries,
     * creates the overworld (plains everywhere), the Nether (nether wastes) and the End (the end), all sharing the
     * world data's time and weather, and becomes NeoForge's current server.
     */
    public MinecraftServer(WorldData worldData) {
        this.worldData = worldData;
        this.registryAccess = new RegistryAccess.ImmutableRegistryAccess(List.of(vanillaBiomes(), vanillaStructures(), vanillaDamageTypes()));
        this.playerList = new PlayerList(this);
        Registry<Biome> biomes = registryAccess.registryOrThrow(Registries.BIOME);
        createLevel(Level.OVERWORLD, biomes, Biomes.PLAINS, true);
        createLevel(Level.NETHER, biomes, Biomes.NETHER_WASTES, false);
        createLevel(Level.END, biomes, Biomes.THE_END, false);
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    private void createLevel(ResourceKey<Level> dimension, Registry<Biome> biomes, ResourceKey<Biome> biome, boolean tickTime) {
        levels.put(dimension, new ServerLevel(this, worldData.overworldData(), dimension, biomes.getHolderOrThrow(biome), tickTime));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** The level of this dimension, or null. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public int getTickCount() {
        return tickCount;
    }

    /** One server tick: every level ticks (weather, time, non-player entities). The host ticks the players. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick(hasTimeLeft);
        }
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        // The game tests isDifficultyLocked here rather than isHardcore, and after setting the
        // difficulty it also updates mob spawning and sends the new difficulty to every player,
        // neither of which happens in this stub.
        if (forced || !worldData.isHardcore()) {
            worldData.setDifficulty(worldData.isHardcore() ? Difficulty.HARD : difficulty);
        }
    }

    private static MappedRegistry<Structure> vanillaStructures() {
        MappedRegistry<Structure> registry = new MappedRegistry<>(Registries.STRUCTURE, Lifecycle.stable());
        for (ResourceKey<Structure> key : List.of(BuiltinStructures.PILLAGER_OUTPOST, BuiltinStructures.MINESHAFT,
                BuiltinStructures.MINESHAFT_MESA, BuiltinStructures.WOODLAND_MANSION, BuiltinStructures.JUNGLE_TEMPLE,
                BuiltinStructures.DESERT_PYRAMID, BuiltinStructures.IGLOO, BuiltinStructures.SHIPWRECK,
                BuiltinStructures.SHIPWRECK_BEACHED, BuiltinStructures.SWAMP_HUT, BuiltinStructures.STRONGHOLD,
                BuiltinStructures.OCEAN_MONUMENT, BuiltinStructures.OCEAN_RUIN_COLD, BuiltinStructures.OCEAN_RUIN_WARM,
                BuiltinStructures.FORTRESS, BuiltinStructures.NETHER_FOSSIL, BuiltinStructures.END_CITY,
                BuiltinStructures.BURIED_TREASURE, BuiltinStructures.BASTION_REMNANT, BuiltinStructures.VILLAGE_PLAINS,
                BuiltinStructures.VILLAGE_DESERT, BuiltinStructures.VILLAGE_SAVANNA, BuiltinStructures.VILLAGE_SNOWY,
                BuiltinStructures.VILLAGE_TAIGA, BuiltinStructures.RUINED_PORTAL_STANDARD,
                BuiltinStructures.RUINED_PORTAL_DESERT, BuiltinStructures.RUINED_PORTAL_JUNGLE,
                BuiltinStructures.RUINED_PORTAL_SWAMP, BuiltinStructures.RUINED_PORTAL_MOUNTAIN,
                BuiltinStructures.RUINED_PORTAL_OCEAN, BuiltinStructures.RUINED_PORTAL_NETHER,
                BuiltinStructures.ANCIENT_CITY, BuiltinStructures.TRAIL_RUINS, BuiltinStructures.TRIAL_CHAMBERS)) {
            // Each entry is an empty Structure known only by its key through toString, so it
            // generates nothing, unlike the game's structures, which carry their own settings and
            // placement.
            Registry.register(registry, key, new Structure() {
                @Override
                public String toString() {
                    return "Structure[" + key.location() + "]";
                }
            });
        }
        return registry;
    }

    /** The vanilla damage types that the stand-in's DamageSources hand out (data-driven in the game). */
    private static MappedRegistry<net.minecraft.world.damagesource.DamageType> vanillaDamageTypes() {
        MappedRegistry<net.minecraft.world.damagesource.DamageType> registry = new MappedRegistry<>(Registries.DAMAGE_TYPE, Lifecycle.stable());
        Map<ResourceKey<net.minecraft.world.damagesource.DamageType>, String> msgIds = new LinkedHashMap<>();
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.IN_FIRE, "inFire");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.LIGHTNING_BOLT, "lightningBolt");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.LAVA, "lava");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.CRAMMING, "cramming");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.DROWN, "drown");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.STARVE, "starve");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.CACTUS, "cactus");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.FALL, "fall");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.GENERIC, "generic");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.STING, "sting");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.MOB_ATTACK, "mob");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.PLAYER_ATTACK, "player");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.ARROW, "arrow");
        msgIds.put(net.minecraft.world.damagesource.DamageTypes.EXPLOSION, "explosion");
        // Every damage type gets an exhaustion of 0.1 here, while the game's data gives each type
        // its own exhaustion, scaling and death message settings.
        msgIds.forEach((key, msgId) -> Registry.register(registry, key, new net.minecraft.world.damagesource.DamageType(msgId, 0.1F)));
        return registry;
    }

    private static MappedRegistry<Biome> vanillaBiomes() {
        MappedRegistry<Biome> registry = new MappedRegistry<>(Registries.BIOME, Lifecycle.stable());
        biome(registry, Biomes.THE_VOID, false, 0.5F);
        biome(registry, Biomes.PLAINS, true, 0.8F);
        biome(registry, Biomes.SUNFLOWER_PLAINS, true, 0.8F);
        biome(registry, Biomes.SNOWY_PLAINS, true, 0.0F);
        biome(registry, Biomes.ICE_SPIKES, true, 0.0F);
        biome(registry, Biomes.DESERT, false, 2.0F);
        biome(registry, Biomes.SWAMP, true, 0.8F);
        biome(registry, Biomes.MANGROVE_SWAMP, true, 0.8F);
        biome(registry, Biomes.FOREST, true, 0.7F);
        biome(registry, Biomes.FLOWER_FOREST, true, 0.7F);
        biome(registry, Biomes.BIRCH_FOREST, true, 0.6F);
        biome(registry, Biomes.DARK_FOREST, true, 0.7F);
        biome(registry, Biomes.OLD_GROWTH_BIRCH_FOREST, true, 0.6F);
        biome(registry, Biomes.OLD_GROWTH_PINE_TAIGA, true, 0.3F);
        biome(registry, Biomes.OLD_GROWTH_SPRUCE_TAIGA, true, 0.25F);
        biome(registry, Biomes.TAIGA, true, 0.25F);
        biome(registry, Biomes.SNOWY_TAIGA, true, -0.5F);
        biome(registry, Biomes.SAVANNA, false, 2.0F);
        biome(registry, Biomes.SAVANNA_PLATEAU, false, 2.0F);
        biome(registry, Biomes.WINDSWEPT_HILLS, true, 0.2F);
        biome(registry, Biomes.WINDSWEPT_GRAVELLY_HILLS, true, 0.2F);
        biome(registry, Biomes.WINDSWEPT_FOREST, true, 0.2F);
        biome(registry, Biomes.WINDSWEPT_SAVANNA, false, 2.0F);
        biome(registry, Biomes.JUNGLE, true, 0.95F);
        biome(registry, Biomes.SPARSE_JUNGLE, true, 0.95F);
        biome(registry, Biomes.BAMBOO_JUNGLE, true, 0.95F);
        biome(registry, Biomes.BADLANDS, false, 2.0F);
        biome(registry, Biomes.ERODED_BADLANDS, false, 2.0F);
        biome(registry, Biomes.WOODED_BADLANDS, false, 2.0F);
        biome(registry, Biomes.MEADOW, true, 0.5F);
        biome(registry, Biomes.CHERRY_GROVE, true, 0.5F);
        biome(registry, Biomes.GROVE, true, -0.2F);
        biome(registry, Biomes.SNOWY_SLOPES, true, -0.3F);
        biome(registry, Biomes.FROZEN_PEAKS, true, -0.7F);
        biome(registry, Biomes.JAGGED_PEAKS, true, -0.7F);
        biome(registry, Biomes.STONY_PEAKS, true, 1.0F);
        biome(registry, Biomes.RIVER, true, 0.5F);
        biome(registry, Biomes.FROZEN_RIVER, true, 0.0F);
        biome(registry, Biomes.BEACH, true, 0.8F);
        biome(registry, Biomes.SNOWY_BEACH, true, 0.05F);
        biome(registry, Biomes.STONY_SHORE, true, 0.2F);
        biome(registry, Biomes.WARM_OCEAN, true, 0.5F);
        biome(registry, Biomes.LUKEWARM_OCEAN, true, 0.5F);
        biome(registry, Biomes.DEEP_LUKEWARM_OCEAN, true, 0.5F);
        biome(registry, Biomes.OCEAN, true, 0.5F);
        biome(registry, Biomes.DEEP_OCEAN, true, 0.5F);
        biome(registry, Biomes.COLD_OCEAN, true, 0.5F);
        biome(registry, Biomes.DEEP_COLD_OCEAN, true, 0.5F);
        biome(registry, Biomes.FROZEN_OCEAN, true, 0.0F);
        biome(registry, Biomes.DEEP_FROZEN_OCEAN, true, 0.5F);
        biome(registry, Biomes.MUSHROOM_FIELDS, true, 0.9F);
        biome(registry, Biomes.DRIPSTONE_CAVES, true, 0.8F);
        biome(registry, Biomes.LUSH_CAVES, true, 0.5F);
        biome(registry, Biomes.DEEP_DARK, true, 0.8F);
        biome(registry, Biomes.NETHER_WASTES, false, 2.0F);
        biome(registry, Biomes.WARPED_FOREST, false, 2.0F);
        biome(registry, Biomes.CRIMSON_FOREST, false, 2.0F);
        biome(registry, Biomes.SOUL_SAND_VALLEY, false, 2.0F);
        biome(registry, Biomes.BASALT_DELTAS, false, 2.0F);
        biome(registry, Biomes.THE_END, false, 0.5F);
        biome(registry, Biomes.END_HIGHLANDS, false, 0.5F);
        biome(registry, Biomes.END_MIDLANDS, false, 0.5F);
        biome(registry, Biomes.SMALL_END_ISLANDS, false, 0.5F);
        biome(registry, Biomes.END_BARRENS, false, 0.5F);
        return registry;
    }

    private static void biome(MappedRegistry<Biome> registry, ResourceKey<Biome> key, boolean precipitation, float temperature) {
        // Only precipitation and temperature are set; the game's BiomeBuilder.build also needs
        // special effects, mob spawn and generation settings and throws when any of them is
        // missing.
        Registry.register(registry, key, new Biome.BiomeBuilder().hasPrecipitation(precipitation).temperature(temperature).build());
    }
}
