// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.SkeletonHorse (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SkeletonHorse extends AbstractHorse {
    public SkeletonHorse(EntityType<? extends SkeletonHorse> entityType, Level level) {
        super(entityType, level);
    }
}
