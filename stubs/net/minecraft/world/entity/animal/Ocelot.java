// Stand-in for Minecraft's net.minecraft.world.entity.animal.Ocelot (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Ocelot extends Animal {
    public Ocelot(EntityType<? extends Ocelot> entityType, Level level) {
        super(entityType, level);
    }
}
