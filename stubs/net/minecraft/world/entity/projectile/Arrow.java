// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow (plain; no flight).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> entityType, Level level) {
        super(entityType, level);
    }
}
