// Stand-in for Minecraft's net.minecraft.world.level.storage.PrimaryLevelData (plain; the world's saved settings, time and weather, in memory).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;

public class PrimaryLevelData implements ServerLevelData, WorldData {
    private final String levelName;
    private final boolean hardcore;
    private Difficulty difficulty;
    private BlockPos spawnPos = BlockPos.ZERO;
    private float spawnAngle;
    private long gameTime;
    private long dayTime;
    private int clearWeatherTime;
    private boolean raining;
    private int rainTime;
    private boolean thundering;
    private int thunderTime;

    /** Stand-in: the game takes these from the world's LevelSettings when the world is created. */
    public PrimaryLevelData(String levelName, boolean hardcore, Difficulty difficulty) {
        this.levelName = levelName;
        this.hardcore = hardcore;
        this.difficulty = difficulty;
    }

    @Override
    public ServerLevelData overworldData() {
        return this;
    }

    @Override
    public String getLevelName() {
        return levelName;
    }

    @Override
    public boolean isHardcore() {
        return hardcore;
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    @Override
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public BlockPos getSpawnPos() {
        return spawnPos;
    }

    @Override
    public float getSpawnAngle() {
        return spawnAngle;
    }

    @Override
    public void setSpawn(BlockPos spawnPoint, float spawnAngle) {
        this.spawnPos = spawnPoint.immutable();
        this.spawnAngle = spawnAngle;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    @Override
    public long getDayTime() {
        return dayTime;
    }

    @Override
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public boolean isRaining() {
        return raining;
    }

    @Override
    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    @Override
    public int getRainTime() {
        return rainTime;
    }

    @Override
    public void setRainTime(int rainTime) {
        this.rainTime = rainTime;
    }

    @Override
    public boolean isThundering() {
        return thundering;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    @Override
    public int getThunderTime() {
        return thunderTime;
    }

    @Override
    public void setThunderTime(int thunderTime) {
        this.thunderTime = thunderTime;
    }

    @Override
    public int getClearWeatherTime() {
        return clearWeatherTime;
    }

    @Override
    public void setClearWeatherTime(int clearWeatherTime) {
        this.clearWeatherTime = clearWeatherTime;
    }
}
