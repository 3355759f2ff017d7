// Stand-in for Minecraft's net.minecraft.world.entity.ambient.Bat (plain; the game's AmbientCreature step is left out).
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Bat extends Mob {
    public Bat(EntityType<? extends Bat> entityType, Level level) {
        super(entityType, level);
    }
}
