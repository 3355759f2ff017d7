// Stand-in for Minecraft's net.minecraft.world.level.storage.WorldData (plain).
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface WorldData {
    ServerLevelData overworldData();

    String getLevelName();

    boolean isHardcore();

    Difficulty getDifficulty();

    void setDifficulty(Difficulty difficulty);
}
