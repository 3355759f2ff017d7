// Stand-in for Minecraft's net.minecraft.world.entity.monster.ElderGuardian (plain; the game's Guardian step is left out).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ElderGuardian extends Monster {
    public ElderGuardian(EntityType<? extends ElderGuardian> entityType, Level level) {
        super(entityType, level);
    }
}
