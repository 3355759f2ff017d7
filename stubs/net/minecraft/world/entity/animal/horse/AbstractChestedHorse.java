// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractChestedHorse (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractChestedHorse extends AbstractHorse {
    protected AbstractChestedHorse(EntityType<? extends AbstractChestedHorse> entityType, Level level) {
        super(entityType, level);
    }
}
