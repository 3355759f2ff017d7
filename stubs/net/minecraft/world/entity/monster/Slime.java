// Stand-in for Minecraft's net.minecraft.world.entity.monster.Slime (plain; a Mob but not a Monster, as in the game).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Slime extends Mob {
    public Slime(EntityType<? extends Slime> entityType, Level level) {
        super(entityType, level);
    }
}
