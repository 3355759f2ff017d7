// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (plain; the level type that block events hand out).
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
