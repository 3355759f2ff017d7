// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Mule (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Mule extends AbstractChestedHorse {
    public Mule(EntityType<? extends Mule> entityType, Level level) {
        super(entityType, level);
    }
}
