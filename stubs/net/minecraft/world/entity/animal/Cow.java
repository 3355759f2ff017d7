// Stand-in for Minecraft's net.minecraft.world.entity.animal.Cow (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> entityType, Level level) {
        super(entityType, level);
    }
}
