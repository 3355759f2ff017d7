// Stand-in for Minecraft's net.minecraft.world.entity.animal.Pig (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> entityType, Level level) {
        super(entityType, level);
    }
}
