// Stand-in for Minecraft's net.minecraft.world.entity.monster.Phantom (plain; a Mob but not a Monster, as in the game (FlyingMob step left out)).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Phantom extends Mob {
    public Phantom(EntityType<? extends Phantom> entityType, Level level) {
        super(entityType, level);
    }
}
