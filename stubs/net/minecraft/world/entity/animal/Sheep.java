// Stand-in for Minecraft's net.minecraft.world.entity.animal.Sheep (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> entityType, Level level) {
        super(entityType, level);
    }
}
