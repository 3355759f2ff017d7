// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (plain; players, time and weather cycle, structures, sounds recorded on nearby players).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level {
    private static final int SPAWN_CHUNK_RADIUS = 2;

    private final MinecraftServer server;
    private final ServerLevelData serverLevelData;
    private final boolean tickTime;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final StructureManager structureManager = new StructureManager();
    private final Random random = new Random();

    /**
     * Stand-in: the game also passes the level storage, the dimension's generator and more. {@code biome} is the
     * biome everywhere until {@link #setBiome} says otherwise; {@code tickTime} is true for the one level that
     * advances the world's time (the overworld).
     */
    public ServerLevel(MinecraftServer server, ServerLevelData levelData, ResourceKey<Level> dimension,
                       Holder<Biome> biome, boolean tickTime) {
        super(levelData, dimension, server.registryAccess(), biome, false);
        this.server = server;
        this.serverLevelData = levelData;
        this.tickTime = tickTime;
        if (dimension == OVERWORLD && levelData.isRaining()) {
            this.rainLevel = this.oRainLevel = 1.0F;
            if (levelData.isThundering()) {
                this.thunderLevel = this.oThunderLevel = 1.0F;
            }
        }
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    // ---- players and entities ----

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public void addNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        if (!entities.contains(player)) {
            entities.add(player);
        }
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        players.remove(player);
        entities.remove(player);
    }

    /** The entity with this UUID in this level, or null. */
    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) {
            if (!entity.isRemoved() && entity.getUUID().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** A chunk is loaded while a player in this level is within view distance of it, and around the spawn. */
    public boolean hasChunk(int chunkX, int chunkZ) {
        int viewDistance = server.getPlayerList().getViewDistance();
        for (ServerPlayer player : players) {
            BlockPos pos = player.blockPosition();
            if (Math.max(Math.abs((pos.getX() >> 4) - chunkX), Math.abs((pos.getZ() >> 4) - chunkZ)) <= viewDistance) {
                return true;
            }
        }
        BlockPos spawn = getSharedSpawnPos();
        return dimension() == OVERWORLD
                && Math.max(Math.abs((spawn.getX() >> 4) - chunkX), Math.abs((spawn.getZ() >> 4) - chunkZ)) <= SPAWN_CHUNK_RADIUS;
    }

    // ---- spawn, time, weather ----

    public BlockPos getSharedSpawnPos() {
        return levelData.getSpawnPos();
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        levelData.setSpawn(pos, angle);
    }

    public void setDayTime(long time) {
        serverLevelData.setDayTime(time);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean isRaining, boolean isThundering) {
        serverLevelData.setClearWeatherTime(clearTime);
        serverLevelData.setRainTime(weatherTime);
        serverLevelData.setThunderTime(weatherTime);
        serverLevelData.setRaining(isRaining);
        serverLevelData.setThundering(isThundering);
    }

    /**
     * One game tick: the weather cycle (rain and thunder fade in and out by 0.01 a tick, as in the game), the
     * world's time, and the entities other than players (players are ticked by the host, as their connection does
     * in the game).
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        advanceWeatherCycle();
        if (tickTime) {
            serverLevelData.setGameTime(levelData.getGameTime() + 1L);
            setDayTime(levelData.getDayTime() + 1L);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && !(entity instanceof ServerPlayer) && !entity.isPassenger()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    private void advanceWeatherCycle() {
        if (dimension() != OVERWORLD) {
            return;
        }
        int clearTime = serverLevelData.getClearWeatherTime();
        int thunderTime = serverLevelData.getThunderTime();
        int rainTime = serverLevelData.getRainTime();
        boolean thundering = levelData.isThundering();
        boolean raining = levelData.isRaining();
        if (clearTime > 0) {
            clearTime--;
            thunderTime = thundering ? 0 : 1;
            rainTime = raining ? 0 : 1;
            thundering = false;
            raining = false;
        } else {
            if (thunderTime > 0) {
                if (--thunderTime == 0) {
                    thundering = !thundering;
                }
            } else if (thundering) {
                thunderTime = 3600 + random.nextInt(12001);
            } else {
                thunderTime = 12000 + random.nextInt(168001);
            }
            if (rainTime > 0) {
                if (--rainTime == 0) {
                    raining = !raining;
                }
            } else if (raining) {
                rainTime = 12000 + random.nextInt(12001);
            } else {
                rainTime = 12000 + random.nextInt(168001);
            }
        }
        serverLevelData.setThunderTime(thunderTime);
        serverLevelData.setRainTime(rainTime);
        serverLevelData.setClearWeatherTime(clearTime);
        serverLevelData.setThundering(thundering);
        serverLevelData.setRaining(raining);

        oThunderLevel = thunderLevel;
        thunderLevel = Math.max(0.0F, Math.min(1.0F, thunderLevel + (levelData.isThundering() ? 0.01F : -0.01F)));
        oRainLevel = rainLevel;
        rainLevel = Math.max(0.0F, Math.min(1.0F, rainLevel + (levelData.isRaining() ? 0.01F : -0.01F)));
    }

    // ---- sound ----

    /** Recorded on each player in this level within earshot (16 blocks, more for loud sounds) except {@code except}. */
    @Override
    public void playSeededSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                                float volume, float pitch, long seed) {
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (ServerPlayer player : players) {
            if (player == except) {
                continue;
            }
            double dx = player.getX() - x;
            double dy = player.getY() - y;
            double dz = player.getZ() - z;
            if (dx * dx + dy * dy + dz * dz < range * range) {
                player.playedSounds.add(new ServerPlayer.PlayedSound(sound, source, volume, pitch));
            }
        }
    }

    @Override
    public String toString() {
        return "ServerLevel[" + serverLevelData.getLevelName() + "]";
    }
}
