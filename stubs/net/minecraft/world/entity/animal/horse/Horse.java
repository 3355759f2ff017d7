// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Horse (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Horse> entityType, Level level) {
        super(entityType, level);
    }
}
