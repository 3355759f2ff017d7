// Stand-in for Minecraft's net.minecraft.world.entity.monster.ZombifiedPiglin (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Zombie {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> entityType, Level level) {
        super(entityType, level);
    }
}
