// Stand-in for Minecraft's net.minecraft.world.entity.animal.MushroomCow (plain; no game logic beyond what the mod reads).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MushroomCow extends Cow {
    public MushroomCow(EntityType<? extends MushroomCow> entityType, Level level) {
        super(entityType, level);
    }
}
