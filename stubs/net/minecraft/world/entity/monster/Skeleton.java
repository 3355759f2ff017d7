// Stand-in for Minecraft's net.minecraft.world.entity.monster.Skeleton (plain; the game's AbstractSkeleton step is left out).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(EntityType<? extends Skeleton> entityType, Level level) {
        super(entityType, level);
    }
}
