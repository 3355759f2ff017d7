// Stand-in for Minecraft's net.minecraft.world.level.storage.WritableLevelData (plain).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;

public interface WritableLevelData extends LevelData {
    void setSpawn(BlockPos spawnPoint, float spawnAngle);
}
