// Stand-in for Minecraft's net.minecraft.world.entity.animal.Squid (plain; the game's WaterAnimal step is left out).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Squid extends PathfinderMob {
    public Squid(EntityType<? extends Squid> entityType, Level level) {
        super(entityType, level);
    }
}
