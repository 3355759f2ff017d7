// Stand-in for Minecraft's net.minecraft.world.entity.animal.Rabbit (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    public Rabbit(EntityType<? extends Rabbit> entityType, Level level) {
        super(entityType, level);
    }
}
