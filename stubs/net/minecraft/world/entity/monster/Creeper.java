// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(EntityType<? extends Creeper> entityType, Level level) {
        super(entityType, level);
    }
}
