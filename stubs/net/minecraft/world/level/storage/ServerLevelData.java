// Stand-in for Minecraft's net.minecraft.world.level.storage.ServerLevelData (plain).
package net.minecraft.world.level.storage;

public interface ServerLevelData extends WritableLevelData {
    String getLevelName();

    void setThundering(boolean thundering);

    int getRainTime();

    void setRainTime(int rainTime);

    void setThunderTime(int thunderTime);

    int getThunderTime();

    int getClearWeatherTime();

    void setClearWeatherTime(int clearWeatherTime);

    void setGameTime(long gameTime);

    void setDayTime(long dayTime);
}
