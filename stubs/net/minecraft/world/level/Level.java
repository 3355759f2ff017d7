// Stand-in for Minecraft's net.minecraft.world.level.Level (plain; block states, block entities, entities, time, weather, biomes and light kept in memory).
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int MAX_BRIGHTNESS = 15;

    public final boolean isClientSide;
    private final Random random = new Random();
    protected final WritableLevelData levelData;
    protected float oRainLevel;
    protected float rainLevel;
    protected float oThunderLevel;
    protected float thunderLevel;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    // x/z column -> y -> state; positions not in the map hold air
    private final Map<Long, NavigableMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Holder<Biome> defaultBiome;
    private final Map<Long, Holder<Biome>> chunkBiomes = new HashMap<>();

    protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess,
                    Holder<Biome> biome, boolean isClientSide) {
        this.levelData = levelData;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.defaultBiome = biome;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /** The server running this level, or null on the client. */
    public MinecraftServer getServer() {
        return null;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public Difficulty getDifficulty() {
        return levelData.getDifficulty();
    }

    // ---- blocks ----

    private static long columnKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        NavigableMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        BlockState state = column == null ? null : column.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Sets the state; returns false when it was already there. Block entities come and go with their blocks. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are never read, so no neighbour updates, shape updates or client sync follow,
        // and there is no build-height check, unlike the game, which returns false outside the
        // height range.
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) {
            return false;
        }
        long key = columnKey(at.getX(), at.getZ());
        if (state.isAir()) {
            NavigableMap<Integer, BlockState> column = columns.get(key);
            if (column != null) {
                column.remove(at.getY());
                if (column.isEmpty()) {
                    columns.remove(key);
                }
            }
        } else {
            columns.computeIfAbsent(key, k -> new TreeMap<>()).put(at.getY(), state);
        }
        BlockEntity blockEntity = blockEntities.get(at);
        if (blockEntity != null && old.getBlock() == state.getBlock()) {
            blockEntity.setBlockState(state);
            return true;
        }
        if (blockEntity != null) {
            blockEntity.setRemoved();
            blockEntities.remove(at);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(at, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(at, created);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public abstract List<? extends Player> players();

    /** The player in this level with this UUID, or null. */
    public Player getPlayerByUUID(java.util.UUID uuid) {
        for (Player player : players()) {
            if (uuid.equals(player.getUUID())) {
                return player;
            }
        }
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB area) {
        return getEntitiesOfClass(Entity.class, area, e -> e != except && !e.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> entityClass, AABB area) {
        return getEntitiesOfClass(entityClass, area, e -> !e.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> entityClass, AABB area, Predicate<? super T> filter) {
        entities.removeIf(Entity::isRemoved);
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entityClass.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                T cast = entityClass.cast(entity);
                if (filter.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    // ---- time ----

    public long getGameTime() {
        return levelData.getGameTime();
    }

    public long getDayTime() {
        return levelData.getDayTime();
    }

    public int getMoonPhase() {
        return (int) (getDayTime() / 24000L % 8L + 8L) % 8;
    }

    public float getTimeOfDay(float partialTick) {
        // Every dimension uses its day time here, while in the game a dimension with a fixed time,
        // such as the Nether or the End, always gives that fixed time's value.
        double d0 = getDayTime() / 24000.0 - 0.25;
        d0 -= Math.floor(d0);
        double d1 = 0.5 - Math.cos(d0 * Math.PI) / 2.0;
        return (float) (d0 * 2.0 + d1) / 3.0F;
    }

    // ---- weather ----

    public float getRainLevel(float partialTick) {
        return oRainLevel + (rainLevel - oRainLevel) * partialTick;
    }

    public float getThunderLevel(float partialTick) {
        return (oThunderLevel + (thunderLevel - oThunderLevel) * partialTick) * getRainLevel(partialTick);
    }

    public boolean isRaining() {
        return getRainLevel(1.0F) > 0.2F;
    }

    public boolean isThundering() {
        return hasSkyLight() && getThunderLevel(1.0F) > 0.9F;
    }

    // ---- biomes ----

    public Holder<Biome> getBiome(BlockPos pos) {
        // One biome per chunk column at every height, while the game keeps biomes in 4x4x4 cells,
        // so there they can vary with height inside a chunk.
        return chunkBiomes.getOrDefault(columnKey(pos.getX() >> 4, pos.getZ() >> 4), defaultBiome);
    }

    /**
     * Stand-in: the game gets biomes from the chunk generator's biome source. Sets the biome of the whole
     * 16x16 chunk column holding this position (every height); other chunks keep the level's default biome.
     */
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        chunkBiomes.put(columnKey(pos.getX() >> 4, pos.getZ() >> 4), biome);
    }

    // ---- light ----

    /** The overworld has sky light; the Nether and the End do not. */
    private boolean hasSkyLight() {
        // Keyed on the dimension key, so any custom dimension counts as skyless, while the game
        // reads sky light from the dimension type.
        return dimension == OVERWORLD;
    }

    private boolean blocksLight(BlockState state) {
        return state.canOcclude() && !state.isAir();
    }

    public boolean canSeeSky(BlockPos pos) {
        if (!hasSkyLight()) {
            return false;
        }
        NavigableMap<Integer, BlockState> column = columns.get(columnKey(pos.getX(), pos.getZ()));
        if (column == null) {
            return true;
        }
        for (Map.Entry<Integer, BlockState> above : column.tailMap(pos.getY(), false).entrySet()) {
            BlockPos at = new BlockPos(pos.getX(), above.getKey(), pos.getZ());
            if (!above.getValue().propagatesSkylightDown(this, at)) {
                return false;
            }
        }
        return true;
    }

    public int getSkyDarken() {
        // Recomputed on every call, while the game caches this in a field refreshed once per tick.
        double rain = 1.0 - getRainLevel(1.0F) * 5.0F / 16.0;
        double thunder = 1.0 - getThunderLevel(1.0F) * 5.0F / 16.0;
        double sun = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(getTimeOfDay(1.0F) * Math.PI * 2.0)));
        return (int) ((1.0 - sun * rain * thunder) * 11.0);
    }

    /**
     * Sky light minus the sky darkening, or block light, whichever is higher. Light spreads as in the game:
     * full sky light where the sky is open, one level less per step through blocks that do not occlude,
     * and a light source's level less one per step.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        // The light is found by this search on each call rather than read from a stored light
        // engine, and any non-occluding block costs exactly one level, where the game uses each
        // block's own light dampening.
        int skyDarken = getSkyDarken();
        int best = 0;
        Map<BlockPos, Integer> distance = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        distance.put(pos, 0);
        queue.add(pos);
        while (!queue.isEmpty()) {
            BlockPos at = queue.poll();
            int d = distance.get(at);
            if (MAX_BRIGHTNESS - d <= best) {
                break;
            }
            BlockState state = getBlockState(at);
            best = Math.max(best, state.getLightEmission() - d);
            if (blocksLight(state)) {
                continue;
            }
            if (canSeeSky(at)) {
                best = Math.max(best, MAX_BRIGHTNESS - skyDarken - d);
            }
            for (Direction direction : Direction.values()) {
                BlockPos next = at.relative(direction);
                if (!distance.containsKey(next)) {
                    distance.put(next, d + 1);
                    queue.add(next);
                }
            }
        }
        return Math.max(0, best);
    }

    // ---- sound ----

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        playSeededSound(player, x, y, z, sound, source, volume, pitch, random.nextLong());
    }

    /** Plays the sound for everyone near it except the given player (whose own client plays it). */
    public abstract void playSeededSound(Player player, double x, double y, double z, SoundEvent sound,
                                         SoundSource source, float volume, float pitch, long seed);
}
