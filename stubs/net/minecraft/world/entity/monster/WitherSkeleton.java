// Stand-in for Minecraft's net.minecraft.world.entity.monster.WitherSkeleton (plain; the game's AbstractSkeleton step is left out).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends Monster {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> entityType, Level level) {
        super(entityType, level);
    }
}
