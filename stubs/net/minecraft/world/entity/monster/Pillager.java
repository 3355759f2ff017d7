// Stand-in for Minecraft's net.minecraft.world.entity.monster.Pillager (plain; the game's Raider/AbstractIllager steps are left out).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pillager extends Monster {
    public Pillager(EntityType<? extends Pillager> entityType, Level level) {
        super(entityType, level);
    }
}
