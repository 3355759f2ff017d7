// Stand-in for Minecraft's net.minecraft.world.entity.monster.Ghast (plain; a Mob but not a Monster, as in the game (FlyingMob step left out)).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Ghast extends Mob {
    public Ghast(EntityType<? extends Ghast> entityType, Level level) {
        super(entityType, level);
    }
}
