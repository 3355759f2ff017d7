// Stand-in for Minecraft's net.minecraft.world.entity.animal.Chicken (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> entityType, Level level) {
        super(entityType, level);
    }
}
