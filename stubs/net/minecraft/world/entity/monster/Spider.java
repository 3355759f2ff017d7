// Stand-in for Minecraft's net.minecraft.world.entity.monster.Spider (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> entityType, Level level) {
        super(entityType, level);
    }
}
