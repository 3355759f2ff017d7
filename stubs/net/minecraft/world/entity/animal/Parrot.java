// Stand-in for Minecraft's net.minecraft.world.entity.animal.Parrot (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Parrot extends ShoulderRidingEntity {
    public Parrot(EntityType<? extends Parrot> entityType, Level level) {
        super(entityType, level);
    }
}
