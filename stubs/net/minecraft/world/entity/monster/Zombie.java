// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> entityType, Level level) {
        super(entityType, level);
    }
}
